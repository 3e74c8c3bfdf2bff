/*
 * Drives the groups tab through clicks against a local test server and checks each result both on
 * screen and by calling the server's group endpoints. Before each test, setUp seeds the team,
 * creates two groups and puts one member in the sales group. It then signs in and switches to the
 * tab. tearDown stops the server, so every test starts from the same state. The helpers find a
 * laid-out row by its name, tap a row's arrow and a button of the popup it opens, and count groups
 * on the server.
 */
package cn.alvovia.groups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.AddressActivity;
import cn.alvovia.activity.GroupAddActivity;
import cn.alvovia.activity.GroupDelPerActivity;
import cn.alvovia.activity.GroupEditActivity;
import cn.alvovia.activity.GroupPerActivity;
import cn.alvovia.activity.GroupUserInfoActivity;
import cn.alvovia.activity.MessageAddActivity;
import cn.alvovia.address.TeamData;
import cn.alvovia.listviewutil.PullDownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The groups tab (400) against the replacement server: 销售组 (李四) and 技术组 (empty). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
	/**
	 * Set in setUp: the main screen after sign-in, its group list, and the ids the server returned
	 * for the two created groups.
	 */
	Activity main;
	ListView list;
	int salesId, techId;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TeamData.seed();
		// The returned ids are kept so that a rename can be checked to keep the same group and the
		// sales members can be read back.
		salesId = TeamData.call("group/addgroup", "groupName", "销售组").getInt("groupId");
		techId = TeamData.call("group/addgroup", "groupName", "技术组").getInt("groupId");
		// Type 1 puts 李四 into the sales group, leaving 技术组 empty.
		TeamData.call("group/updategroupuser", "groupId", salesId, "teamUserId", TeamData.liId, "type", 1);
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		main.findViewById(R.id.group).performClick();
		// Lets the tab's load finish before the list is read.
		AppTestSupport.settle();
		list = ((PullDownView) main.findViewById(R.id.listview)).getListView();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/** The row (laid out child) of the list whose R.id.name reads name. */
	static View row(ListView list, String name) {
		// Looks only at children that are laid out, so a row scrolled out of view is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.name);
			if (t != null && name.equals(t.getText().toString()))
				return list.getChildAt(i);
		}
		// Fails the test instead of returning null, so a missing row is reported by name.
		throw new AssertionError("no row " + name);
	}

	/** Taps the row's arrow and then one button of the group popup. */
	void popup(String group, int button) {
		row(list, group).findViewById(R.id.rl).performClick();
		// The popup just opened by the arrow is the latest one the application shows.
		shadowOf(AppTestSupport.app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	static int groupCount() throws Exception {
		// Counts what the server lists. The seeded state gives 2 here while the screen shows 3
		// rows, so the all-members row is not among them.
		return TeamData.call("group/grouplist").getJSONArray("list").length();
	}

	@Test
	public void listsGroupsWithAllMembersFirst() {
		// 3 rows, the all-members row plus the two groups, with the footer left out.
		assertEquals(3, list.getCount() - list.getFooterViewsCount());
		assertEquals("全体人员", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void createsGroupWithUniqueName() throws Exception {
		main.findViewById(R.id.AddperBtn).performClick();
		GroupAddActivity add = AppTestSupport.startNext();
		// Both an empty name and the name of an existing group must be refused, so the server
		// still holds 2 groups afterwards.
		for (String name : new String[] { "", "销售组" }) { // refused
			AppTestSupport.type(add, R.id.GroupNameEt, name);
			add.findViewById(R.id.perSaveBtn).performClick();
			AppTestSupport.settle();
		}
		assertEquals(2, groupCount());
		AppTestSupport.type(add, R.id.GroupNameEt, "市场组");
		add.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertEquals(3, groupCount());
		// After a successful save the next screen is started with MODULE_KEY 400, the groups tab.
		assertEquals(400, AppTestSupport.nextStarted().getIntExtra("MODULE_KEY", 0));
		AppTestSupport.type(add, R.id.GroupNameEt, "销售组"); // still refused after a save
		add.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertNull(AppTestSupport.nextStarted());
	}

	@Test
	public void renamesGroupFromPopup() throws Exception {
		popup("技术组", R.id.addresseditor);
		GroupEditActivity edit = AppTestSupport.startNext();
		AppTestSupport.type(edit, R.id.groupNameEt, "研发组");
		edit.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		// The renamed group keeps the id 技术组 had.
		assertEquals(techId, TeamData.groupId("研发组"));
	}

	@Test
	public void deletesGroupButNotAllMembers() throws Exception {
		popup("全体人员", R.id.addressdel);
		// The all-members row answers delete with a toast and no confirm dialog.
		assertEquals("该群组不能删除", ShadowToast.getTextOfLatestToast());
		popup("技术组", R.id.addressdel);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		// 销售组 is left on the server, and the list shows it with the all-members row.
		assertEquals(1, groupCount());
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
	}

	GroupPerActivity openSales() throws Exception {
		row(list, "销售组").findViewById(R.id.ll_grouplist).performClick();
		return AppTestSupport.startNext();
	}

	@Test
	public void listsGroupMembers() throws Exception {
		GroupPerActivity sales = openSales();
		ListView members = (ListView) sales.findViewById(R.id.listview);
		// Position 0 is the "add" row and position 1 is 李四, so the next tap opens member info.
		assertEquals(2, members.getAdapter().getCount()); // the "add" row, 李四
		members.performItemClick(null, 1, 1);
		Intent info = AppTestSupport.nextStarted();
		assertEquals(GroupUserInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(TeamData.liId, info.getIntExtra("teamUserId", 0));
	}

	@Test
	public void addsMembers() throws Exception {
		GroupPerActivity sales = openSales();
		((ListView) sales.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		AddressActivity add = AppTestSupport.startNext();
		ListView others = (ListView) add.findViewById(R.id.listview);
		// Only members outside the group are offered: 张三 and 王五, without 李四.
		assertEquals(2, others.getAdapter().getCount()); // 张三, 王五
		row(others, "王五").findViewById(R.id.addpress).performClick();
		AppTestSupport.settle();
		assertEquals(2, TeamData.groupMembers(salesId).length());
		// The added member drops out of the candidate list at once.
		assertEquals(1, others.getAdapter().getCount());
	}

	@Test
	public void removesMembers() throws Exception {
		GroupPerActivity sales = openSales();
		sales.findViewById(R.id.pereditorBtn).performClick();
		GroupDelPerActivity del = AppTestSupport.startNext();
		row((ListView) del.findViewById(R.id.listview), "李四").findViewById(R.id.delpress).performClick();
		AppTestSupport.settle();
		assertEquals(0, TeamData.groupMembers(salesId).length());
	}

	@Test
	public void messagesWholeGroup() throws Exception {
		popup("销售组", R.id.sendmeg);
		Intent message = AppTestSupport.nextStarted();
		assertEquals(MessageAddActivity.class.getName(), message.getComponent().getClassName());
		// The targets are the group's member ids as strings, here only 李四.
		assertArrayEquals(new String[] { "" + TeamData.liId }, message.getStringArrayExtra("targets"));
	}
}
