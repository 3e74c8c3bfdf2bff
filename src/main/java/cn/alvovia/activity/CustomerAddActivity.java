/*
 * Form for adding a customer. onCreate binds the fields, fills them from optional intent extras,
 * and wires the back, company and save buttons. The avatar comes in through a chain of results in
 * onActivityResult: the camera result (request 1) and the gallery result (request 2) each launch a
 * crop (request 3 or 4) on imageFileHelper.savePath, and the crop result shows the thumbnail and
 * records imagePath and thumbPath. A chosen company comes back either as result 10 or under
 * request 100, and fills companyField.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.CustomerManager;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.PhotoHelper;
import cn.alvovia.widget.WebImageView;

import java.io.File;

public class CustomerAddActivity extends BaseActivity {
	TextView headMessageView;
	PhotoHelper imageFileHelper;
	int newCustomerId;
	Intent sourceIntent;
	CustomerManager customerDao;
	EditText nameField, departmentField, titleField, phoneField, emailField;
	CustomerEntity customer;
	private WebImageView headImage;
	private ImageButton saveButton;
	private ImageButton addCompanyButton;
	EditText companyField;
	int companyId;
	private String companyName;
	String imagePath;
	private String thumbPath;
	/**
	 * These final fields have constant initializers, which makes them compile-time constants and
	 * lets them serve as the switch case labels in onActivityResult.
	 */
	private final int cameraRequestCode = 1;
	private final int galleryRequestCode = 2;
	private final int cropCameraRequestCode = 3;
	private final int cropGalleryRequestCode = 4;
	final String[] pickerItems = { "拍摄照片", "从相册选择", "取消" };
	/**
	 * Read from the "fromSource" extra, and 0 when that extra is absent.
	 */
	int fromSource = 0;// 从哪里开始添加客户

	private static Intent buildCropIntent(Uri uri)
	{
		// Requests a square 480x480 crop. "output" is the same uri as the input and return-data is
		// false, so the cropped image overwrites the file at uri instead of coming back in the
		// result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);
		intent.putExtra("output", uri);
		return intent;
	}
	
	private static void setTrimmedText(EditText target, String value)
	{
		// A null value leaves the layout's existing text in place instead of clearing it.
		if (value == null)
		{
			return;
		}
		target.setText(value.trim());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// This check runs before the request switch, so it applies to any request that returns 10;
		// data must then carry companyName, because toString() is called on it.
		if (10 == resultCode)
		{
			companyId = data.getIntExtra("companyId", 0);
			companyName = data.getStringExtra("companyName");
			companyField.setText(companyName.toString());
		}
		switch (requestCode)
		{
		case cameraRequestCode:
			// The crop starts only if a file exists at savePath.
			if (new File(imageFileHelper.savePath).exists())
			{
				Intent intent = buildCropIntent(Uri.fromFile(new File(imageFileHelper.savePath)));
				startActivityForResult(intent, cropCameraRequestCode);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		case galleryRequestCode:
			if (data != null)
			{
				// Resolves the picked item to a file path through the "_data" column and copies it
				// into savePath. The crop then writes over the copy, not the gallery original.
				ContentResolver resolver = context.getContentResolver();
				Cursor cursor = resolver
						.query(data.getData(), new String[] { "_data" }, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				String srcPath = cursor.getString(columnIndex);
				cursor.close();
				CommonUtil.copyFile(srcPath, imageFileHelper.savePath, Boolean.valueOf(true));
				Intent intent = buildCropIntent(Uri.fromFile(new File(imageFileHelper.savePath)));
				startActivityForResult(intent, cropGalleryRequestCode);
			}
			break;
		case cropCameraRequestCode:
			// Only a non-null result intent counts as a finished crop. The view then shows
			// imageFileHelper's thumbnail, and thumbPath is built in the same folder; for example,
			// folder "/a/" and fileName "b.jpg" give "/a/thumb_b.jpg".
			if (data != null)
			{
				headImage.setImageBitmap(imageFileHelper.getThumbnail());
				imagePath = imageFileHelper.savePath;
				thumbPath = (new StringBuilder(String.valueOf(imageFileHelper.folder)))
						.append("thumb_").append(imageFileHelper.fileName).toString();
				headMessageView.setVisibility(View.GONE);
			}
			break;
		case cropGalleryRequestCode:
			if (data != null)
			{
				headImage
						.setImageBitmap(imageFileHelper.getThumbnail());
				imagePath = imageFileHelper.savePath;
				thumbPath = (new StringBuilder(String.valueOf(imageFileHelper.folder)))
						.append("thumb_").append(imageFileHelper.fileName).toString();
				headMessageView.setVisibility(View.GONE);
			}
			break;
		// Request 100 reads only companyName; companyId is not updated here.
		case 100:
			if (data != null)
			{
				companyField.setText(data.getStringExtra("companyName"));
			}
			break;
		}
	}

	@Override
	public void onBackPressed()
	{
		Intent i = new Intent(this, MainListInfoActivity.class);
		// MainListInfoActivity is started with MODULE_KEY 500 before BaseActivity's back handling
		// finishes this screen.
		i.putExtra("MODULE_KEY", 500);
		startActivity(i);

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createcustomer);
		customerDao = new CustomerManager(context);
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(context.getResources().getString(R.string.customerinfo));

		headMessageView = findTextView(R.id.headMess);
		saveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		saveButton.setVisibility(View.VISIBLE);

		companyField = (EditText) findViewById(R.id.companyEt);
		nameField = (EditText) findViewById(R.id.nameEt);
		departmentField = (EditText) findViewById(R.id.departmentEt);
		titleField = (EditText) findViewById(R.id.titleEt);
		phoneField = (EditText) findViewById(R.id.phoneEt);
		emailField = (EditText) findViewById(R.id.emailEt);

		headImage = (WebImageView) findViewById(R.id.headImage);
		headMessageView.setVisibility(View.GONE);
		addCompanyButton = (ImageButton) findViewById(R.id.addcompanyBtn);

		ImageButton returnButton = findImageButton(R.id.ReturnToEntrance);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new CustomerAddBackListener(this));
		addCompanyButton.setOnClickListener(new CompanyPickListener(this));
		saveButton.setOnClickListener(new CustomerSaveListener(this));

		// Each extra is optional, and a missing one leaves its field unchanged.
		sourceIntent = getIntent();
		if (sourceIntent != null)
		{
			Intent intent = sourceIntent;
			setTrimmedText(companyField, intent.getStringExtra("customerCompany"));
			setTrimmedText(nameField, intent.getStringExtra("customerName"));
			setTrimmedText(titleField, intent.getStringExtra("customerTitle"));
			setTrimmedText(phoneField, intent.getStringExtra("customerMobile"));
			setTrimmedText(emailField, intent.getStringExtra("customerEmail"));
			fromSource = sourceIntent.getIntExtra("fromSource", 0);
		}
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// With no focused view or no window token there is no keyboard to hide, so the touch
			// is simply consumed.
			if ((getCurrentFocus() == null)
					|| (getCurrentFocus().getWindowToken() == null))
			{
				return true;
			}
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// Focus is cleared only from nameField; any other focused field keeps its focus.
			nameField.clearFocus();
		}
		// Returns true for every event, so this activity consumes every touch that reaches it.
		return true;
	}

	/**
	 * Shows a chooser with the three pickerItems labels; the item click is handled by an
	 * AvatarPickListener given this activity.
	 */
	public void takePhoto(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("选择获取图片方式");
		builder.setItems(pickerItems, new AvatarPickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
