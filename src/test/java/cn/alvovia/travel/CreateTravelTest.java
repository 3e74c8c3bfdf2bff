/*
 * Writes one travel report from the main screen's travel tab and checks it on screen and on the
 * server. Setup adds, through TravelData, the account, a member, a company and one client in that
 * company, then signs in. The test fills in theme and content, picks place, customer and colleague
 * on their own screens, and returns to the create screen from each with TravelScreens.returnTo. It
 * then adds a camera photo with a caption and saves. Running UploadComponentService afterwards
 * uploads the photo, and the report is read back from travel/list.
 */
package cn.alvovia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.listviewutil.PullDownView;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Write a travel report with place, customer, colleague, a captioned photo and content; save; the photo uploads. */
@RunWith(RobolectricTestRunner.class)
public class CreateTravelTest {
	Activity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TravelData.account();
		TravelData.member();
		// The companyId of the new company is needed to add the client 王五 under it, who is later
		// picked as the customer.
		int companyId = TravelData.call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "company/add", "companyName", "阿尔法公司")
				.getInt("companyId");
		TravelData.call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "client/add", "companyId", companyId, "name", "王五",
				"cmobile", "13800000011", "email", "", "department", "", "title", "");
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void writesAndSavesWithPhoto() throws Exception {
		main.findViewById(R.id.travelexpress).performClick();
		AppTestSupport.settle();
		main.findViewById(R.id.editorBtn).performClick();
		Activity create = AppTestSupport.startNext();

		shadowOf(create).setCurrentFocus(create.findViewById(R.id.themeEt));
		// Saving with an empty theme is refused; the expected hint text ends with a space.
		create.findViewById(R.id.perSaveBtn).performClick();
		assertEquals("请填写差旅主题 ", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(create, R.id.themeEt, "广州拜访");
		AppTestSupport.type(create, R.id.contentET, "拜访王五，谈合同");

		create.findViewById(R.id.address_layout).performClick();
		Activity city = TravelScreens.open();
		((TextView) city.findViewById(R.id.province)).setText("广东");
		((TextView) city.findViewById(R.id.city)).setText("广州市");
		AppTestSupport.type(city, R.id.detailedAddress, "天河路1号");
		shadowOf(city).setCurrentFocus(city.findViewById(R.id.detailedAddress));
		city.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		TravelScreens.returnTo(create, city);
		// The place is joined from province, city and detailed address with commas: 广东, 广州市 and
		// 天河路1号 give 广东,广州市,天河路1号.
		assertEquals("广东,广州市,天河路1号", ((TextView) create.findViewById(R.id.placeEt)).getText().toString());

		create.findViewById(R.id.addCustomer).performClick();
		Activity customers = TravelScreens.open();
		ExpandableListView companies = (ExpandableListView) customers.findViewById(R.id.customer_expandlistview);
		companies.expandGroup(0);
		// With group 0 expanded, flat position 0 is the company row and position 1 its first
		// client, 王五.
		companies.performItemClick(null, 1, 0);
		TravelScreens.returnTo(create, customers);

		create.findViewById(R.id.addColleague).performClick();
		Activity workmates = TravelScreens.open();
		ListView people = (ListView) workmates.findViewById(R.id.workmate_listview);
		// The first workmate is marked and sendBtn returns the choice; customer and colleague then
		// each add one row.
		people.performItemClick(null, 0, 0);
		workmates.findViewById(R.id.sendBtn).performClick();
		TravelScreens.returnTo(create, workmates);
		assertEquals(1, ((LinearLayout) create.findViewById(R.id.customerLayout)).getChildCount());
		assertEquals(1, ((LinearLayout) create.findViewById(R.id.colleagueLayout)).getChildCount());

		create.findViewById(R.id.addPic).performClick();
		AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(pick).clickOnItem(0);
		Intent camera = AppTestSupport.nextStarted();
		// A 1200 by 900 JPEG is written to the camera's output path to serve as the taken photo.
		Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath());
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
		// Returning the camera result adds a picture row whose child 1 is the caption field.
		LinearLayout row = (LinearLayout) ((LinearLayout) create.findViewById(R.id.picturesLayout)).getChildAt(0);
		((EditText) row.getChildAt(1)).setText("客户门店");

		create.findViewById(R.id.perSaveBtn).performClick();
		AppTestSupport.settle();
		// The test starts UploadComponentService itself, with start id 1, so that the saved photo
		// gets uploaded.
		Robolectric.buildService(UploadComponentService.class).create().startCommand(0, 1);
		AppTestSupport.settle();
		// the upload service's refresh broadcast reloads the list on the main screen
		ListView list = ((PullDownView) main.findViewById(R.id.travellist)).getListView();
		assertTrue(AppTestSupport.visibleTexts(list).contains("广州拜访"));

		// travel/list with an empty updateTime returns the reports. The first one is the report
		// just saved, with the client name, the caption as note and a non-empty filePath for the
		// uploaded photo.
		JSONObject travel = TravelData.call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "travel/list", "updateTime", "")
				.getJSONArray("list").getJSONObject(0);
		assertEquals("广州拜访", travel.getString("title"));
		assertEquals("天河路1号", travel.getString("address"));
		assertEquals("王五", travel.getJSONArray("customerInfos").getJSONObject(0).getString("name"));
		JSONObject picture = travel.getJSONArray("attachment").getJSONObject(0);
		assertEquals("客户门店", picture.getString("note"));
		assertFalse(picture.getString("filePath").isEmpty());
	}
}
