/*
 * Covers joining a team by invitation. The account invites a mobile over the server API, and the
 * invited user enters the code the server issued and the mobile on JoinTeamActivity. The user then
 * completes password, confirmation and the terms box on JoinTeamInfoActivity. The test ends on the
 * main list with AppConfig.teamId equal to the inviting account's team.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.EditText;

import cn.alvovia.R;
import cn.alvovia.activity.JoinTeamActivity;
import cn.alvovia.activity.JoinTeamInfoActivity;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CryptoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Join a team with the invite code sent to a mobile, finish sign-up, end signed in to that team. */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void joinByInviteCode() throws Exception {
		String invited = "13900000002";
		// createAccount returns the new account's details, and its teamId is the team the
		// invitation goes to.
		int teamId = createAccount(MOBILE, PASSWORD).getInt("teamId");
		JSONArray list = new JSONArray().put(new JSONObject().put("newName", "李四").put("newMobile", invited)
				.put("newEmail", "ls@example.com").put("newTitle", "销售"));
		// The new members are sent as a JSON array in string form.
		call("user/invitation", "mobile", MOBILE, "password", CryptoUtils.encrypt(PASSWORD), "teamId", teamId, "list",
				list.toString());
		syncSegments();

		JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
		// The invite code is read from the server as the code it sent to the invited mobile.
		type(join, R.id.EntranceFucverifynumEt, server.getSmsCode(invited));
		type(join, R.id.EntranceFucverifynumPhoneEt, invited);
		join.findViewById(R.id.EntranceFunsubmitverifyBtn).performClick();
		settle();

		JoinTeamInfoActivity info = startNext();
		// The info screen comes pre-filled with the name given in the invitation.
		assertEquals("李四", ((EditText) info.findViewById(R.id.name)).getText().toString());
		type(info, R.id.pwd, PASSWORD);
		type(info, R.id.confirPwd, PASSWORD);
		((CheckBox) info.findViewById(R.id.isread)).setChecked(true);
		info.findViewById(R.id.EntranceFunSubmitBtn).performClick();
		settle();
		assertTrue(startNext() instanceof MainListInfoActivity);
		// After joining, AppConfig.teamId holds the inviting account's team.
		assertEquals(teamId, AppConfig.teamId);
	}
}
