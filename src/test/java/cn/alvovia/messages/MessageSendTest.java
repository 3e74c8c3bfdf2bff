/*
 * Covers two ways a message reaches the server. First the account writes a message, and sending
 * opens the recipient picker for a result. The test picks the invited colleague and confirms, and
 * the colleague's server list then holds the text. Then a draft is saved offline: it stays off the
 * server and shows a sync button in the list. Only after that button is pressed and an
 * UploadComponentService is started does the server hold it. serverList reads a user's messages
 * straight from the server API to check each step.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.MessageAddActivity;
import cn.alvovia.activity.PSelectReciverActivity;
import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.attachment.EmployeeItem;
import cn.alvovia.util.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Write a message, pick the recipient and send it; a draft saved offline goes up later through the upload service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageSendTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	private static String serverList(String mobile, String password) throws Exception {
		// An empty updateTime asks for the whole list, and the array comes back as a string so
		// callers can test it with contains.
		return AppTestSupport.call("message/obtainlist", "mobile", mobile, "password", CryptoUtils.encrypt(password), "teamId",
				Msgs.teamId, "updateTime", "").getJSONObject("result").getJSONArray("list").toString();
	}

	/** Types into the message body the way a user does: tapping it first gives it the focus (Robolectric keeps that apart). */
	private static void type(MessageAddActivity add, String text) {
		EditText content = (EditText) add.findViewById(R.id.content);
		content.requestFocus();
		shadowOf(add).setCurrentFocus(content);
		content.setText(text);
	}

	@Test
	public void sendToColleagueAndUploadQueuedDraft() throws Exception {
		// Keeps the colleague's team user id so the colleague can be found among the picker's
		// members.
		int other = Msgs.addOther();
		MainListInfoActivity main = (MainListInfoActivity) AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		main.findViewById(R.id.editorBtn).performClick();
		MessageAddActivity add = AppTestSupport.startNext();
		type(add, "明天开会");
		// Pressing send here starts the recipient picker for a result instead of sending at once.
		add.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		// The picker is expected under request code 12.
		assertEquals(12, pick.requestCode);
		PSelectReciverActivity select = Robolectric.buildActivity(PSelectReciverActivity.class, pick.intent).setup().get();
		// Lets the picker's member list load before it is searched.
		AppTestSupport.settle();
		ListView members = (ListView) select.findViewById(R.id.teamuser_listview);
		// Rows are matched by team user id, not by position, so the order of members does not
		// matter.
		for (int i = 0; i < members.getAdapter().getCount(); i++)
			if (((EmployeeItem) members.getAdapter().getItem(i)).getTeamUserId() == other)
				members.performItemClick(members.getAdapter().getView(i, null, members), i, i);
		// The first press of the send button shows the chosen names in the selected-employee area,
		// and the second press sends.
		select.findViewById(R.id.sendBtn).performClick();
		assertTrue(AppTestSupport.visibleTexts(select.findViewById(R.id.seleted_employee_layout)).get(0).startsWith("李四"));
		select.findViewById(R.id.sendBtn).performClick();
		AppTestSupport.settle();
		// The toast and the colleague's server list both confirm the send.
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(serverList(Msgs.OTHER, Msgs.OTHER_PASSWORD).contains("明天开会"));

		// The draft is saved off Wi-Fi: it waits in the queue until the list's sync button hands it to the upload service.
		MessageAddActivity draft = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
		type(draft, "草稿内容");
		// Msgs.setUp names every non-Wi-Fi network "MOBILE", so this save stays local, as the
		// toast and the server list below show.
		draft.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertEquals("离线保存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(serverList(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).contains("草稿内容"));
		// Saving the draft opens the main list next.
		MainListInfoActivity list = AppTestSupport.startNext();
		ListView rows = Msgs.list(list);
		Button sync = null;
		// Scans the visible rows for the one showing the draft text and takes its sync button;
		// sync stays null if no row matches.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (AppTestSupport.visibleTexts(rows.getChildAt(i)).contains("草稿内容"))
				sync = (Button) rows.getChildAt(i).findViewById(R.id.sendTv);
		assertEquals("同步", sync.getText().toString());
		sync.performClick();
		UploadComponentService service = Robolectric.buildService(UploadComponentService.class).create().get();
		// The upload service is built and started here so that the draft queued by the sync click
		// is sent.
		service.onStart(new Intent(), 1);
		AppTestSupport.settle();
		assertTrue(serverList(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).contains("草稿内容"));
	}
}
