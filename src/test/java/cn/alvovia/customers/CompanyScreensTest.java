/*
 * Robolectric tests of the company screens: adding a company from the tab's plus popup, renaming
 * and deleting one inline in the customer tab's list, and picking or creating a company from
 * CustomerAddActivity. setUp creates an account, seeds 阿尔法公司 and 贝塔公司 through CustomerData, signs
 * in and opens the customer tab. serverCompanies reads the server's company list back as one
 * string, which the assertions compare or search. Started activities are built by hand from
 * captured intents, and their results are handed back with receiveResult.
 */
package cn.alvovia.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.account.CompanyListView;
import cn.alvovia.activity.CompanyAddActivity;
import cn.alvovia.activity.CompanyListActivity;
import cn.alvovia.activity.CustomerAddActivity;
import cn.alvovia.activity.MainListInfoActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Add a company, rename or delete it inline, pick one for a customer. */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {
	Activity main;
	/**
	 * Kept because every CustomerData.call needs it.
	 */
	int teamId;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		teamId = AppTestSupport.createAccount(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).getInt("teamId");
		CustomerData.seed(teamId);
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		// The customer tab is opened here so that CompanyListView.expandableListView is filled
		// before any test reads it.
		main.findViewById(R.id.customer).performClick();
		AppTestSupport.settle();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	String serverCompanies() throws Exception {
		// Joins the names in server order with a trailing comma, e.g. "阿尔法公司,贝塔公司,".
		JSONArray list = CustomerData.call("company/list", teamId).getJSONArray("list");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.length(); i++)
			names.append(list.getJSONObject(i).getString("companyName")).append(",");
		return names.toString();
	}

	@Test
	public void addCompanyFromThePlusPopup() throws Exception {
		main.findViewById(R.id.addButton).performClick();
		// The plus button shows a popup window, and its addCompany item opens CompanyAddActivity.
		shadowOf(AppTestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.addCompany).performClick();
		CompanyAddActivity add = AppTestSupport.startNext();
		// A save with an empty name is refused with a toast.
		add.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(add, R.id.CompanyNameEt, "贝塔公司");
		add.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		// 贝塔公司 already exists from seed, so it is refused.
		assertEquals("该公司已存在", ShadowToast.getTextOfLatestToast());
		// The name is padded with spaces. The check below finds 伽马公司 followed directly by a comma,
		// so no trailing space was stored.
		AppTestSupport.type(add, R.id.CompanyNameEt, " 伽马公司 ");
		add.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		assertTrue(serverCompanies(), serverCompanies().contains("伽马公司,"));
		Intent back = AppTestSupport.nextStarted();
		assertEquals(MainListInfoActivity.class.getName(), back.getComponent().getClassName());
		// After saving, the app returns to the customer tab with MODULE_KEY 500.
		assertEquals(500, back.getIntExtra("MODULE_KEY", 0));
	}

	@Test
	public void renameRefusesDuplicatesThenDeletes() throws Exception {
		ExpandableListAdapter adapter = CompanyListView.expandableListView.getExpandableListAdapter();
		// With a null convertView, a fresh header is built for group 0, 阿尔法公司; the clicks below
		// act on that view.
		View header = adapter.getGroupView(0, true, null, CompanyListView.expandableListView);
		header.findViewById(R.id.customerEdit).performClick();
		EditText name = header.findViewById(R.id.companyEt);
		assertEquals("阿尔法公司", name.getText().toString());
		name.setText("贝塔公司");
		header.findViewById(R.id.editCompanyBtn).performClick();
		AppTestSupport.settle();
		// Renaming to an existing company is refused with a toast containing 重名.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("重名"));
		name.setText("欧米伽公司");
		header.findViewById(R.id.editCompanyBtn).performClick();
		AppTestSupport.settle();
		// The renamed company keeps its first place in the server's list.
		assertEquals("欧米伽公司,贝塔公司,", serverCompanies());
		header.findViewById(R.id.customerDel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals("贝塔公司,", serverCompanies());
		// After the confirmed delete, both the server and the adapter show a single company.
		assertEquals(1, adapter.getGroupCount());
	}

	@Test
	public void pickCompanyOrAddOneFromThePicker() throws Exception {
		CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
		add.findViewById(R.id.addcompanyBtn).performClick();
		CompanyListActivity pick = AppTestSupport.startNext();
		ListView list = pick.findViewById(R.id.companyList);
		// Both seeded companies are listed until 贝 filters them down to 贝塔公司.
		assertEquals(2, list.getAdapter().getCount());
		AppTestSupport.type(pick, R.id.addresslist, "贝");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Picking a row finishes with result 10 and the company's name in the companyName extra.
		assertEquals(10, shadowOf(pick).getResultCode());
		assertEquals("贝塔公司", shadowOf(pick).getResultIntent().getStringExtra("companyName"));
		// Handing the result back to the form fills companyEt.
		shadowOf(add).receiveResult(new Intent(add, CompanyListActivity.class), 10, shadowOf(pick).getResultIntent());
		assertEquals("贝塔公司", ((EditText) add.findViewById(R.id.companyEt)).getText().toString());
		// "+" in the picker: the new company's name comes back through the picker as result 100
		pick = Robolectric.buildActivity(CompanyListActivity.class, new Intent().putExtra("mark", 1)).setup().get();
		pick.findViewById(R.id.AddperBtn).performClick();
		// The picker started CompanyAddActivity for a result, so that activity is built from the
		// captured intent.
		Intent addIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
		CompanyAddActivity companyAdd = Robolectric.buildActivity(CompanyAddActivity.class, addIntent).setup().get();
		AppTestSupport.type(companyAdd, R.id.CompanyNameEt, "德尔塔公司");
		companyAdd.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		assertEquals(10, shadowOf(companyAdd).getResultCode());
		shadowOf(pick).receiveResult(addIntent, 10, shadowOf(companyAdd).getResultIntent());
		// The picker passes the add screen's result 10 on as its own result 100, with the same
		// companyName.
		assertEquals(100, shadowOf(pick).getResultCode());
		assertEquals("德尔塔公司", shadowOf(pick).getResultIntent().getStringExtra("companyName"));
		assertTrue(serverCompanies().contains("德尔塔公司,"));
	}
}
