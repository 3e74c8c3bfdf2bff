/*
 * Shows the stored user's profile read-only and links, through listener classes, to editing and to
 * changing the phone number. onResume reloads everything from UserManager each time the screen
 * becomes visible. If no local user exists, it sends the user to the entrance screen. The email
 * text is shortened and avatars are fetched into a per-team cache folder. An edit result with code
 * 200 fills the text views directly and records the returned photo paths.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

public class PersonInfoActivity extends BaseActivity {
	private TextView nameText;
	TextView phoneText;
	private TextView companyText;
	private TextView titleText;
	private TextView emailText;
	private WebImageView headView;
	private ImageButton changeNumButton;
	private String photoPath;
	private String prePhotoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personinfo);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText(this.context.getResources().getString(R.string.perdata));
		ImageButton btIBack = findImageButton(R.id.ReturnToEntrance);
		btIBack.setVisibility(View.VISIBLE);
		ImageButton btEdit = findImageButton(R.id.pereditorBtn);
		btEdit.setVisibility(View.VISIBLE);
		btEdit.setOnClickListener(new PersonInfoEditClickListener(this));
		btIBack.setOnClickListener(new PersonInfoBackClickListener(this));
		this.nameText = (TextView) findViewById(R.id.name);
		this.titleText = (TextView) findViewById(R.id.title);
		this.companyText = (TextView) findViewById(R.id.company);
		this.phoneText = (TextView) findViewById(R.id.phonenum);
		this.emailText = (TextView) findViewById(R.id.email);
		this.changeNumButton = (ImageButton) this.findViewById(R.id.changenum);
		this.headView = (WebImageView) this.findViewById(R.id.perhead);

		this.changeNumButton
				.setOnClickListener(new PersonInfoChangeNumClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// This activity is not finished, so it stays below the main list screen it opens.
		Intent intent = new Intent(this, MainListInfoActivity.class);
		intent.putExtra("MODULE_KEY", AppConfig.tabIndex);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	@Override
	protected void onResume() {
		super.onResume();
		UserManager userLoader = new UserManager(this.context);
		UserEntity user = userLoader.loadLocalUser();
		// With no stored user, tabIndex is set to 100 and the entrance screen replaces this one.
		if (null == user) {
			AppConfig.tabIndex = 100;
			Intent entranceIntent = new Intent(this, EntranceActivity.class);
			startActivity(entranceIntent);
			this.finish();

		} else {
			// Name and phone are used without null checks, so the stored user must have both;
			// title, company and email are set only when present, otherwise those views keep their
			// earlier text.
			this.nameText.setText(user.getName().toString());
			if (null != user.getTitle()) {
				this.titleText.setText(user.getTitle().toString());
			}
			if (null != user.getCompany()) {
				this.companyText.setText(user.getCompany().toString());
			}
			if (null != user.getEmail()) {
				// Anything longer than 20 characters is cut to its first 20 plus "...", so a
				// 25-character address shows 20 characters and the dots.
				if (user.getEmail().length() > 20) {
					this.emailText.setText(user.getEmail().toString()
							.substring(0, 20)
							+ "...");
				} else {
					this.emailText.setText(user.getEmail().toString());
				}
			}
			this.phoneText.setText(user.getPhone().toString());

			if (null != user.getPrePhoto()
					&& !user.getPrePhoto().trim().isEmpty()) {
				// Both avatars load into the same view and folder, named by the part after the
				// last "/" ("up/a/b.png" gives "b.png"); the full photo request is issued after
				// the preview.
				headView.loadImageOrClear(
						CommonUtil.getFullUrl(user.getPrePhoto()),
						"/alvovia/" + AppConfig.teamId + "/" + "avatar" + "/",
						user.getPrePhoto().substring(
								user.getPrePhoto().lastIndexOf("/") + 1));
			}
			if (null != user.getPhoto() && !user.getPhoto().trim().isEmpty()) {
				headView.loadImageOrClear(
						CommonUtil.getFullUrl(user.getPhoto()), "/alvovia/"
								+ AppConfig.teamId + "/" + "avatar" + "/", user
								.getPhoto()
								.substring(user.getPhoto().lastIndexOf("/") + 1));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// onResume runs after this callback, so it reloads these same views from the stored user.
		if (200 == resultCode) {
			nameText.setText(data.getStringExtra("name"));
			titleText.setText(data.getStringExtra("title"));
			companyText.setText(data.getStringExtra("company"));
			emailText.setText(data.getStringExtra("email"));
			photoPath = data.getStringExtra("localPhoto");
			prePhotoPath = data.getStringExtra("localPrePhoto");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
