/*
 * Company picker. onCreate loads the companies for the current AppConfig login and team into the
 * list, adds a floating letter overlay window, and builds the letter index that maps initials to
 * list positions. When a child screen finishes with result 10, this screen finishes too, passing
 * the child's data on with result 100. The overlay is added straight to the WindowManager, so
 * onDestroy has to remove it.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.CompanyManager;
import cn.alvovia.adapter.CompanyListAdapter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

// 公司列表
public class CompanyListActivity extends BaseActivity {

	HashMap sectionIndex;
	ListView companyList;
	Intent intent;
	
	AutoCompleteTextView searchText;
	CompanyManager companyDao;
	CompanyLetterHideRunnable scrollListener;
	Handler handler;
	List companies = new ArrayList();
	int mark;
	TextView overlayText;
	public String[] sectionTitles;
	public boolean showSections = true;
	private MyLetterListView letterListView;
	
	// 在窗口上添加字母提示浮层
	static void initOverlay(CompanyListActivity activity) {
		// Exceptions are printed and swallowed, so a failed add leaves overlayText inflated but
		// not attached.
		try {
			activity.overlayText = (TextView) LayoutInflater.from(activity).inflate(R.layout.overlay, null);
			activity.overlayText.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).addView(activity.overlayText, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, so any child that returns 10 ends the
		// picker.
		switch (resultCode) {
		case 10:
			setResult(100, data);
			this.finish();
			CommonUtil.slideInFromRight(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companylist);
		intent=getIntent();
		mark = intent.getIntExtra("mark", 0);
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText("选择所在公司");
		ImageButton returnButton = findImageButton(R.id.ReturnToEntrance);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new CompanyListBackListener(this));
		// 绑定右边的字母滑动栏
		letterListView = (MyLetterListView) findViewById(R.id.myView);
		letterListView.setOnTouchingLetterChangedListener(new CompanyLetterListener(this));
		sectionIndex = new HashMap();
		handler = new Handler();
		// 隐藏字母提示
		scrollListener = new CompanyLetterHideRunnable(this);

		ImageButton addpersonButton = findImageButton(R.id.AddperBtn);
		addpersonButton.setVisibility(View.VISIBLE);
		addpersonButton.setOnClickListener(new CompanyListAddListener(this));

		companyDao = new CompanyManager(context);
		companyList = (ListView) findViewById(R.id.companyList);
		companyList.setDivider(null);
		
		companyList.setOnItemClickListener(new CompanyItemClickListener(this));

		searchText = (AutoCompleteTextView) findViewById(R.id.addresslist);
		searchText.addTextChangedListener(new CompanySearchWatcher(this));
		companyDao = new CompanyManager(context);
		companies = companyDao.listCompanies(AppConfig.loginId, AppConfig.teamId);

		CompanyListAdapter adapter = new CompanyListAdapter(context, companies);
		companyList.setCacheColorHint(Color.TRANSPARENT);
		companyList.setAdapter(adapter);
		initOverlay(this);
		indexSections();
	}

	@Override
	protected void onDestroy() {
		// The overlay is removed before super.onDestroy so its window does not outlive the
		// activity.
		CommonUtil.removeWindowView(this, overlayText);
		super.onDestroy();
	}

	/**
	 * Rebuilds the letter index from the companies now shown.
	 */
	final void indexSections() {
		sectionIndex.clear();
		// The array is sized to the list, but only rows that start a section get a title; the rest
		// stay null. An empty list gives an empty array and an empty map.
		sectionTitles = new String[companies.size()];

		for (int index = 0; index < companies.size(); index++) {
			String currentStr = getPinyinInitial(((CompanyEntity) companies.get(index)).getPinyin());
			// For index 0 the placeholder " " can never equal an initial, which is always one
			// uppercase letter or "#", so the first row always starts a section.
			String previewStr = (index - 1 >= 0) ? getPinyinInitial(((CompanyEntity) companies
							.get(index - 1)).getPinyin()) : " ";
			// Example: pinyins "apple", "Avon", "bing", "123" give initials A, A, B, #, so
			// sectionIndex is {A=0, B=2, #=3} and sectionTitles is [A, null, B, #]. Only
			// neighbouring rows are compared, so the list must be grouped by initial; a letter
			// that appears again later overwrites its map entry with the later index.
			if (!previewStr.equals(currentStr)) {
				String name = getPinyinInitial(((CompanyEntity) companies
						.get(index)).getPinyin());
				sectionIndex.put(name, index);
				sectionTitles[index] = name;
			}
		}
	}
	
	/**
	 * Takes the first character of the trimmed string. An ASCII letter is returned uppercased;
	 * anything else (a digit, a Chinese character) or a null or blank name gives "#". For example,
	 * " zhang" gives "Z".
	 */
	private static String getPinyinInitial(String name) {
		String word = "#";
		if (name == null)
			return word;
		if (name.trim().length() == 0) {
			return word;
		} else {
			char thisWord = name.trim().substring(0, 1).charAt(0);
			Pattern p = Pattern.compile("^[A-Za-z]+$");
			if (p.matcher(new StringBuilder(String.valueOf(thisWord))
					.toString()).matches()) {
				word = new StringBuilder(String.valueOf(thisWord)).toString()
						.toUpperCase();
			} else {
				word = "#";
			}
		}
		return word;
	}
}
