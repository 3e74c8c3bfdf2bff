/*
 * Builds MessageAddActivity and hands each picker's result back by hand. pick clicks a button and
 * returns the intent that was started for a result, and answer replays a built picker's result
 * code and intent into the add screen. One test checks the file size limit of the chooser. The
 * other attaches a photo, a sketch, a file and a recording, picks a recipient, sends, and runs
 * UploadComponentService. It then fetches each attachment's filePath from the server to show that
 * content was uploaded.
 */
package cn.alvovia.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.FileChooserActivity;
import cn.alvovia.activity.MessageAddActivity;
import cn.alvovia.activity.PSelectReciverActivity;
import cn.alvovia.activity.PanelActivity;
import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.util.CryptoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A photo, a sketch, a file and a voice recording are attached, sent, and uploaded by PUT. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sketch is decoded with BitmapFactory, as on a device
public class MessageAttachTest {
	@Before
	public void setUp() throws Exception {
		Msgs.setUp();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/** Starts the picker behind a button and hands the picker's answer back, as the system does. */
	private static Intent pick(MessageAddActivity add, int button) {
		add.findViewById(button).performClick();
		return shadowOf(add).getNextStartedActivityForResult().intent;
	}

	private static void answer(MessageAddActivity add, Intent request, Activity picker) {
		ShadowActivity s = shadowOf(picker);
		// Delivers the picker's result as onActivityResult on the add screen, tied to the original
		// request intent.
		shadowOf(add).receiveResult(request, s.getResultCode(), s.getResultIntent());
	}

	private static void write(File f, Bitmap image) throws Exception {
		// The capture target's folder may not exist yet, so it is created before writing.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		image.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Picks a file of the card in the app's file chooser. */
	private static void chooseFile(MessageAddActivity add, String name) {
		Intent file = pick(add, R.id.file);
		// The chooser is built from the very intent the add screen requested, so its result
		// returns through that request.
		FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, file).setup().get();
		ListView files = (ListView) chooser.findViewById(R.id.list);
		// Each matching entry is clicked with a freshly inflated item view, which is not attached
		// to the list.
		for (int i = 0; i < files.getAdapter().getCount(); i++)
			if (((File) files.getAdapter().getItem(i)).getName().equals(name))
				files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
		answer(add, file, chooser);
	}

	@Test
	public void refusesFileOverTwentyMegabytes() throws Exception {
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		MessageAddActivity add = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
		RandomAccessFile big = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "big.zip"), "rw");
		// 21 × 1024 × 1024 = 22,020,096 bytes, just over 20 MB. setLength sizes the file without
		// writing any content.
		big.setLength(21 * 1024 * 1024);
		big.close();
		chooseFile(add, "big.zip");
		assertEquals(add.getString(R.string.file_size_extra), ShadowToast.getTextOfLatestToast());
		// A refused file adds no row to the attachment strip.
		assertEquals(0, ((LinearLayout) add.findViewById(R.id.attachments)).getChildCount());
		big = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "small.zip"), "rw");
		// 3000 bytes is under the limit, so this file is accepted as the one row.
		big.setLength(3000);
		big.close();
		chooseFile(add, "small.zip");
		assertEquals(1, ((LinearLayout) add.findViewById(R.id.attachments)).getChildCount());
	}

	@Test
	public void attachPhotoSketchFileAndVoiceThenUpload() throws Exception {
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		MessageAddActivity add = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
		EditText content = (EditText) add.findViewById(R.id.content);
		content.requestFocus();
		// Focus is recorded in the shadow too, so getCurrentFocus on the activity returns the
		// content field.
		shadowOf(add).setCurrentFocus(content);
		content.setText("四个附件");

		// photo: the camera app writes the picture where the capture intent asks
		shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
				new android.content.pm.ResolveInfo());
		Intent camera = pick(add, R.id.takephoto);
		// Writes a 1000 × 750 JPEG to the path given in the capture intent's "output" Uri, where a
		// camera app would save it.
		write(new File(((Uri) camera.getParcelableExtra("output")).getPath()), Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888));
		// The result intent is empty, so the add screen must take the picture from the output path
		// it chose.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// sketch
		Intent sketch = pick(add, R.id.pic);
		PanelActivity panel = Robolectric.buildActivity(PanelActivity.class, sketch).setup().get();
		// Saves the panel without drawing anything.
		panel.findViewById(R.id.AddSave).performClick();
		answer(add, sketch, panel);
		// file from the card
		File report = new File(Environment.getExternalStorageDirectory(), "report.pdf");
		FileOutputStream out = new FileOutputStream(report);
		out.write("%PDF-1.4 report".getBytes("UTF-8"));
		out.close();
		chooseFile(add, "report.pdf");
		// voice: the microphone fills the file while recording
		add.findViewById(R.id.record).performClick();
		String voice = Msgs.field(add, "voicePath");
		out = new FileOutputStream(voice);
		// 3000 zero bytes written before stopping, so the recording file is not empty.
		out.write(new byte[3000]);
		out.close();
		add.findViewById(R.id.end).performClick();
		// One row for each of the four attachments.
		assertEquals(4, ((LinearLayout) add.findViewById(R.id.attachments)).getChildCount());

		add.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		PSelectReciverActivity select = Robolectric.buildActivity(PSelectReciverActivity.class,
				shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
		AppTestSupport.settle();
		ListView members = (ListView) select.findViewById(R.id.teamuser_listview);
		// Selects the first team member as the recipient.
		members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
		select.findViewById(R.id.sendBtn).performClick();
		select.findViewById(R.id.sendBtn).performClick();
		AppTestSupport.settle();
		// Runs the service's start by hand with start id 1 to upload the attachments of the sent
		// message.
		Robolectric.buildService(UploadComponentService.class).create().get().onStart(new Intent(), 1);
		AppTestSupport.settle();

		// The sent message is the first in the server's list, so its attachment array is checked.
		JSONArray att = AppTestSupport.call("message/obtainlist", "mobile", AppTestSupport.MOBILE, "password",
				CryptoUtils.encrypt(AppTestSupport.PASSWORD), "teamId", Msgs.teamId, "updateTime", "")
				.getJSONObject("result").getJSONArray("list").getJSONObject(0).getJSONArray("attachment");
		assertEquals(4, att.length());
		for (int i = 0; i < att.length(); i++) {
			// Each filePath is fetched over HTTP and must yield at least one byte. The file name
			// serves as the failure message.
			InputStream in = new URL(att.getJSONObject(i).getString("filePath")).openStream();
			assertTrue(att.getJSONObject(i).getString("fileName"), in.readAllBytes().length > 0);
			in.close();
		}
	}
}
