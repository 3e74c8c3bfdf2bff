/*
 * Lists phone contacts with a search box and an alphabetic side index. onCreate wires the search
 * watcher, the index listener, a Handler and a HideIndexRunnable, and reads the "mark" and
 * "function" extras. onResume starts ContactsLoadTask each time, and showContacts installs a new
 * adapter for whatever list it is given. The static helpers normalise numbers and pick each name's
 * index letter. The index overlay lives in its own window, added by initOverlay and removed in
 * onDestroy.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class PhoneAddressListActivity extends BaseActivity {
	int markMode;
	TextView overlayText;
	public String[] letters;
	private MyLetterListView letterListView;
	EditText searchEdit;
	ListView listView;
	PhoneAddressAdapter contactAdapter;
	private TextWatcher searchWatcher = new SearchTextWatcher4(this);
	private View.OnClickListener itemClickListener = new SearchClickListener(
			this);
	Intent intent;
	Handler handler;
	HideIndexRunnable letterOverlay;
	ArrayList contacts;
	/**
	 * True until finishLoading is called.
	 */
	boolean loading = true;
	HashMap contactMap;
	ProgressBar progressBar;
	List selected = new ArrayList();
	public boolean overlayPending = true;
	String functionName;

	// 去掉 +86 前缀以及空格和横线
	static String formatPhoneNumber(String number) {
		// Only a leading "+86" is stripped, while spaces and hyphens are removed anywhere, so "+86
		// 138-0000-0000" becomes "13800000000".
		return (number.startsWith("+86") ? number.substring(3) : number)
				.replaceAll(" ", "").replaceAll("-", "");
	}

	void showContacts(List list) {
		contactAdapter = new PhoneAddressAdapter(this, this, list);
		listView.setAdapter(contactAdapter);
	}

	// 取名字首字母作为索引，非字母返回 #
	static String getIndexLetter(String name) {
		// Only the first non-space character is tested, so " bob" gives "B" and a name starting
		// with a Chinese character or a digit gives "#".
		if (name != null && name.trim().length() != 0) {
			char first = name.trim().substring(0, 1).charAt(0);
			if (Pattern.compile("^[A-Za-z]+$")
					.matcher(String.valueOf(first)).matches()) {
				return String.valueOf(first).toUpperCase();
			}
		}
		return "#";
	}

	void finishLoading() {
		loading = false;
	}

	/**
	 * The overlay is a separate window above the activity and starts invisible. It is neither
	 * touchable nor focusable, so touches reach the list beneath.
	 */
	void initOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(
				overlayText, params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addresslistview);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText(this.context.getResources()
				.getString(R.string.addressin));
		progressBar = (ProgressBar) this.findViewById(R.id.pb);

		// Defaults to 0 when the launching intent has no "mark" extra.
		markMode =
		 this.getIntent().getIntExtra("mark",0);
		ImageButton btIBack = findImageButton(R.id.ReturnToEntrance);
		btIBack.setVisibility(View.VISIBLE);
		btIBack.setOnClickListener(new PhoneAddressListInfoClickListener(this));
		this.intent = this.getIntent();

		this.functionName = intent.getStringExtra("function");

		this.listView = (ListView) findViewById(R.id.listview);
		searchEdit = (EditText) findViewById(R.id.search);
		searchEdit.addTextChangedListener(searchWatcher);

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView
				.setOnTouchingLetterChangedListener(new PhoneIndexListener(this));
		contactMap = new HashMap();
		handler = new Handler();
		letterOverlay = new HideIndexRunnable(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new load task starts on every resume, so the contact list is reloaded each time the
		// screen returns.
		ContactsLoadTask contactsLoadTask = new ContactsLoadTask(this,
				this.context);
		contactsLoadTask.showProgressIfConnected("加载中");

	}

	@Override
	protected void onDestroy() {
		CommonUtil.removeWindowView(this, overlayText);
		super.onDestroy();
	}

}
