/*
 * Feedback screen. onCreate looks up the input and title, titles the screen, creates a
 * CustomerService and shows the submit and return buttons with their listeners. The back key does
 * not finish this activity; it starts MainListInfoActivity instead.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.api.params.CustomerSuggestPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.service.CustomerService;

/**
 * 意见反馈.
 */
public class ObjectionActivity extends BaseActivity {
	ImageButton returnButton;
	ImageButton saveButton;
	TextView titleView;
	CustomerService feedbackService;
	CustomerSuggestPm suggestParams;
	EditText feedbackInput;

	/**
	 * super.onBackPressed is not called, so this activity stays on the back stack. The MODULE_KEY
	 * extra carries AppConfig.tabIndex, and the slide animation replaces the default transition.
	 */
	@Override
	public void onBackPressed() {
		 Intent intent = new Intent(this, MainListInfoActivity.class);
		 intent.putExtra("MODULE_KEY", AppConfig.tabIndex);
		 startActivity(intent);
		 overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.objection);
		this.feedbackService = new CustomerService(context);
		returnButton = findImageButton(R.id.ReturnToEntrance);
		saveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		feedbackInput = findEditText(R.id.feedbackInfo);
		titleView = findTextView(R.id.tvTitle);

		titleView.setText("意见反馈");
		returnButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		// Submitting is handled by ObjectionSubmitClickListener, which gets this activity and can
		// read feedbackInput and feedbackService.
		saveButton.setOnClickListener(new ObjectionSubmitClickListener(this));
		returnButton.setOnClickListener(new ObjectionBackClickListener(this));
	}
}
