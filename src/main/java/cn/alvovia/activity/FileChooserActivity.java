/*
 * Browses external storage, starting at its root, as a list of folders and of files with supported
 * extensions. listDirectory rebuilds the files array and a new adapter for each folder. The item
 * click listener and the back key drive navigation: back goes to the parent folder and finishes
 * the screen once the root is left. scrollPosition is applied by listDirectory only when
 * needScroll is set.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FileChooserActivity extends BaseActivity {

	File rootDir;
	File currentDir;
	File files[];
	ListView fileListView;
	FileChooserAdapter fileAdapter;
	int scrollPosition = 0;
	boolean needScroll = false;
	/**
	 * Matched case-sensitively against the text after the last dot, so photo.JPG does not match
	 * jpg and is not listed.
	 */
	String supportedExtensions[] = { "zip", "rar", "pdf", "ppt", "xls", "xlsx",
			"doc", "docx", "pptx", "jpg", "wrf", "wmv", "pps", "flv", "gif",
			"mpp", "mppx", "png", "txt", "caf", "mp3", "wav", "amr" };
	ArrayList selectedFiles = new ArrayList();

	/**
	 * A folder that cannot be listed, where listFiles returns null, shows as empty.
	 */
	final void listDirectory(File f) {
		
		currentDir = f;
		
		setTitle(currentDir.getPath());
		File[] files = f.listFiles();
		if (files == null) {
			files = new File[0];
		}
		ArrayList directories = new ArrayList();
		ArrayList regularFiles = new ArrayList();
		for (int i = 0; i < files.length; i++) {
			File item = files[i];
			// Hidden entries are skipped, and so is any directory named "alvovia".
			if (item.isHidden()) {

			} else if (item.isDirectory() && !item.getName().equals("alvovia")) {
				directories.add(item);
			} else if (item.isFile()) {
				// The extension is taken from the full path after its last dot, so a file name
				// without a dot yields text containing a slash, which matches no entry.
				String fileExtension = files[i].toString()
						.substring(files[i].toString().lastIndexOf(".") + 1);
				if (Arrays.asList(supportedExtensions).contains(fileExtension)) {
					regularFiles.add(item);
				}
			}
		}
		FileNameComparator fileComparator = new FileNameComparator(this);
		Collections.sort(directories, fileComparator);
		Collections.sort(regularFiles, fileComparator);
		// Directories come first, then files, each group sorted by FileNameComparator.
		this.files = new File[directories.size() + regularFiles.size()];
		System.arraycopy(directories.toArray(), 0, this.files, 0,
				directories.size());
		System.arraycopy(regularFiles.toArray(), 0, this.files,
				directories.size(), regularFiles.size());
		fileAdapter = new FileChooserAdapter(this, this);
		fileListView.setAdapter(fileAdapter);
		// A pending scroll is applied once and then reset, so later listings do not reuse it.
		if (needScroll) {
			fileListView.smoothScrollToPosition(scrollPosition);
			scrollPosition = 0;
			needScroll = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filechooser);
		fileListView = (ListView) this.findViewById(R.id.list);
		fileListView.setOnItemClickListener(new FileChooserItemClickListener(
				this));
		rootDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		if (rootDir.exists() && rootDir.canRead()) {
			listDirectory(rootDir);
		} else {
			CommonUtil.showToast(this, "不能读取存储卡信息");
			finish();
		}
		fileListView.setDivider(null);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When the current folder's parent equals the storage root's parent, the current
			// folder is the root, and back finishes the screen. Otherwise needScroll makes the
			// parent's listing scroll to scrollPosition.
			String path = currentDir.getParent();
			if (path.equals(Environment.getExternalStorageDirectory()
					.getParent())) {
				finish();
			} else {
				needScroll = true;
				listDirectory(new File(path));
			}
			handled = true;
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}
}
