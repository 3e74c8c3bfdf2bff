/*
 * Unit checks, run under Robolectric at SDK 35, for helpers the list screens rely on: relative
 * time formatting, the strict comparison behind new-item badges, building full URLs from server
 * paths, and pinyin search keys. The pull-down view and the A–Z letter bar are also driven
 * directly. Listener calls are recorded in one-element arrays, because an anonymous class cannot
 * assign to a captured local variable but can change an array's elements.
 */
package cn.alvovia.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.listviewutil.OnPullDownListener;
import cn.alvovia.listviewutil.PullDownView;
import cn.alvovia.widget.MyLetterListView;
import cn.alvovia.widget.OnTouchingLetterChangedListener;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules the lists rest on: relative time, server URLs, pinyin search key, refresh dates, pull-down and A–Z bar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommonUtilTest {

	@Test
	public void datesUrlsAndPinyin() {
		// A time formatted at the current minute shows as 刚刚.
		assertEquals("刚刚", DateUtil.formatRelativeTime(DateUtil.formatNow("yyyy-MM-dd HH:mm")));
		// An old date shows in full without seconds and without leading zeros in month and day.
		assertEquals("2001-2-3 04:05", DateUtil.formatRelativeTime("2001-02-03 04:05:06"));
		// a badge is set only when the server date is strictly later than the last sync
		long sync = DateUtil.parseDate("2024-01-01 10:00:00").getTime();
		assertTrue(CommonUtil.isLessThan(sync, DateUtil.parseDate("2024-01-01 10:00:01").getTime()));
		assertFalse(CommonUtil.isLessThan(sync, DateUtil.parseDate("2024-01-01 10:00:00").getTime()));

		AppConfig.serverUrl = "http://127.0.0.1:8090/";
		// A relative path is joined to serverUrl without doubling the slash, and is
		// percent-encoded: space becomes %20 and # becomes %23.
		assertEquals("http://127.0.0.1:8090/upload/a%20b%231.jpg", CommonUtil.getFullUrl("/upload/a b#1.jpg"));
		// An absolute URL is returned unchanged.
		assertEquals("http://h/x/y.png", CommonUtil.getFullUrl("http://h/x/y.png"));

		assertEquals("zhangsan", CommonUtil.joinSetToString("张三"));
		// A character with two readings yields each combination, comma-separated, so 重庆 matches
		// both chongqing and zhongqing.
		assertTrue(Arrays.asList(CommonUtil.joinSetToString("重庆").split(",")).containsAll(Arrays.asList("chongqing", "zhongqing")));
		// Input that is only a space gives an empty key.
		assertEquals("", CommonUtil.joinSetToString(" "));
	}

	@Test
	public void pullDownAndLetterBar() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View root = LayoutInflater.from(activity).inflate(R.layout.teamlist, null);
		PullDownView pullDownView = (PullDownView) root.findViewById(R.id.listview);
		final int[] calls = new int[2];
		pullDownView.setOnPullDownListener(new OnPullDownListener() {
			public void onRefresh() { calls[0]++; }
			public void onLoadMore() { calls[1]++; }
		});
		assertNotNull(pullDownView.getListView());
		pullDownView.startRefresh();
		assertEquals(1, calls[0]);
		pullDownView.onRefreshComplete();
		pullDownView.setFooterHidden(false);
		// The footer count minus one is 1 when shown and 0 when hidden, so one other footer is
		// counted in both states.
		assertEquals(1, pullDownView.getListView().getFooterViewsCount() - 1);
		pullDownView.showLoading();
		assertEquals(1, calls[1]);
		pullDownView.onLoadComplete();
		pullDownView.setFooterHidden(true);
		assertEquals(0, pullDownView.getListView().getFooterViewsCount() - 1);

		MyLetterListView letters = new MyLetterListView(activity, Robolectric.buildAttributeSet().build());
		// The bar needs a size before touches can be mapped to letters.
		letters.layout(0, 0, 20, 270);
		final String[] picked = new String[1];
		letters.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String letter) { picked[0] = letter; }
		});
		// A touch near the top (y 15) picks A, and moving near the bottom (y 265) of the 270-pixel
		// height picks Z.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 15, 0));
		assertEquals("A", picked[0]);
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 265, 0));
		assertEquals("Z", picked[0]);
	}
}
