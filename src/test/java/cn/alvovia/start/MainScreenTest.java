/*
 * Walks one signed-in main screen through its tab bar, side menu, more popup and back button. Tabs
 * are checked through the shared AppConfig.tabIndex and the visibility of each tab's highlight
 * view. Badges are checked by setting AppConfig.groupUpdated before showMenu, and the exit through
 * AppConfig.exitRequested.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.config.AppConfig;

import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: menu header, the six tabs with highlight and badges, MODULE_KEY, the more popup, back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void tabsMenuAndBack() throws Exception {
		createAccount(MOBILE, PASSWORD);
		signIn(MOBILE, PASSWORD);
		// MODULE_KEY 400 selects the fourth tab, group, which is why groupback is the visible
		// highlight and tabIndex is 400.
		MainListInfoActivity main = Robolectric
				.buildActivity(MainListInfoActivity.class, new Intent().putExtra("MODULE_KEY", 400)).setup().get();
		settle();
		assertEquals(400, AppConfig.tabIndex);
		assertEquals(View.VISIBLE, main.findViewById(R.id.groupback).getVisibility());
		assertEquals(NAME, ((TextView) main.findViewById(R.id.nameView)).getText().toString());
		assertEquals("(经理)", ((TextView) main.findViewById(R.id.titleView)).getText().toString());

		int[] tabs = { R.id.message, R.id.data, R.id.addressbook, R.id.group, R.id.customer, R.id.travelexpress };
		int[] highlights = { R.id.messageback, R.id.databack, R.id.addressbookback, R.id.groupback, R.id.customerback,
				R.id.travelexpressback };
		// Clicking tab i sets tabIndex to 100 times i+1, so travelexpress at i = 5 gives 600. It
		// leaves only its own highlight visible and every other one INVISIBLE rather than GONE.
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			settle();
			assertEquals(100 * (i + 1), AppConfig.tabIndex);
			for (int j = 0; j < tabs.length; j++)
				assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, main.findViewById(highlights[j]).getVisibility());
		}

		// groupUpdated is read when showMenu runs, so it is set first; customerPoint stays GONE
		// because nothing marks customers as updated.
		AppConfig.groupUpdated = true;
		main.showMenu();
		assertEquals(View.VISIBLE, main.findViewById(R.id.groupPoint).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.customerPoint).getVisibility());

		main.findViewById(R.id.more).performClick();
		PopupWindow more = shadowOf(app()).getLatestPopupWindow();
		assertTrue(more.isShowing());
		assertNotNull(more.getContentView().findViewById(R.id.logOut));
		main.findViewById(R.id.more).performClick();
		assertFalse(more.isShowing());

		// The first back shows the exit hint and keeps the screen open; the second finishes it and
		// sets exitRequested.
		main.onBackPressed();
		assertEquals("再按一次退出团队通", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(AppConfig.exitRequested);
	}
}
