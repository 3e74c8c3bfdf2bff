/*
 * Signs in with messages already posted on the server and checks the message list. The first sync
 * shows them, and a pull-down refresh after a third post shows a "1条新消息" tip. Content search from
 * the category menu filters the list, and a tap opens MessageContentActivity with QUEUEID -10. A
 * second test shows that the footer loads the next page. Every count subtracts header and footer
 * views, so only message rows are counted.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.MessageContentActivity;
import cn.alvovia.listviewutil.PullDownView;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message list of tab 100 syncs, shows the refresh tip, searches, and opens a message. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageListTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void listSyncsRefreshesSearchesAndOpens() throws Exception {
		Msgs.post("第一条消息", null);
		Msgs.post("第二条消息", null);
		MainListInfoActivity main = (MainListInfoActivity) AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		ListView list = Msgs.list(main);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		Msgs.post("第三条消息", null);
		((PullDownView) main.findViewById(R.id.listview)).startRefresh();
		AppTestSupport.settle();
		assertEquals("1条新消息", ((TextView) main.findViewById(R.id.msg_count)).getText().toString());

		// The menu lives in the private msgListPage object, so both it and its menuView are
		// reached by reflection.
		Object page = Msgs.field(main, "msgListPage");
		View menu = Msgs.field(page, "menuView");
		ListView menuList = (ListView) menu.findViewById(R.id.menuList);
		// Item 5 of the menu is content search, which makes the search field's container visible.
		View contentSearch = menuList.getAdapter().getView(5, null, menuList);
		menuList.performItemClick(contentSearch, 5, 5);
		EditText search = (EditText) main.findViewById(R.id.search_content);
		assertEquals(View.VISIBLE, ((View) search.getParent()).getVisibility());
		search.setText("第二");
		// The done action on the keyboard runs the search.
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppTestSupport.settle();
		// Only "第二条消息" contains "第二".
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// the same category menu on the prototype screen opens from its header button
		cn.alvovia.activity.Test prototype = Robolectric.buildActivity(cn.alvovia.activity.Test.class).setup().get();
		prototype.findViewById(R.id.menuBtn).performClick();
		// Tapping the header button must create the popup window held in the prototype screen's
		// private field.
		assertNotNull(Msgs.field(prototype, "popupWindow"));

		Msgs.tap(main, 0);
		Intent open = AppTestSupport.nextStarted();
		assertEquals(MessageContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(-10, open.getIntExtra("QUEUEID", 0));
	}

	@Test
	public void footerLoadsNextPage() throws Exception {
		for (int i = 1; i <= 15; i++)
			Msgs.post("消息" + i, null);
		ListView list = Msgs.list(AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD));
		// The first page holds 10 of the 15 messages.
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The last adapter item is the footer, which is inflated and clicked to load more.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer "更多"
		AppTestSupport.settle();
		// The second page adds the remaining 5, for 15 in all.
		assertEquals(15, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
