/*
 * Shows one customer read from the local store: avatar, name, title, company, department, phone,
 * email, and the notes drawn as plain views. onCreate loads the customer by the id in the
 * launching intent, fills the fields and builds the note rows. onResume reloads the customer but
 * refreshes only the avatar. On return from another screen, result code 20 carries edited fields
 * back, and request code 1 clears the notes and reloads them with LoadCustomerInfoTask.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.CustomerManager;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.entity.CustomerNoteEntity;
import cn.alvovia.service.CompanyService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoActivity extends BaseActivity {

	TextView nameView;
	TextView titleView;
	TextView companyView;
	TextView departmentView;
	WebImageView avatarView;
	TextView phoneView;
	TextView emailView;
	TextView noteTimeView;
	TextView noteContentView;
	CustomerManager customerDao;
	CompanyService companyDao;
	CustomerEntity customer;
	CompanyEntity company;
	Intent intent;
	int customerId;
	List notes = new ArrayList();
	private ImageView lineView;
	private ImageButton noteButton;
	private ImageButton callButton;
	private ImageButton messageButton;
	LinearLayout noteContainer;
	ScrollView scrollView;
	/**
	 * Leaves the view's current text when text is null or empty; whitespace-only text is still
	 * set.
	 */
	static void setTextIfPresent(TextView view, String text) {
		if (text != null && !text.isEmpty()) {
			view.setText(text);
		}
	}
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Result 20 carries the edited values as extras. Title, department, phone and email fall
		// back to a placeholder when blank after trimming, e.g. "  " shows the placeholder;
		// otherwise the untrimmed value is shown. Company is passed as it comes, so an empty one
		// keeps the old text.
		if (20 == resultCode) {
			nameView.setText(intent.getStringExtra("name"));

			String title = !(intent.getStringExtra("title").trim().isEmpty()) ? intent
					.getStringExtra("title").toString() : "未填写职位";
			setTextIfPresent(titleView, title);
			setTextIfPresent(companyView, intent.getStringExtra("company"));
			String department = !(intent.getStringExtra("department").trim().isEmpty()) ? intent
					.getStringExtra("department").toString() : "未填写部门";
			setTextIfPresent(departmentView, department);
			String phone = !(intent.getStringExtra("phone").trim().isEmpty()) ? intent
					.getStringExtra("phone").toString() : "未填写电话";
			setTextIfPresent(phoneView, phone);
			String email = !(intent.getStringExtra("email").trim().isEmpty()) ? intent
					.getStringExtra("email").toString() : "未填写邮箱";
			setTextIfPresent(emailView, email);
		} else if (1 == requestCode) {
			noteContainer.removeAllViews();
			new LoadCustomerInfoTask(this, context).showDefaultProgressIfConnected();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	ImageView memoIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerinfo);
		customerDao = new CustomerManager(context);
		customer = new CustomerEntity();
		companyDao = new CompanyService(context);
		intent = this.getIntent();
		customerId = intent.getIntExtra("customerId", 0);
		customer = customerDao.getCustomer(customerId);
		// Refreshes from the network on a plain thread, only when online and noteCache
		// has no entry for this id.
		if (CommonUtil.isNetworkAvailable(context) 
				&& AppConfig.noteCache.get(customerId) == null) {
			// RefreshCustomerRunnable receives this activity and runs off the main thread while
			// the views below are filled from the local store.
			new Thread(new RefreshCustomerRunnable(this)).start();
		}
		scrollView = (ScrollView)findViewById(R.id.sview);
		nameView = (TextView) this.findViewById(R.id.cname);
		titleView = (TextView) this.findViewById(R.id.ctitle);
		avatarView = (WebImageView) this.findViewById(R.id.perhead);
		companyView = (TextView) this.findViewById(R.id.ccompany);
		departmentView = (TextView) this.findViewById(R.id.cdepartment);
		phoneView = (TextView) this.findViewById(R.id.phoneormeg);
		emailView = (TextView) this.findViewById(R.id.cusemail);
		
		noteButton = (ImageButton) findViewById(R.id.noteBtn);
		callButton = (ImageButton) findViewById(R.id.callBtn);
		messageButton = (ImageButton) findViewById(R.id.messageBtn);
		memoIcon = findImageView(R.id.memo);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		TextView titleTv = (TextView) this.findViewById(R.id.tvTitle);
		titleTv.setText(context.getResources().getString(
				R.string.customerinfo));
		
		ImageButton returnBtn = findImageButton(R.id.ReturnToEntrance);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new BackClickListener(this));

		ImageButton editorBtn = findImageButton(R.id.pereditorBtn);
		editorBtn.setVisibility(View.VISIBLE);
		editorBtn.setOnClickListener(new EditCustomerClickListener(this));

		noteButton.setOnClickListener(new NoteClickListener(this));
		callButton.setOnClickListener(new CallClickListener(this));
		messageButton.setOnClickListener(new SmsClickListener(this));
		customer = customerDao.getCustomer(customerId);
		// The company is looked up by the customer's company id, and the empty CompanyEntity made
		// first is replaced by the result.
		int companyId = customer.getCompanyId();
		company = new CompanyEntity();
		company = companyDao.getCompany(companyId);
		
		notes = customerDao.listCustomerNotes(customer.getCustomerId());
		// The avatar loads only when the photo path is non-blank. Its cache name is the text after
		// the last slash, e.g. /up/h/12.jpg gives 12.jpg, stored in a folder named by loginId. The
		// stored path is passed through CommonUtil.getFullUrl for the download.
		if (customer.getPhoto() != null && !customer.getPhoto().trim().isEmpty()) {
			String cachePicName = customer.getPhoto().substring(customer.getPhoto().lastIndexOf("/") + 1);
			String cacheDir = "/alvovia/" + AppConfig.loginId + "/avatar/";
			avatarView.loadImageOrClear(CommonUtil.getFullUrl(customer.getPhoto()),
					cacheDir, cachePicName);
		}
		nameView.setText(customer.getName().toString());
	
		
		// Each of these fields is set only when non-empty, so an empty value keeps the layout's
		// text.
		setTextIfPresent(titleView, customer.getTitle().toString());
		setTextIfPresent(companyView, company.getName().toString());
		setTextIfPresent(departmentView, customer.getDepartment().toString());
 		setTextIfPresent(phoneView, customer.getPhone().toString());
		setTextIfPresent(emailView, customer.getEmail().toString());
		noteContainer = (LinearLayout) this.findViewById(R.id.cureplyContent);
		// The memo icon shows only when at least one note exists.
		if(notes.size()==0){
			memoIcon.setVisibility(View.GONE);
		}else{
			memoIcon.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < notes.size(); i++) {
			noteTimeView = new TextView(context);
			noteTimeView.setText(((CustomerNoteEntity) notes.get(i))
					.getCreateTime());
			noteTimeView.setTextColor(Color.rgb(68, 68, 68));
			noteTimeView.setTextSize(16);
			noteTimeView.setPadding(10, 2, 0, 2);
			noteContentView = new TextView(context);
			noteContentView.setText(((CustomerNoteEntity) notes.get(i))
					.getContent());
			noteContentView.setTextColor(Color.rgb(113, 113, 113));
			noteContentView.setTextSize(17);
			noteContentView.setPadding(10, 0, 0, 2);
			lineView = new ImageView(context);
			lineView.setPadding(0, 8, 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			lineView.setLayoutParams(params);
			lineView.setBackgroundResource(R.drawable.lines);
			noteContainer.addView(noteTimeView);
			noteContainer.addView(noteContentView);
			noteContainer.addView(lineView);
		}

	}

	/**
	 * Starts MainListInfoActivity before the default back handling finishes this screen, so back
	 * leads to that list.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainListInfoActivity.class);
		startActivity(intent);
		super.onBackPressed();

	}

	/**
	 * Reloads the customer on every resume and refreshes only the avatar, using the same cache
	 * naming as onCreate. The text fields are not refreshed here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		customerDao = new CustomerManager(context);
		customer = new CustomerEntity();
		customer = customerDao.getCustomer(customerId);
		avatarView = (WebImageView) findViewById(R.id.perhead);
		if (customer.getPhoto() != null &&
				!customer.getPhoto().trim().isEmpty()) {
			String cachePicName = customer.getPhoto().substring(customer.getPhoto().lastIndexOf("/") + 1);
			String cacheDir = "/alvovia/" + AppConfig.loginId + "/avatar/";
			avatarView.loadImageOrClear(CommonUtil.getFullUrl(customer.getPhoto()),
					cacheDir, cachePicName);
		}
	}
}
