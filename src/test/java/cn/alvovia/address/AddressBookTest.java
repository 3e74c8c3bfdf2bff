/*
 * Robolectric tests drive the address-book screens of a signed-in app against a local server, then
 * check both the screens and the server-side state that TeamData reads back. Each test starts from
 * the same state: setUp starts the server, seeds the admin's team with two invited members, and
 * signs in, while tearDown stops the server. The helpers open tab 300, count member rows without
 * list decorations, click a row and return the activity it starts, and pick an item from the add
 * dialog. Assertions compare against the counts and teamUserIds that TeamData.seed records.
 */
package cn.alvovia.address;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.activity.AllGroupPerActivity;
import cn.alvovia.activity.GroupUserInfoActivity;
import cn.alvovia.activity.InviteInfoActivity;
import cn.alvovia.activity.MessageAddActivity;
import cn.alvovia.activity.PhoneAddressListActivity;
import cn.alvovia.activity.SelGroupListActivity;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.listviewutil.PullDownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The address book (tab 300) against the replacement server, signed in as the team's admin. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
	/**
	 * Activity returned by signIn; every test clicks the tabs on it.
	 */
	Activity main;

	@Before
	public void setUp() throws Exception {
		// The order matters: seed sends calls to the server, so the server must already be
		// running, and signIn needs the account that seed registers.
		AppTestSupport.startServer();
		TeamData.seed();
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
	}

	@After
	public void tearDown() {
		// Stopping the server here lets the next setUp start from an empty team.
		AppTestSupport.stopServer();
	}

	/** Opens tab 300 (pull-down sync included) and returns its member list: 张三 (self), 李四, 王五. */
	ListView openAddressBook() throws Exception {
		main.findViewById(R.id.addressbook).performClick();
		// Settling after the click lets the pull-down sync finish before the list is read.
		AppTestSupport.settle();
		return ((PullDownView) main.findViewById(R.id.listview)).getListView();
	}

	static int rows(ListView list) {
		// getCount includes header and footer views. For example, 3 members with one header and
		// one footer give a count of 5 and 3 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	<T extends Activity> T openRow(ListView list, int row) throws Exception {
		// The position is shifted by the header count so that row 0 is the first member. The row
		// number is also passed as the item id.
		list.performItemClick(null, list.getHeaderViewsCount() + row, row);
		// Returns the activity that the click started, typed as the caller's T.
		return AppTestSupport.startNext();
	}

	static void addDialogItem(Activity main, int item) {
		// AddperBtn opens a dialog. Item 0 is used for the phone-contact import and item 1 for the
		// manual invite.
		main.findViewById(R.id.AddperBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void listsAndSearchesMembers() throws Exception {
		ListView list = openAddressBook();
		// Three rows: the admin plus the two members from seed.
		assertEquals(3, rows(list));
		AppTestSupport.type(main, R.id.addresslist, "王");
		ListView search = (ListView) main.findViewById(R.id.searchlistview);
		assertEquals(View.VISIBLE, search.getVisibility());
		// Typing 王 leaves only 王五 in the search results.
		assertEquals(1, search.getAdapter().getCount());
	}

	@Test
	public void memberDetails() throws Exception {
		// The group is created on the server before tab 400 is opened, so that tab's sync already
		// includes it when SelGroupListActivity lists the groups.
		TeamData.call("group/addgroup", "groupName", "销售组");
		main.findViewById(R.id.group).performClick(); // tab 400 syncs the groups
		AppTestSupport.settle();
		ListView list = openAddressBook();

		GroupUserInfoActivity li = openRow(list, 1);
		// The current code is read before sendcode is clicked, so the inequality below shows that
		// a new code was issued.
		String code = AppTestSupport.server.getSmsCode("13900000002");
		li.findViewById(R.id.sendcode).performClick();
		AppTestSupport.settle();
		assertNotEquals(code, AppTestSupport.server.getSmsCode("13900000002"));
		li.findViewById(R.id.persendmeg).performClick();
		Intent message = AppTestSupport.nextStarted();
		assertEquals(MessageAddActivity.class.getName(), message.getComponent().getClassName());
		// The message is addressed only to 李四's teamUserId, passed as a string.
		assertArrayEquals(new String[] { "" + TeamData.liId }, message.getStringArrayExtra("targets"));
		// The started MessageAddActivity is built directly from the captured intent.
		MessageAddActivity empty = Robolectric.buildActivity(MessageAddActivity.class, message).setup().get();
		empty.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		// Sending with no content is refused: the toast appears and the server's message list
		// stays empty.
		assertEquals("消息必须有内容方可以发送", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TeamData.call("message/obtainlist", "updateTime", "").getJSONArray("list").length());
		li.findViewById(R.id.pergroup).performClick();
		SelGroupListActivity groups = AppTestSupport.startNext();
		((ListView) groups.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		groups.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		// 李四 is the first member of 销售组, the only group created in this test.
		assertEquals(TeamData.liId, TeamData.groupMembers(TeamData.groupId("销售组")).getJSONObject(0).getInt("tuId"));

		// Row 0 is the admin. Clicking isread sets isSecrecy to 1 on the server for the teamUserId
		// in the activity's intent.
		GroupUserInfoActivity self = openRow(list, 0);
		self.findViewById(R.id.isread).performClick();
		AppTestSupport.settle();
		assertEquals(1, TeamData.member(self.getIntent().getIntExtra("teamUserId", 0)).getInt("isSecrecy"));
	}

	@Test
	public void editsAndRemovesMember() throws Exception {
		ListView list = openAddressBook();
		GroupUserInfoActivity li = openRow(list, 1);
		li.findViewById(R.id.pereditorBtn).performClick();
		Activity edit = AppTestSupport.startNext();
		assertEquals("李四", ((EditText) edit.findViewById(R.id.nameEt)).getText().toString());
		AppTestSupport.type(edit, R.id.titleEt, "主管");
		edit.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		// The editor reports a successful save with result code 88.
		assertEquals(88, shadowOf(edit).getResultCode());
		assertEquals("主管", TeamData.member(TeamData.liId).getString("title"));

		openRow(list, 2).findViewById(R.id.pereditorBtn).performClick(); // 王五
		edit = AppTestSupport.startNext();
		edit.findViewById(R.id.deleteBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		// -1 is Activity.RESULT_OK, reported after the removal is confirmed.
		assertEquals(-1, shadowOf(edit).getResultCode());
		assertNull(TeamData.member(TeamData.wangId)); // removed members are no longer listed
		assertNotNull(TeamData.member(TeamData.liId));
		// Calling onResume here reloads the list as a return to the screen would, dropping it from
		// 3 rows to 2.
		ReflectionHelpers.callInstanceMethod(main, "onResume"); // back on the address book
		assertEquals(2, rows(list));
	}

	@Test
	public void invitesMemberByHand() throws Exception {
		openAddressBook();
		// Item 1 opens the manual invite form.
		addDialogItem(main, 1);
		InviteInfoActivity invite = AppTestSupport.startNext();
		AppTestSupport.type(invite, R.id.nameEt, "赵六");
		// A seven-digit number leaves the member count at 3.
		AppTestSupport.type(invite, R.id.phoneEt, "1390000");
		invite.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertEquals(3, TeamData.members().length()); // malformed number refused
		AppTestSupport.type(invite, R.id.phoneEt, "13900000004");
		invite.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertEquals(4, TeamData.members().length());
		// After an accepted invite, the count is 4 and a dialog is showing.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // "continue adding?"
	}

	/** Phone contacts: 钱七 and 赵六 with valid mobiles and one with a malformed number. */
	public static class Contacts extends ContentProvider {
		/**
		 * Returning true tells Android that the provider loaded, so the registration in
		 * importsFromPhoneContacts succeeds.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor takes whatever columns the caller asks for. Each row supplies four values
			// by position, so MatrixCursor.addRow throws unless the projection has exactly four
			// columns.
			MatrixCursor c = new MatrixCursor(projection);
			// Only paths ending in "phones" get rows; any other query gets an empty cursor with
			// the requested columns.
			if (uri.getPath().endsWith("phones")) {
				c.addRow(new Object[] { 1, "坏号码", "12345", "huai hao ma" });
				c.addRow(new Object[] { 2, "赵六", "+86 139-0000-0004", "zhao liu" });
				c.addRow(new Object[] { 3, "钱七", "177 0000 0005", "qian qi" });
			}
			return c;
		}

		public String getType(Uri uri) {
			// The remaining operations are no-op stubs: nothing is ever written.
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void importsFromPhoneContacts() throws Exception {
		// Registering under the com.android.contacts authority routes the app's contact queries to
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		openAddressBook();
		addDialogItem(main, 0);
		PhoneAddressListActivity phone = AppTestSupport.startNext();
		ListView list = (ListView) phone.findViewById(R.id.listview);
		// One list row per cursor row, including the contact whose number is 12345.
		assertEquals(3, list.getAdapter().getCount());
		// Row 0, the contact with the five-digit number, has its invite control hidden.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.function).getVisibility());
		list.getAdapter().getView(1, null, list).findViewById(R.id.function).performClick();
		AppTestSupport.settle();
		list.getAdapter().getView(2, null, list).findViewById(R.id.function).performClick();
		AppTestSupport.settle();
		// The two invites raise the count from 3 to 5. Both "+86 139-0000-0004" and "177 0000
		// 0005", with their prefix, spaces and dashes, are accepted.
		assertEquals(5, TeamData.members().length()); // a 177 number is invited too
		// With the server stopped, inviteByPhone returns false for a fresh contact.
		AppTestSupport.stopServer();
		EmployeeEntity contact = new EmployeeEntity();
		contact.setPhone("13900000006");
		assertFalse(new UserPresenter(phone).inviteByPhone(contact)); // not sent, not joined
	}

	@Test
	public void listsAllMembers() throws Exception {
		// Tab 400's list is read instead of the address book; its first row's ll_grouplist opens
		// AllGroupPerActivity.
		main.findViewById(R.id.group).performClick();
		AppTestSupport.settle();
		ListView groups = ((PullDownView) main.findViewById(R.id.listview)).getListView();
		groups.getAdapter().getView(0, null, groups).findViewById(R.id.ll_grouplist).performClick();
		AllGroupPerActivity all = AppTestSupport.startNext();
		ListView list = (ListView) all.findViewById(R.id.listview);
		// All three team members are listed.
		assertEquals(3, list.getAdapter().getCount());
		// Clicking position 2 opens that member's detail screen.
		list.performItemClick(null, 2, 2);
		assertEquals(GroupUserInfoActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
	}
}
