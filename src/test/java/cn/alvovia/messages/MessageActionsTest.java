/*
 * Opens MessageContentActivity directly by message id and checks its action buttons against the
 * server. On a colleague's message, mark toggles the server's mark twice and forward starts
 * MessageAddActivity with EDITOR 4. On one's own saved message, edit starts it with EDITOR 5, and
 * delete, once confirmed, returns to the main list. The deletion is then confirmed with a detail
 * call to the server. The saved message is created through message/addorupdate before sign-in.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.MessageAddActivity;
import cn.alvovia.activity.MessageContentActivity;
import cn.alvovia.util.CryptoUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Mark/unmark and forward a colleague's message, edit and delete one's own saved message. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageActionsTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	private static MessageContentActivity open(int mid) {
		// QUEUEID -10 is the value the message list itself passes when it opens a message.
		Intent i = new Intent().putExtra("MSGID", mid).putExtra("QUEUEID", -10);
		return Robolectric.buildActivity(MessageContentActivity.class, i).setup().get();
	}

	private static void click(MessageContentActivity detail, int id) throws Exception {
		View button = detail.findViewById(id);
		// The button's container must be shown for this kind of message before the click counts,
		// so a hidden action bar fails here.
		assertEquals(View.VISIBLE, ((View) button.getParent()).getVisibility());
		button.performClick();
		AppTestSupport.settle();
	}

	@Test
	public void markForwardEditDelete() throws Exception {
		Msgs.addOther();
		int theirs = Msgs.postFromOther("请看一下");
		// An empty messageId with status 0 and no targets creates a saved, unsent message. Its new
		// id is kept to open and then delete it.
		int draft = AppTestSupport.call("message/addorupdate", "mobile", AppTestSupport.MOBILE, "password",
				CryptoUtils.encrypt(AppTestSupport.PASSWORD), "teamId", Msgs.teamId, "messageId", "", "message", "草稿",
				"targets", "[]", "attachment", "[]", "isReply", 0, "status", 0).getJSONObject("result").getInt("messageId");
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);

		MessageContentActivity detail = open(theirs);
		AppTestSupport.settle();
		click(detail, R.id.markBtn);
		assertEquals("标记成功", ShadowToast.getTextOfLatestToast());
		// The mark is read back from the server, not from the screen.
		assertEquals(1, mark(theirs));
		click(detail, R.id.markBtn);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, mark(theirs));
		click(detail, R.id.transpondBtn);
		Intent forward = AppTestSupport.nextStarted();
		assertEquals(MessageAddActivity.class.getName(), forward.getComponent().getClassName());
		assertEquals(4, forward.getIntExtra("EDITOR", 0));

		MessageContentActivity own = open(draft);
		AppTestSupport.settle();
		click(own, R.id.editBtn);
		assertEquals(5, AppTestSupport.nextStarted().getIntExtra("EDITOR", 0));
		click(own, R.id.delBtn);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(MainListInfoActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
		// The detail call for the deleted message must answer with status 60022.
		assertEquals(60022, AppTestSupport.call("message/obtaindetail", "mobile", AppTestSupport.MOBILE, "password",
				CryptoUtils.encrypt(AppTestSupport.PASSWORD), "teamId", Msgs.teamId, "messageId", draft).getInt("status"));
	}

	/** The account's mark on a message, as the server keeps it. */
	private static int mark(int mid) throws Exception {
		// An empty updateTime fetches the full list. The loop returns the mark of the message with
		// this id, or -1 if it is absent.
		JSONArray list = AppTestSupport.call("message/obtainlist", "mobile", AppTestSupport.MOBILE, "password",
				CryptoUtils.encrypt(AppTestSupport.PASSWORD), "teamId", Msgs.teamId, "updateTime", "")
				.getJSONObject("result").getJSONArray("list");
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getInt("messageId") == mid)
				return list.getJSONObject(i).getInt("mark");
		return -1;
	}
}
