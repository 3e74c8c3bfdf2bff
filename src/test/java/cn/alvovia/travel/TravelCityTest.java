/*
 * Exercises the travel place picker end to end. A simulated network location fix fills in the
 * located address. Choosing a province and then its first city fills both fields. Saving returns
 * result code 30 with the typed address, and reopening the picker for the same city offers that
 * address from its history. open builds the screen with the same PROVINCE, CITY and ADD extras a
 * caller would pass, and text reads a TextView as a string.
 */
package cn.alvovia.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.TravelCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choose the travel place: locate, province and city from the lists, address, history of places. */
@RunWith(RobolectricTestRunner.class)
public class TravelCityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TravelData.account();
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	static TravelCityActivity open(String province, String city) throws Exception {
		Intent intent = new Intent(AppTestSupport.app(), TravelCityActivity.class).putExtra("PROVINCE", province)
				.putExtra("CITY", city).putExtra("ADD", "");
		TravelCityActivity screen = Robolectric.buildActivity(TravelCityActivity.class, intent).setup().get();
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.detailedAddress));
		return screen;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void locatesPicksSavesAndRemembers() throws Exception {
		LocationManager lm = (LocationManager) AppTestSupport.app().getSystemService(Context.LOCATION_SERVICE);
		// Turned on before open() so the provider is already enabled when the screen starts.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		TravelCityActivity screen = open("", "");
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(23.13);
		fix.setLongitude(113.26);
		// Delivers the fix to whatever listeners the screen registered on the shadowed manager.
		shadowOf(lm).simulateLocation(fix);
		AppTestSupport.settle();
		assertEquals("定位位置", text(screen, R.id.locationedPop));
		// Province and city are expected as 未知; only the coordinates 23.13,113.26 come from the
		// fix.
		assertEquals("未知 未知 23.13,113.26", text(screen, R.id.locationedAddress));

		screen.findViewById(R.id.province).performClick();
		Activity provinces = TravelScreens.open();
		ListView list = (ListView) provinces.findViewById(R.id.province_city_listview);
		// Position 17 of the province list is expected to be 广东; clicking it switches the same
		// list to that province's cities, which the title check confirms.
		list.performItemClick(null, 17, 17);
		assertEquals("广东", text(provinces, R.id.tvTitle));
		// City 0 of 广东 is expected to be 广州市; picking it finishes the picker, and returnTo passes
		// its result back to the caller.
		list.performItemClick(null, 0, 0);
		TravelScreens.returnTo(screen, provinces);
		assertEquals("广东", text(screen, R.id.province));
		assertEquals("广州市", text(screen, R.id.city));

		AppTestSupport.type(screen, R.id.detailedAddress, "天河路1号");
		screen.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		// 30 is the result code SendTravelTest also uses when it hands back a place result.
		assertEquals(30, shadowOf(screen).getResultCode());
		assertEquals("天河路1号", shadowOf(screen).getResultIntent().getStringExtra("ADDRESS"));

		// A fresh picker for the same province and city; its history must hold exactly the one
		// address just saved.
		TravelCityActivity again = open("广东", "广州市");
		ListView history = (ListView) again.findViewById(R.id.cityList);
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		assertEquals("天河路1号", text(again, R.id.detailedAddress));
	}
}
