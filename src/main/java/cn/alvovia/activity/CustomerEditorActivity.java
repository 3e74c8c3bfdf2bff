/*
 * Lets the user edit a customer and replace the customer's avatar. onCreate wires the views to
 * listener objects built with this activity, then starts LoadCustomerTask. The avatar flow runs
 * through onActivityResult. A camera shot or an album pick ends up at photoHelper.savePath and
 * goes to the system crop screen. Once cropped, it is shown as a thumbnail and sent by
 * uploadCustomerHead. The fields are package-visible, so the listener and task classes in this
 * package can reach them. A result code of 20 carries a chosen company back into companyEt and
 * companyId.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.CustomerManager;
import cn.alvovia.api.params.UploadCustomerHeadPm;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.service.CompanyService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.PhotoHelper;
import cn.alvovia.widget.WebImageView;

import java.io.File;

public class CustomerEditorActivity extends BaseActivity {
	TextView headMessage;
	EditText nameEt, departmentEt, titleEt, phoneEt, emailEt, companyEt;
	CustomerManager customerDao;
	int companyId;
	CustomerEntity customer;
	CompanyService companyDao;
	WebImageView avatarView;
	CompanyEntity company;
	ImageButton saveBtn;
	int customerId;
	int customerCompanyId;
	Button deleteBtn;
	PhotoHelper photoHelper;
	/* 照片文件源地址 */
	private String photoPath;
	/* 缩略图地址 */
	private String thumbName;
	/**
	 * Labels for the avatar source dialog shown by takePhoto; AvatarSourceListener receives the
	 * index of the tapped entry, 0, 1 or 2.
	 */
	final String[] menuItems = new String[] { "拍摄照片", "从相册选择", "取消" };
	private ImageButton addCompanyBtn;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, which also
	 * handles 100 as a literal code.
	 */
	private final int REQUEST_CAMERA = 1, REQUEST_PICK = 2, REQUEST_CROP = 3,
			REQUEST_CROP_RESULT = 4;
	
	/**
	 * Builds a request for the system crop action with a square 1:1 selection scaled to 480 by
	 * 480. Because return-data is false and EXTRA_OUTPUT is the source URI, the cropped image is
	 * written back over the source file rather than returned in the result intent. Both callers
	 * pass the file at photoHelper.savePath, so that file is what gets overwritten.
	 */
	private static Intent createCropIntent(Uri sourceImageUrl) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(sourceImageUrl, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceImageUrl);
		return intent;
	}

	/**
	 * The file type is the text after the last dot, e.g. /x/a.jpg gives jpg. A path with no dot
	 * gives the whole path, since lastIndexOf returns -1 and substring(0) follows. Credentials and
	 * team come from AppConfig, and the upload task starts through showDefaultProgressIfConnected.
	 */
	private void uploadCustomerHead(String photoPath, int customerId) {
		UploadCustomerHeadPm pm = new UploadCustomerHeadPm();
		pm.setMobile(AppConfig.mobile);
		pm.setPassword(AppConfig.password);
		String fileType = photoPath.substring(photoPath.lastIndexOf(".") + 1);
		pm.setFileType(fileType);
		pm.setFilePath(photoPath);
		pm.setcId(customerId);
		pm.setTeamId(AppConfig.teamId);
		new UploadAvatarTask(this, context, pm).showDefaultProgressIfConnected();
	}

	/**
	 * The customer's name is read when the dialog is built. EditorDeleteConfirmListener handles
	 * the confirm button and DialogDismissListener2 the cancel button.
	 */
	protected final void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确认删除客户：" + customer.getName() + "吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new EditorDeleteConfirmListener(this));
		builder.setNegativeButton("取消", new DialogDismissListener2(this));
		builder.create().show();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Result code 20 is checked apart from the request code, so a company pick is applied
		// whatever request returned it, and the switch below still runs afterwards.
		if (20 == resultCode) {
			companyEt.setText(intent.getStringExtra("companyName").trim());
			companyId = intent.getIntExtra("companyId", 0);
		}

		switch (requestCode) {
		case REQUEST_CAMERA:
			// The camera writes to photoHelper.savePath. If that file does not exist, no crop or
			// upload follows.
			File photo = new File(photoHelper.savePath);
			if (photo.exists()) {
				// The crop intent is checked for a handler before it is started. When the check
				// fails, a toast is shown instead and no crop or upload follows.
				if (CommonUtil.isIntentResolvable(context,
						CustomerEditorActivity.this.createCropIntent(Uri
								.fromFile(photo)))) {
					startActivityForResult(
							createCropIntent(Uri.fromFile(photo)), REQUEST_CROP);
				} else {
					CommonUtil.showToast(context, "相册不可用");
				}
				// The slide transition runs whenever the photo exists, even if no crop screen was
				// started.
				this.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;
		case REQUEST_PICK:
			// A null intent skips the whole pick.
			if (intent != null) {
				Uri mImageCaptureUri = intent.getData();
				ContentResolver resolver = context.getContentResolver();
				// Resolves the picked content URI to a file path through the DATA column of its
				// media row, reading the first row.
				Cursor c = resolver.query(mImageCaptureUri,
						new String[] { MediaStore.Images.ImageColumns.DATA },
						null, null, null);
				c.moveToFirst();
				int idx = c
						.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				c.moveToFirst();
				String path = c.getString(idx);
				c.close();
				// The picked image is copied to photoHelper.savePath first. Because the crop
				// writes back to its source URI, this keeps the album file itself from being
				// overwritten.
				CommonUtil.copyFile(path, photoHelper.savePath, true);
				startActivityForResult(createCropIntent(Uri.fromFile(new File(
						photoHelper.savePath))), REQUEST_CROP_RESULT);
			}
			break;

		// Both crop cases show photoHelper's thumbnail, hide headMessage and upload savePath for
		// the customerId read again from the launching intent; REQUEST_CROP follows a camera shot,
		// REQUEST_CROP_RESULT an album pick.
		case REQUEST_CROP:
			if (intent != null) {
				avatarView.setImageBitmap(photoHelper.getThumbnail());
				photoPath = photoHelper.savePath;
				// The thumbnail path is folder + "thumb_" + fileName, e.g. folder /a/ and name
				// p.jpg give /a/thumb_p.jpg.
				thumbName = photoHelper.folder + "thumb_"
						+ photoHelper.fileName.trim();
				headMessage.setVisibility(View.GONE);
				int customerId = getIntent().getIntExtra("customerId", 0);
				uploadCustomerHead(photoPath, customerId);
			}
			break;
		case REQUEST_CROP_RESULT:
			if (intent != null) {
				avatarView.setImageBitmap(photoHelper.getThumbnail());
				photoPath = photoHelper.savePath;
				thumbName = photoHelper.folder + "thumb_"
						+ photoHelper.fileName;
				headMessage.setVisibility(View.GONE);
				int customerId = getIntent().getIntExtra("customerId", 0);
				uploadCustomerHead(photoPath, customerId);
			}
			break;
		// Code 100 fills companyEt from the returned companyName and leaves companyId unchanged.
		case 100:
			if (intent != null) {
				companyEt.setText(intent.getStringExtra("companyName"));
			}
			break;
		}

	}
	
	/**
	 * LoadCustomerTask is started only after all views, both DAOs and the empty customer entity
	 * are set up. The delete button is wired to EditorSaveClickListener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editcustomer);
		TextView titleTv = (TextView) this.findViewById(R.id.tvTitle);
		titleTv.setText(context.getResources().getString(
				R.string.customerinfo));

		headMessage = findTextView(R.id.headMess);
		avatarView = (WebImageView) this.findViewById(R.id.MoreAvatarEditBtn);
		avatarView.setOnClickListener(new PhotoTakeListener(this));
		ImageButton returnBtn = findImageButton(R.id.ReturnToEntrance);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new BackPressListener(this));
		// Defaults to 0 when the launching intent has no customerId extra.
		customerId = this.getIntent().getIntExtra("customerId", 0);
		saveBtn = findImageButton(R.id.perSaveBtn);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setOnClickListener(new CustomerEditorSaveListener(this));
		customerDao = new CustomerManager(context);
		companyDao = new CompanyService(context);
		customer = new CustomerEntity();
		nameEt = (EditText) this.findViewById(R.id.nameEt);
		departmentEt = (EditText) this.findViewById(R.id.departmentEt);
		titleEt = (EditText) this.findViewById(R.id.titleEt);
		phoneEt = (EditText) this.findViewById(R.id.phoneEt);
		emailEt = (EditText) this.findViewById(R.id.emailEt);
		companyEt = (EditText) this.findViewById(R.id.companyEt);
		addCompanyBtn = findImageButton(R.id.addcompanyBtn);
		addCompanyBtn.setOnClickListener(new CustomerEditorCompanyPickListener(this));
		deleteBtn = (Button) this.findViewById(R.id.delcustomer);
		deleteBtn.setOnClickListener(new EditorSaveClickListener(this));
		new LoadCustomerTask(this,context).showDefaultProgressIfConnected();
	}
	

	/**
	 * Called for touches that no view consumed. On a touch down it hides the soft keyboard for the
	 * focused window and clears nameEt's focus. It returns true for every event, so the rest of
	 * each gesture is still delivered here.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) CustomerEditorActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (CustomerEditorActivity.this.getCurrentFocus() != null
					&& CustomerEditorActivity.this.getCurrentFocus()
							.getWindowToken() != null) {
				imm.hideSoftInputFromWindow(
						CustomerEditorActivity.this.getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				nameEt.clearFocus();
			}
			break;
		}
		return true;
	}

	/**
	 * Shows the three menuItems as a list dialog; AvatarSourceListener acts on the chosen entry.
	 */
	public void takePhoto(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CustomerEditorActivity.this);
		builder.setTitle("选择获取图片方式");
		builder.setItems(menuItems, new AvatarSourceListener(this));
		builder.create().show();

	}

}
