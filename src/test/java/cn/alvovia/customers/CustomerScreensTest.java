/*
 * Robolectric tests of the customer tab and the screens opened from it: list, search and refresh,
 * add with a photo, view, edit, delete, notes, and picking a customer for a travel. setUp creates
 * an account, seeds two companies with two customers each, signs in and opens the tab. Activities
 * started for a result are built from captured intents, and their results are handed back with
 * receiveResult. Server state is checked through CustomerData.call and serverCustomer. tearDown
 * also clears the static AppConfig.noteCache, because the note test leaves an entry there.
 */
package cn.alvovia.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.account.CompanyListView;
import cn.alvovia.activity.CustomerAddActivity;
import cn.alvovia.activity.CustomerEditorActivity;
import cn.alvovia.activity.CustomerInfoActivity;
import cn.alvovia.activity.CustomerListActivity;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.NoteActivity;
import cn.alvovia.config.AppConfig;
import cn.alvovia.listviewutil.PullDownExpandView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Search and refresh the customer tab, add, view, edit, delete, note, pick for a travel. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {
	Activity main;
	int teamId;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		teamId = AppTestSupport.createAccount(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).getInt("teamId");
		CustomerData.seed(teamId);
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		main.findViewById(R.id.customer).performClick();
		AppTestSupport.settle();
	}

	@After
	public void tearDown() {
		// noteCache is static, so without this the entry put by addNoteAndSeeItOnTheDetail would
		// reach later tests.
		AppConfig.noteCache.clear();
		AppTestSupport.stopServer();
	}

	JSONObject serverCustomer(int customerId) throws Exception {
		JSONArray list = CustomerData.call("client/clientlist", teamId, "updateDate", "").getJSONArray("list");
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getInt("customerId") == customerId)
				return list.getJSONObject(i);
		// Returns null when the id is not listed, which shows that the customer was deleted.
		return null;
	}

	String texts(Activity a) {
		// Collects the visible text of the whole window.
		return AppTestSupport.visibleTexts(a.getWindow().getDecorView()).toString();
	}

	/** Opens the detail of the customer at (group, child) of the tab 500 list. */
	CustomerInfoActivity openCustomer(int group, int child) throws Exception {
		ExpandableListView list = CompanyListView.expandableListView;
		// The group is expanded first so the child has a flat position. With no header views,
		// child 0 of group 0 is at flat position 1.
		list.expandGroup(group);
		list.performItemClick(new View(main), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		return AppTestSupport.startNext();
	}

	@Test
	public void listByCompanySearchAndPullDownRefresh() throws Exception {
		// the local DB was empty: companies and customers came from the server
		assertEquals(2, CompanyListView.expandableListView.getExpandableListAdapter().getGroupCount());
		// Group 0, 阿尔法公司, has the two customers from seed.
		assertEquals(2, CompanyListView.expandableListView.getExpandableListAdapter().getChildrenCount(0));
		// This customer is added on the server only, so the list shows it only after the refresh.
		CustomerData.customer(teamId, CustomerData.alphaId, "周八", "13800000015");
		((PullDownExpandView) main.findViewById(R.id.listview)).startRefresh();
		AppTestSupport.settle();
		assertEquals(3, CompanyListView.expandableListView.getExpandableListAdapter().getChildrenCount(0));
		AppTestSupport.type(main, R.id.search, "赵");
		ListView results = main.findViewById(R.id.customerSearchList);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(1, results.getAdapter().getCount());
		String row = AppTestSupport.visibleTexts(results.getAdapter().getView(0, null, results)).toString();
		assertTrue(row, row.contains("赵六"));
		// A whitespace-only query hides the results again.
		AppTestSupport.type(main, R.id.search, " ");
		assertEquals(View.GONE, results.getVisibility());
	}

	@Test
	public void addCustomerWithNewCompanyAndPhoto() throws Exception {
		main.findViewById(R.id.addButton).performClick();
		shadowOf(AppTestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.addCustomer).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 手动添加
		CustomerAddActivity add = AppTestSupport.startNext();
		AppTestSupport.type(add, R.id.companyEt, "伽马公司");
		add.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		// The missing name is reported by a toast, checked without settling.
		assertEquals("请填写客户姓名", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(add, R.id.nameEt, "钱九");
		AppTestSupport.type(add, R.id.phoneEt, "13800000019");
		// photo: camera, then crop
		add.findViewById(R.id.headImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The camera intent's output extra gives the file path. The test writes a few bytes there
		// before reporting RESULT_OK, after which the app starts a crop.
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra("output")).getPath());
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		out.close();
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
		// The crop returns an empty intent with RESULT_OK.
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent());
		add.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("创建客户成功，是否继续添加", shadowOf(done).getMessage().toString());
		JSONArray list = CustomerData.call("client/clientlist", teamId, "updateDate", "").getJSONArray("list");
		// The new customer is taken to be the last one in the server's list.
		JSONObject created = list.getJSONObject(list.length() - 1);
		assertEquals("钱九", created.getString("name"));
		// A URL was stored for the photo.
		assertTrue(created.getString("headImageUrl"), created.getString("headImageUrl").startsWith("http"));
		String companies = CustomerData.call("company/list", teamId).toString();
		// The new company typed on the form was created on the server.
		assertTrue(companies.contains("伽马公司"));
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 继续添加: the form is cleared
		AppTestSupport.settle();
		assertEquals("", ((EditText) add.findViewById(R.id.nameEt)).getText().toString());
	}

	@Test
	public void viewCustomerCallAndSms() throws Exception {
		CustomerInfoActivity info = openCustomer(0, 0);
		String shown = texts(info);
		assertTrue(shown, shown.contains("李四") && shown.contains("阿尔法公司") && shown.contains("13800000011")
				&& shown.contains("销售部"));
		info.findViewById(R.id.callBtn).performClick();
		Intent call = AppTestSupport.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Calling uses ACTION_CALL with a tel: URI built from the customer's mobile; SMS uses
		// smsto: with the same number.
		assertEquals("tel:13800000011", call.getDataString());
		info.findViewById(R.id.messageBtn).performClick();
		assertEquals("smsto:13800000011", AppTestSupport.nextStarted().getDataString());
	}

	@Test
	public void editThenDeleteCustomer() throws Exception {
		CustomerInfoActivity info = openCustomer(0, 0);
		info.findViewById(R.id.pereditorBtn).performClick();
		// The editor was started for a result, so it is built from the captured intent and settled
		// so it loads.
		Intent editIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		CustomerEditorActivity edit = Robolectric.buildActivity(CustomerEditorActivity.class, editIntent).setup().get();
		AppTestSupport.settle();
		assertEquals("李四", ((EditText) edit.findViewById(R.id.nameEt)).getText().toString());
		// Clearing the name makes the save fail with a toast.
		AppTestSupport.type(edit, R.id.nameEt, "");
		edit.findViewById(R.id.perSaveBtn).performClick();
		assertEquals("请填写客户姓名", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(edit, R.id.nameEt, "李四");
		AppTestSupport.type(edit, R.id.titleEt, "总监");
		edit.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		assertTrue(edit.isFinishing());
		// A saved edit finishes with result 20. Handing that result to info refreshes it with the
		// new title.
		assertEquals(20, shadowOf(edit).getResultCode());
		assertEquals("总监", serverCustomer(CustomerData.liId).getString("title"));
		shadowOf(info).receiveResult(editIntent, 20, shadowOf(edit).getResultIntent());
		assertTrue(texts(info), texts(info).contains("总监"));

		// A second editor built from the same intent performs the delete.
		edit = Robolectric.buildActivity(CustomerEditorActivity.class, editIntent).setup().get();
		AppTestSupport.settle();
		edit.findViewById(R.id.delcustomer).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertNull(serverCustomer(CustomerData.liId));
		Intent back = AppTestSupport.nextStarted();
		assertEquals(MainListInfoActivity.class.getName(), back.getComponent().getClassName());
		// After the delete, the app returns to the customer tab with MODULE_KEY 500.
		assertEquals(500, back.getIntExtra("MODULE_KEY", 0));
	}

	@Test
	public void addNoteAndSeeItOnTheDetail() throws Exception {
		// Opens the first customer of the second company, 贝塔公司.
		CustomerInfoActivity info = openCustomer(1, 0);
		info.findViewById(R.id.noteBtn).performClick();
		Intent noteIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, noteIntent).setup().get();
		note.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
		// 256 copies of 字 are one more than the 255-character limit.
		AppTestSupport.type(note, R.id.noteContent, new String(new char[256]).replace('\0', '字'));
		note.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		assertEquals("备注内容不允许超过255个文字", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(note, R.id.noteContent, "下周回访");
		note.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		assertTrue(note.isFinishing());
		// Even a RESULT_CANCELED result makes info reload and show the saved note.
		shadowOf(info).receiveResult(noteIntent, Activity.RESULT_CANCELED, null);
		AppTestSupport.settle();
		assertTrue(texts(info), texts(info).contains("下周回访"));
		// opened while a fetch of these notes is pending: the reload shows the stored ones
		AppConfig.noteCache.put(info.getIntent().getIntExtra("customerId", 0), "pending");
		CustomerInfoActivity again = openCustomer(1, 0);
		again.findViewById(R.id.noteBtn).performClick();
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		AppTestSupport.settle();
		assertTrue(texts(again), texts(again).contains("下周回访"));
	}

	@Test
	public void pickCustomerForTravel() throws Exception {
		CustomerListActivity pick = Robolectric.buildActivity(CustomerListActivity.class,
				new Intent().putExtra("CUSTOMERIDARRAY", new int[] { CustomerData.liId })).setup().get();
		AppTestSupport.settle();
		ExpandableListView groups = pick.findViewById(R.id.customer_expandlistview);
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		groups.expandGroup(0);
		// 李四 is already chosen: the tap is ignored
		groups.performItemClick(new View(pick), 1, 0);
		assertFalse(pick.isFinishing());
		AppTestSupport.type(pick, R.id.search, "王");
		ListView results = pick.findViewById(R.id.search_listview);
		assertEquals(1, results.getAdapter().getCount());
		// Picking 王五 from the search results finishes with result 10, his customerId in CUSTOMERID
		// and his name in NAME.
		results.performItemClick(new View(pick), 0, 0);
		assertTrue(pick.isFinishing());
		assertEquals(10, shadowOf(pick).getResultCode());
		assertEquals(CustomerData.wangId, shadowOf(pick).getResultIntent().getIntExtra("CUSTOMERID", 0));
		assertEquals("王五", shadowOf(pick).getResultIntent().getStringExtra("NAME"));
	}
}
