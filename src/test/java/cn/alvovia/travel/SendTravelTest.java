/*
 * Checks that a new travel report reaches its reviewer even when it is written offline. First
 * every network is marked disconnected; choosing a place and a reviewer and sending then only
 * saves the report locally. Once the network is back, the list row's send button and a manually
 * started upload service deliver the report. setUp registers the account and the second member 李四,
 * whose own travel/list is read at the end to confirm he received the report. network flips the
 * shadowed connection state of each NetworkInfo the ConnectivityManager lists.
 */
package cn.alvovia.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.CreateTravelActivity;
import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.listviewutil.PullDownView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choose reviewers and send; offline the report is queued, and its "发送" button sends it through the upload service. */
@RunWith(RobolectricTestRunner.class)
public class SendTravelTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TravelData.account();
		TravelData.member();
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	static void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void sendsToReviewerThroughTheQueue() throws Exception {
		CreateTravelActivity create = Robolectric.buildActivity(CreateTravelActivity.class).setup().get();
		shadowOf(create).setCurrentFocus(create.findViewById(R.id.themeEt));
		AppTestSupport.type(create, R.id.themeEt, "深圳出差");
		AppTestSupport.type(create, R.id.contentET, "参加展会");
		create.findViewById(R.id.address_layout).performClick();
		// The place picker is not run; its result is handed back directly with result code 30, the
		// code TravelCityTest expects that picker to set, plus province, city and address extras.
		shadowOf(create).receiveResult(AppTestSupport.nextStarted(), 30, new Intent().putExtra("PROVINCE", "广东")
				.putExtra("CITY", "深圳市").putExtra("ADDRESS", ""));

		network(false);
		create.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		// Runs the reviewer picker that the previous click started for a result.
		Activity reviewers = TravelScreens.open();
		assertEquals("选择评阅人", ((android.widget.TextView) reviewers.findViewById(R.id.tvTitle)).getText().toString());
		((ListView) reviewers.findViewById(R.id.workmate_listview)).performItemClick(null, 0, 0);
		reviewers.findViewById(R.id.sendBtn).performClick();
		Activity chosen = AppTestSupport.startNext();
		chosen.findViewById(R.id.sendBtn).performClick();
		AppTestSupport.settle();
		assertEquals("离线保存成功", ShadowToast.getTextOfLatestToast());

		network(true);
		Activity main = AppTestSupport.startNext();
		ListView list = ((PullDownView) main.findViewById(R.id.travellist)).getListView();
		// The test reads adapter position 1 as the queued report's row; this list's adapter wraps
		// header views, which take the first positions.
		Button send = (Button) list.getAdapter().getView(1, null, list).findViewById(R.id.sendBtn);
		assertEquals("发送", send.getText().toString());
		send.performClick();
		// Robolectric does not run a service just because the app starts it, so the upload service
		// is created and sent one start command here (flags 0, startId 1).
		Robolectric.buildService(UploadComponentService.class).create().startCommand(0, 1);
		AppTestSupport.settle();

		// Read as 李四 with an empty updateTime, so all his live reports return; this report is the
		// only one.
		JSONObject travel = TravelData.call(TravelData.MOBILE2, TravelData.PASSWORD2, "travel/list", "updateTime", "")
				.getJSONArray("list").getJSONObject(0);
		assertEquals("深圳出差", travel.getString("title"));
		// The server adds 1 when the reader is a colleague and 2 when a reviewer, so 2 means 李四 is
		// only a reviewer.
		assertEquals(2, travel.getInt("type"));
	}
}
