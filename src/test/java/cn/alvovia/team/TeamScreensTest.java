/*
 * Tests the team info and team edit screens, reached from the more popup with the account signed
 * in by the @Before method. serverTeams reads the account's team list from team/obtainlist
 * directly, so a rename and a delete made in the editor are checked on the server as well as on
 * screen. The account's team starts named COMPANY, and its owner sees the edit button.
 */
package cn.alvovia.team;

import static cn.alvovia.AppTestSupport.COMPANY;
import static cn.alvovia.AppTestSupport.MOBILE;
import static cn.alvovia.AppTestSupport.PASSWORD;
import static cn.alvovia.team.PersonScreensTest.fromMore;
import static cn.alvovia.team.PersonScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.TeamInfoActivity;
import cn.alvovia.activity.TeamInfoEditActivity;
import cn.alvovia.activity.TeamListActivity;
import cn.alvovia.util.CryptoUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The team screens, from the main screen's "more" popup against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {
	Activity main;

	@Before
	public void signIn() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.createAccount(MOBILE, PASSWORD);
		main = AppTestSupport.signIn(MOBILE, PASSWORD);
	}

	@After
	public void stop() {
		AppTestSupport.stopServer();
	}

	/**
	 * Sends the mobile and the CryptoUtils-encrypted password, and returns the list array inside
	 * result.
	 */
	JSONArray serverTeams() throws Exception {
		return AppTestSupport.call("team/obtainlist", "mobile", MOBILE, "password", CryptoUtils.encrypt(PASSWORD))
				.getJSONObject("result").getJSONArray("list");
	}

	@Test
	public void teamInfoShowsTheTeamAndItsAdminOpensTheEditor() throws Exception {
		Activity info = fromMore(main, R.id.teamInfo);
		assertTrue(info instanceof TeamInfoActivity);
		assertTrue(texts(info), texts(info).contains(COMPANY));
		View edit = info.findViewById(R.id.pereditorBtn);
		assertEquals(View.VISIBLE, edit.getVisibility()); // the account's owner is the team's admin
		edit.performClick();
		assertTrue(AppTestSupport.startNext() instanceof TeamInfoEditActivity);
	}

	@Test
	public void editorRenamesThenDeletesTheTeam() throws Exception {
		fromMore(main, R.id.teamInfo).findViewById(R.id.pereditorBtn).performClick();
		TeamInfoEditActivity edit = AppTestSupport.startNext();
		EditText name = edit.findViewById(R.id.teamNameEt);
		// The editor starts filled in with the current name, COMPANY.
		assertEquals(COMPANY, name.getText().toString());
		name.setText("新团队");
		edit.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		// The account has a single team, so index 0 is the one just renamed.
		assertEquals("新团队", serverTeams().getJSONObject(0).getString("teamName"));
		// Saving returns to an info screen that shows the new name.
		Activity info = AppTestSupport.startNext();
		assertTrue(texts(info), texts(info).contains("新团队"));

		info.findViewById(R.id.pereditorBtn).performClick();
		edit = AppTestSupport.startNext();
		edit.findViewById(R.id.delTeamBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Deleting needs the confirm dialog's positive button. Afterwards the server lists no team
		// and the app opens the team list.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(0, serverTeams().length());
		assertEquals(TeamListActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
	}
}
