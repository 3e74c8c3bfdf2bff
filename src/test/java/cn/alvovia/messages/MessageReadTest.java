/*
 * Checks that a message another team member posts through the server reaches the signed-in
 * account's list unread, and that tapping it stamps a receive date and opens a detail screen. The
 * detail screen is checked for sender, body text, receivers and a reply. Msgs.setUp prepares the
 * server, the account and its team before the test, and the server is stopped afterwards.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.MessageContentActivity;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.util.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening a colleague's message marks it read and shows sender, body, receivers and replies from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageReadTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void openShowsDetailAndMarksRead() throws Exception {
		Msgs.addOther();
		int mid = Msgs.postFromOther("<b>周报</b>请查收");
		// The author answers their own message before the account signs in, so the reply is
		// already on the server when the detail screen loads replies.
		AppTestSupport.call("message/reply", "mobile", Msgs.OTHER, "password", CryptoUtils.encrypt(Msgs.OTHER_PASSWORD),
				"teamId", Msgs.teamId, "messageId", mid, "reply", "附件稍后补上", "type", 0);
		MainListInfoActivity main = (MainListInfoActivity) AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		MessageView row = (MessageView) Msgs.list(main).getAdapter().getItem(0);
		// An unread row may hold a null or an empty receive date, and the ternary treats both as
		// empty.
		assertEquals("", row.getReceiveDate() == null ? "" : row.getReceiveDate());

		Msgs.tap(main, 0);
		// Tapping sets the receive date on the same MessageView object the adapter holds, which is
		// how the read state is checked here.
		assertFalse(row.getReceiveDate().isEmpty());
		MessageContentActivity detail = AppTestSupport.startNext();
		assertTrue(((TextView) detail.findViewById(R.id.name_title)).getText().toString().startsWith("李四"));
		// The body's markup is dropped on display, so "<b>周报</b>请查收" shows as "周报请查收"; trim
		// removes surrounding whitespace.
		assertEquals("周报请查收", ((TextView) detail.findViewById(R.id.msg_content)).getText().toString().trim());
		// The receivers line must name the signed-in account.
		assertTrue(((TextView) detail.findViewById(R.id.recevier_name)).getText().toString().contains(AppTestSupport.NAME));
		assertTrue(AppTestSupport.visibleTexts(detail.findViewById(R.id.reply_layout)).contains("附件稍后补上"));
	}
}
