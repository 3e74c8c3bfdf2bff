/*
 * Checks the data tab, which lists the files attached to a colleague's message. A jpg row opens
 * the picture viewer, a pdf row starts a DownloadManager download and opens the file once it is
 * stored, and the txt row's star sets and clears the mark on the server. The download is completed
 * by writing bytes into the destination that the shadow DownloadManager recorded for the request,
 * then settling so the app notices the file.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.ShowPicActivity;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CryptoUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tab 200 lists the team's files; a picture opens, a file downloads and then opens, a star is set and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DataListTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/**
	 * Matches on the fileType text and looks only at laid-out children.
	 */
	private static View row(ListView list, String type) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.fileType)).getText().toString().equals(type))
				return list.getChildAt(i);
		throw new AssertionError("no " + type + " row");
	}

	/**
	 * The row's adapter position serves as both position and id for the item click.
	 */
	private static void tap(ListView list, View row) {
		int p = list.getPositionForView(row);
		list.performItemClick(row, p, p);
	}

	/**
	 * Reads the first message on the server and returns the mark of its attachment named notes,
	 * which is the txt row starred below. Returns -1 if no attachment has that name.
	 */
	private static int starOnServer() throws Exception {
		JSONArray att = AppTestSupport.call("message/obtainlist", "mobile", AppTestSupport.MOBILE, "password",
				CryptoUtils.encrypt(AppTestSupport.PASSWORD), "teamId", Msgs.teamId, "updateTime", "")
				.getJSONObject("result").getJSONArray("list").getJSONObject(0).getJSONArray("attachment");
		for (int i = 0; i < att.length(); i++)
			if (att.getJSONObject(i).getString("fileName").equals("notes"))
				return att.getJSONObject(i).getInt("mark");
		return -1;
	}

	@Test
	public void listOpenDownloadAndStar() throws Exception {
		Msgs.addOther();
		Msgs.postWithFiles();
		MainListInfoActivity main = (MainListInfoActivity) AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		main.findViewById(R.id.data).performClick();
		AppTestSupport.settle();
		ListView list = (ListView) main.findViewById(R.id.listview);
		// One row for each file the posted message carries.
		assertEquals(4, list.getChildCount());

		tap(list, row(list, "jpg"));
		Intent pic = AppTestSupport.nextStarted();
		assertEquals(ShowPicActivity.class.getName(), pic.getComponent().getClassName());
		assertEquals("dataList", pic.getStringExtra("source"));

		View plan = row(list, "pdf");
		tap(list, plan);
		assertEquals(View.VISIBLE, plan.findViewById(R.id.progressDataList).getVisibility());
		assertEquals(View.VISIBLE, plan.findViewById(R.id.cancelDownload).getVisibility());
		// The pdf download is the only pending task, and its download id locates the request
		// inside DownloadManager.
		FileRow task = (FileRow) AppConfig.downloadTasks.values().iterator().next();
		DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		File saved = new File(shadowOf(shadowOf(dm).getRequest(Long.parseLong(task.getDownloadId()))).getDestination().getPath());
		FileOutputStream out = new FileOutputStream(saved);
		out.write("content of plan".getBytes("UTF-8"));
		out.close();
		// Settling lets the progress check see the stored file and remove the task from the shared
		// map.
		AppTestSupport.settle();
		assertTrue(AppConfig.downloadTasks.isEmpty());
		// A second tap on a finished row opens the saved file with ACTION_VIEW instead of
		// downloading it again.
		tap(list, row(list, "pdf"));
		Intent open = AppTestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(saved.getCanonicalPath(), new File(open.getData().getPath()).getCanonicalPath());

		row(list, "txt").findViewById(R.id.starparent).performClick();
		AppTestSupport.settle();
		// The first tap sets the mark to 1 and the second sets it back to 0, each confirmed by
		// reading the server.
		assertEquals(1, starOnServer());
		row(list, "txt").findViewById(R.id.starparent).performClick();
		AppTestSupport.settle();
		assertEquals(0, starOnServer());
	}
}
