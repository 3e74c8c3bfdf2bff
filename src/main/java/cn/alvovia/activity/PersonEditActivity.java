/*
 * Edits the signed-in user's profile: onCreate wires the views, starts PersonEditLoadTask to fill
 * them and hands saving to SavePersonClickListener. A new avatar is set through a chain of
 * activity results. takePhoto opens a three-item dialog, a camera or album result leads to a
 * square crop written to photoHelper.savePath, and the crop result shows the thumbnail and starts
 * AvatarUploadTask through uploadHead. A phone change comes back with result code 10 and the new
 * number. checkNotEmpty gives callers a toast-and-false check for required fields.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.api.params.UploadUserHeadPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.PhotoHelper;
import cn.alvovia.widget.WebImageView;

import java.io.File;

public class PersonEditActivity extends BaseActivity {
	EditText nameEdit;
	EditText titleEdit;
	EditText companyEdit;
	EditText emailEdit;
	TextView phoneText;
	UserEntity userEntity;
	WebImageView avatarView;
	UserPresenter userLoader;
	PhotoHelper photoHelper;
	/**
	 * Dialog entries in order: take a photo, choose from the album, cancel;
	 * AvatarPickDialogListener receives the index of the chosen entry.
	 */
	final String[] dialogItems = { "拍摄照片", "从相册选择", "取消" };

	/**
	 * The request codes are compile-time constants, so they can serve as switch labels. The two
	 * crop codes keep camera and album crops apart, though both end the same way.
	 */
	private final int cameraRequestCode = 1;
	private final int albumRequestCode = 2;
	private final int cameraCropRequestCode = 3;
	private final int albumCropRequestCode = 4;
	String filePath;
	String remotePath;
	TextView headText;
	private ImageButton moreEditPhoneButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personedit);
		userEntity = new UserEntity();
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText(this.context.getResources().getString(R.string.perdata));
		ImageButton btIBack = findImageButton(R.id.ReturnToEntrance);
		btIBack.setVisibility(View.VISIBLE);
		ImageButton btISave = findImageButton(R.id.MoreSavePersonInfoBtn);
		avatarView = (WebImageView) findViewById(R.id.headEditBtn);

		headText = (TextView) findViewById(R.id.headtext);
		btISave.setVisibility(View.VISIBLE);

		nameEdit = (EditText) findViewById(R.id.name);
		titleEdit = (EditText) findViewById(R.id.title);
		companyEdit = (EditText) findViewById(R.id.company);
		phoneText = (TextView) findViewById(R.id.phonenum);
		emailEdit = (EditText) findViewById(R.id.email);

		moreEditPhoneButton = (ImageButton) this
				.findViewById(R.id.MoreEditPhoneNumBtn);
		// 将光标移动到editText最后
		CharSequence text = nameEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length()); // 设置焦点到最后
		}

		moreEditPhoneButton.setOnClickListener(new ChangePhoneClickListener(
				this));
		btIBack.setOnClickListener(new BackClickListener2(this));

		new PersonEditLoadTask(this, this.context)
				.showDefaultProgressIfConnected();

		btISave.setOnClickListener(new SavePersonClickListener(this));

	}

	// 输入框为空时提示并返回 false
	boolean checkNotEmpty(EditText text, String message) {
		boolean notEmpty;
		// Whitespace-only input counts as empty, so "  " shows the toast and returns false.
		if (text.getText().toString().trim().isEmpty()) {
			CommonUtil.showToast(this.context, message);
			notEmpty = false;
		} else {
			notEmpty = true;
		}
		return notEmpty;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 brings the new number in the "mobile" extra and is checked before the
		// request-code switch, whatever request produced it.
		if (10 == resultCode) {
			String mobile = data.getStringExtra("mobile");

			phoneText.setText(mobile);
		}
		switch (requestCode) {
		// The result code is not checked. A crop starts only if a file exists at
		// photoHelper.savePath.
		case cameraRequestCode:
			File bookFile = new File(photoHelper.savePath);

			if (bookFile.exists()) {
				Intent i = buildCropIntent(Uri.fromFile(bookFile));
				if (CommonUtil.isIntentResolvable(this.context, i)) {
					startActivityForResult(i, cameraCropRequestCode);
				} else {
					CommonUtil.showToast(this.context, "相册不可用");
				}
				// The slide transition runs whenever the file exists, even when the crop could not
				// be started.
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}

			break;

		case albumRequestCode:
			if (data != null) {
				ContentResolver cr = this.context.getContentResolver();
				// The image is resolved to a file path through the DATA column and copied to
				// savePath, so the crop works on the app's own copy.
				Cursor cursor = cr.query(data.getData(),
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				cursor.moveToFirst();
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String imagePath = cursor.getString(column_index); // 图片在的路径
				cursor.close();

				CommonUtil.copyFile(imagePath, photoHelper.savePath, true);

				Intent i = buildCropIntent(Uri.fromFile(new File(
						photoHelper.savePath)));
				startActivityForResult(i, albumCropRequestCode);
			}
			break;
		case cameraCropRequestCode:
			if (data != null) {
				// The cropped local file is uploaded, and remotePath is built from photoHelper's
				// folder and file name.
				avatarView.setImageBitmap(photoHelper.getThumbnail());
				this.filePath = photoHelper.savePath;

				this.remotePath = photoHelper.folder + photoHelper.fileName;
				this.uploadHead(filePath);

			}
			break;
		case albumCropRequestCode:
			if (data != null) {
				avatarView.setImageBitmap(photoHelper.getThumbnail());
				this.filePath = photoHelper.savePath;

				this.remotePath = photoHelper.folder + photoHelper.fileName;
				this.uploadHead(filePath);

			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens a fresh PersonInfoActivity and finishes this one rather than returning to an
		// earlier screen.
		Intent intent = new Intent(this, PersonInfoActivity.class);
		startActivity(intent);
		this.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * Requests a square 480x480 crop. EXTRA_OUTPUT is the input URI, so the crop overwrites the
	 * source file and its results are read back from savePath rather than from returned data.
	 */
	private static Intent buildCropIntent(Uri imageUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		return intent;
	}

	public void takePhoto(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择获取图片方式");
		builder.setItems(dialogItems, new AvatarPickDialogListener(this));
		AlertDialog dlg = builder.create();
		dlg.show();

	}

	/**
	 * The file type sent is the text after the last dot, so "/a/head.jpg" gives "jpg" and a path
	 * with no dot gives the whole path. Credentials come from AppConfig.
	 */
	private void uploadHead(String path) {
		UploadUserHeadPm params = new UploadUserHeadPm();
		params.setMobile(AppConfig.mobile);
		params.setPassword(AppConfig.password);
		String extension = path.substring(path.lastIndexOf(".") + 1);
		params.setFileType(extension);
		params.setFilePath(path);
		new AvatarUploadTask(this, this.context, params)
				.showDefaultProgressIfConnected();

	}


}
