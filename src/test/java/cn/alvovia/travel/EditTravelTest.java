/*
 * Drives the travel screens against the local server to check three things: a user can rename
 * their own report, a user can delete it, and saving a report already deleted on the server fails
 * and drops it from the list shown. setUp registers the account, signs in, creates two reports
 * through the server API, opens the travel tab and forces a pull-down refresh, so both reports are
 * listed before the test starts. edit finds a row by its visible text, then opens the report and
 * its editor. After each change the test reads the server's list again to confirm the change
 * arrived there.
 */
package cn.alvovia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.listviewutil.PullDownView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit and delete one's own travel report; a report deleted elsewhere (60024) is dropped locally. */
@RunWith(RobolectricTestRunner.class)
public class EditTravelTest {
	Activity main;
	/**
	 * Ids of the two reports created in setUp; gone is deleted directly on the server partway
	 * through the test.
	 */
	int kept, gone;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TravelData.account();
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		gone = TravelData.travel(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "旧差旅");
		kept = TravelData.travel(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "杭州拜访");
		main.findViewById(R.id.travelexpress).performClick();
		AppTestSupport.settle();
		((PullDownView) main.findViewById(R.id.travellist)).startRefresh();
		AppTestSupport.settle();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/** Opens the report titled so from the list on screen, then its editor. */
	Activity edit(String title) throws Exception {
		ListView list = ((PullDownView) main.findViewById(R.id.travellist)).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppTestSupport.visibleTexts(row).contains(title)) {
				// The row's position is passed as both position and id.
				list.performItemClick(row, i, i);
				Activity report = AppTestSupport.startNext();
				report.findViewById(R.id.pereditorBtn).performClick();
				Activity editor = AppTestSupport.startNext();
				shadowOf(editor).setCurrentFocus(editor.findViewById(R.id.themeEt));
				return editor;
			}
		}
		// Reached only when no row's visible texts include the title.
		throw new AssertionError(title + " not listed");
	}

	JSONArray serverList() throws Exception {
		// An empty updateTime asks for a full sync: the server then returns every live report and
		// leaves out deleted ones, so containment in the JSON text is enough.
		return TravelData.call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "travel/list", "updateTime", "").getJSONArray("list");
	}

	@Test
	public void editsDeletesAndDropsGone() throws Exception {
		Activity editor = edit("杭州拜访");
		AppTestSupport.type(editor, R.id.themeEt, "杭州回访");
		editor.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(serverList().toString().contains("杭州回访"));

		// A successful save lands on the main screen again; that new activity is the one edit()
		// must search next.
		main = AppTestSupport.startNext();
		editor = edit("杭州回访");
		editor.findViewById(R.id.deleteBtn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(serverList().toString().contains("杭州回访"));

		main = AppTestSupport.startNext();
		editor = edit("旧差旅");
		// The report is deleted on the server while its editor is open, so the save below is
		// rejected by the server's travel lookup with code 60024.
		TravelData.call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "travel/delete", "travelId", gone);
		editor.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		main = AppTestSupport.startNext();
		ListView list = ((PullDownView) main.findViewById(R.id.travellist)).getListView();
		// The failed save must also remove the report from the list on screen, not only show the
		// failure toast.
		assertFalse(AppTestSupport.visibleTexts(list).contains("旧差旅"));
	}
}
