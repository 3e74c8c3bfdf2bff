/*
 * Drives a reply from the message list. The row's reply icon fires an intent, and the package
 * manager resolves it to ReplyAddActivity. The test builds that activity from the intent, switches
 * it from reply-all to reply-author, types a reply and sends it. It then reads the message back as
 * the author over the server API and checks the stored reply's content and type.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.ReplyAddActivity;
import cn.alvovia.util.CryptoUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list row's reply icon opens ReplyAddActivity (by its action), which switches to the author and replies through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageReplyTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void replyToAuthorFromTheList() throws Exception {
		Msgs.addOther();
		Msgs.postFromOther("周会改到三点");
		MainListInfoActivity main = (MainListInfoActivity) AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		ListView list = Msgs.list(main);
		// getChildAt counts header views too, so the first message row sits just after them.
		View row = list.getChildAt(list.getHeaderViewsCount());
		row.findViewById(R.id.msg_reply_icon).performClick();
		Intent intent = AppTestSupport.nextStarted();
		// The intent names its target by action rather than by class, so resolveActivity is needed
		// to learn which activity handles it.
		assertEquals(ReplyAddActivity.class.getName(),
				main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

		// Robolectric does not start the next activity by itself, so it is built from the captured
		// intent.
		ReplyAddActivity reply = Robolectric.buildActivity(ReplyAddActivity.class, intent).setup().get();
		TextView title = (TextView) reply.findViewById(R.id.tvTitle);
		assertEquals("回复全部", title.getText().toString());
		reply.findViewById(R.id.replyswitch).performClick();
		assertEquals("回复作者", title.getText().toString());
		EditText content = (EditText) reply.findViewById(R.id.contentEt);
		content.requestFocus();
		// Robolectric keeps view focus and the activity's current focus apart, so both are set, as
		// a user's tap would set them.
		shadowOf(reply).setCurrentFocus(content);
		content.setText("收到，三点见");
		reply.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		// Lets the background send and its main-thread callbacks run before the results are
		// checked.
		AppTestSupport.settle();
		assertTrue(reply.isFinishing());
		// The finished reply screen starts the next screen with REFRESH_KEY set to true.
		assertTrue(AppTestSupport.nextStarted().getBooleanExtra("REFRESH_KEY", false));
		// The author's list holds the only message posted in this test at index 0, and its first
		// reply is the one just sent.
		JSONObject sent = AppTestSupport.call("message/obtainlist", "mobile", Msgs.OTHER, "password",
				CryptoUtils.encrypt(Msgs.OTHER_PASSWORD), "teamId", Msgs.teamId, "updateTime", "")
				.getJSONObject("result").getJSONArray("list").getJSONObject(0).getJSONArray("replys").getJSONObject(0);
		assertEquals("收到，三点见", sent.getString("content"));
		// After the switch to "回复作者", the reply is stored with type 1.
		assertEquals(1, sent.getInt("type"));
	}
}
