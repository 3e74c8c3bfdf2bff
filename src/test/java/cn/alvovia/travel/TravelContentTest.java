/*
 * Checks how a report written by 李四 for the signed-in user is shown and reviewed. setUp registers
 * both accounts and has TravelData create the report with a customer and an uploaded photo. It
 * then opens the travel tab and refreshes, so openReport can click the first data row below the
 * header views. readsReport checks the fields, the photo caption and that the review button shows.
 * reviewsReport checks the 140-character limit of the review box and that a posted review appears
 * on the screen opened afterwards.
 */
package cn.alvovia.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.listviewutil.PullDownView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Read a travel report sent for review (details, photo slider, reviews), and review it. */
@RunWith(RobolectricTestRunner.class)
public class TravelContentTest {
	Activity main;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		TravelData.account();
		TravelData.member();
		main = AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		TravelData.reportWithPhoto(AppConfig.teamUserId);
		main.findViewById(R.id.travelexpress).performClick();
		AppTestSupport.settle();
		((PullDownView) main.findViewById(R.id.travellist)).startRefresh();
		AppTestSupport.settle();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	Activity openReport() throws Exception {
		ListView list = ((PullDownView) main.findViewById(R.id.travellist)).getListView();
		// The first data row comes right after the header views, so its position equals the header
		// count.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return AppTestSupport.startNext();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void readsReport() throws Exception {
		Activity report = openReport();
		assertEquals("广州拜访", text(report, R.id.title));
		assertEquals("广东 广州市 天河路1号", text(report, R.id.address));
		assertEquals("王五 ", text(report, R.id.customer));
		assertEquals("张三 ", text(report, R.id.reviewer));
		assertEquals("门店照片", text(report, R.id.tvSlideTitle));
		// Contains rather than equals: the stored content is HTML with 王五 in bold, so only the
		// plain words are checked.
		assertTrue(text(report, R.id.content).contains("拜访王五"));
		assertEquals(View.VISIBLE, report.findViewById(R.id.reviewBtn).getVisibility());
	}

	@Test
	public void reviewsReport() throws Exception {
		Activity report = openReport();
		report.findViewById(R.id.reviewBtn).performClick();
		Activity writer = AppTestSupport.startNext();
		EditText review = (EditText) writer.findViewById(R.id.contentEt);
		// 140 NUL characters with each replaced by 好 fill the box exactly to its limit.
		review.setText(new String(new char[140]).replace('\0', '好'));
		review.setSelection(140);
		// One more character must be refused, so the length stays 140 and the remaining counter
		// shows 0.
		review.append("多");
		assertEquals(140, review.length());
		assertEquals("0", text(writer, R.id.reamin));
		review.setText("同意，注意回款");
		writer.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		// The screen started after posting is expected to show the report again, with the new
		// review in its reply area.
		Activity again = AppTestSupport.startNext();
		List<String> texts = AppTestSupport.visibleTexts(again.findViewById(R.id.replyContent));
		assertTrue(texts.toString(), texts.contains("同意，注意回款"));
	}
}
