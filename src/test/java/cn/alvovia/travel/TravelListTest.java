/*
 * Checks the travel list against eleven reports of the signed-in account plus one from 李四 that
 * names it as reviewer. The test opens the tab, pulls to refresh, and expects a tip counting 12
 * new reports and a first page of 10 rows. It then loads more until the last page and its end
 * toast, switches categories from the title's popup menu, and finally checks the back-to-top
 * button. rows unwraps the header-and-footer adapter so counts include report rows only.
 */
package cn.alvovia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.listviewutil.PullDownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tab 600 lists travel reports: pull-down sync with its tip, load more, categories, back to top. */
@RunWith(RobolectricTestRunner.class)
public class TravelListTest {
	Activity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TravelData.account();
		TravelData.member();
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		// Eleven own reports plus 李四's one make 12, more than one page of 10.
		for (int i = 1; i <= 11; i++)
			TravelData.travel(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "差旅" + i);
		// Names the signed-in member as reviewer, so this report belongs in the 待评阅 category.
		TravelData.travel(TravelData.MOBILE2, TravelData.PASSWORD2, "请评阅", AppConfig.teamUserId);
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Picks a category from the title's menu. */
	void category(int item) throws Exception {
		main.findViewById(R.id.tvTitle).performClick();
		// The title click shows a popup; the latest popup the shadow application recorded is taken
		// as that menu.
		PopupWindow popup = shadowOf(AppTestSupport.app()).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.menuList);
		menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
		AppTestSupport.settle();
	}

	@Test
	public void syncsPagesFiltersAndScrollsBack() throws Exception {
		main.findViewById(R.id.travelexpress).performClick();
		AppTestSupport.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.travel_tips).getVisibility());
		PullDownView pull = (PullDownView) main.findViewById(R.id.travellist);
		ListView list = pull.getListView();

		pull.startRefresh();
		AppTestSupport.settle();
		assertEquals("12条新差旅", ((TextView) main.findViewById(R.id.travel_count)).getText().toString());
		// All 12 count as new, but only one page of 10 is shown.
		assertEquals(10, rows(list).getCount());

		pull.showLoading();
		AppTestSupport.settle();
		// Loading more adds the remaining 2: 10 + 2 = 12.
		assertEquals(12, rows(list).getCount());
		pull.showLoading();
		AppTestSupport.settle();
		// A further load finds nothing more, which gives the end toast.
		assertEquals("无更多差旅!", ShadowToast.getTextOfLatestToast());

		category(1);
		assertEquals("我的差旅", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(10, rows(list).getCount());
		category(3);
		assertEquals("待评阅", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
		// Only 李四's report waits for this account's review.
		assertEquals(1, rows(list).getCount());
		assertTrue(AppTestSupport.visibleTexts(list).contains("请评阅"));

		// Made visible by hand so the click's effect can be seen without scrolling the list.
		main.findViewById(R.id.topBtn).setVisibility(View.VISIBLE);
		main.findViewById(R.id.topBtn).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.topBtn).getVisibility());
	}
}
