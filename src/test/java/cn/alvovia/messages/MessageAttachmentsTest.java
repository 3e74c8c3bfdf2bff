/*
 * Opens the detail of a message with four attachments and checks each attachment row. The first
 * opens ShowPicActivity with a url ending in /photo.jpg. The next two start downloads, and the
 * fourth is refused because two downloads are already pending. Cancelling one frees a slot.
 * Completing the other through the shadow DownloadManager lets its row open the file with
 * ACTION_VIEW. The shared AppConfig.downloadTasks map is read after each step to check its size.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.MessageContentActivity;
import cn.alvovia.activity.ShowPicActivity;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** On the detail screen a picture opens in ShowPicActivity; files download (two at a time, cancellable) and then open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageAttachmentsTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void viewPictureDownloadTwoCancelAndOpen() throws Exception {
		Msgs.addOther();
		int mid = Msgs.postWithFiles();
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		MessageContentActivity detail = Robolectric.buildActivity(MessageContentActivity.class,
				new Intent().putExtra("MSGID", mid).putExtra("QUEUEID", -10)).setup().get();
		AppTestSupport.settle();
		LinearLayout box = (LinearLayout) detail.findViewById(R.id.attachment_layout);
		assertEquals(4, box.getChildCount());

		box.getChildAt(0).performClick();
		Intent pic = AppTestSupport.nextStarted();
		assertEquals(ShowPicActivity.class.getName(), pic.getComponent().getClassName());
		assertTrue(pic.getStringExtra("url").endsWith("/photo.jpg"));
		// Building the viewer with that intent checks that it starts with the url it was given.
		Robolectric.buildActivity(ShowPicActivity.class, pic).setup();

		// Each attachment row is a group whose first child takes the click. That child's tag holds
		// the FileRow read below.
		View plan = ((ViewGroup) box.getChildAt(1)).getChildAt(0), notes = ((ViewGroup) box.getChildAt(2)).getChildAt(0);
		plan.performClick();
		notes.performClick();
		((ViewGroup) box.getChildAt(3)).getChildAt(0).performClick();
		// The fourth row is refused while two downloads are pending.
		assertEquals("下载队列已满，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(2, AppConfig.downloadTasks.size());
		FileRow planRow = (FileRow) plan.getTag(), notesRow = (FileRow) notes.getTag();
		assertEquals(View.VISIBLE, notesRow.getLoadingBar().getVisibility());
		// On a row that is downloading, the primary button cancels the download and removes the
		// task, leaving 1 in the map.
		notesRow.getPrimaryButton().performClick();
		assertEquals("下载已经取消", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppConfig.downloadTasks.size());

		// DownloadManager stores the plan; the progress thread then reports it finished and the row opens it.
		DownloadManager dm = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
		// The download id kept on the row locates the request and the file path it writes to.
		File saved = new File(shadowOf(shadowOf(dm).getRequest(Long.parseLong(planRow.getDownloadId()))).getDestination().getPath());
		FileOutputStream out = new FileOutputStream(saved);
		out.write("content of plan".getBytes("UTF-8"));
		out.close();
		AppTestSupport.settle();
		assertEquals(0, AppConfig.downloadTasks.size());
		// Once the task is removed, the row shows its icon again.
		assertEquals(View.VISIBLE, planRow.getIcon().getVisibility());
		// Clicking the same child again now opens the stored file instead of starting a download.
		plan.performClick();
		Intent open = AppTestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(saved.getCanonicalPath(), new File(open.getData().getPath()).getCanonicalPath());
	}
}
