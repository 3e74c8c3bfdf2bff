/*
 * Shows the about screen: onCreate loads the about layout, sets the title and makes the return
 * button visible, and a tap on that button goes through onBackPressed, the same as the system back
 * key.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;

/**
 * 关于: the app's name, opened from MoreActivity (OpenAboutListener).
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.tvTitle)).setText("关于");
		ImageButton returnBtn = findImageButton(R.id.ReturnToEntrance);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
