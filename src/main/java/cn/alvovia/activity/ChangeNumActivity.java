/*
 * Screen for changing the account phone number. onCreate binds the phone and verification-code
 * fields and wires the send-code and submit buttons to listeners, each of which receives this
 * activity. handler and countdownTask are built with this activity at construction time, before
 * onCreate runs, so any views they read are null until onCreate binds them.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.UserPresenter;

public class ChangeNumActivity extends BaseActivity
{
	Handler handler = new ChangeNumHandler(this);
	TextView timeView;
	EditText phoneEt;
	UserPresenter changeNumHelper;
	EditText verifyCodeEt;
	ImageButton sendCodeButton;
	private Button verifyButton;
	Runnable countdownTask = new CountdownRunnable(this);
	String phoneNumber;

	@Override
	public void onBackPressed()
	{
		// Opens PersonInfoActivity, then finishes through BaseActivity, so this screen leaves the
		// back stack.
		Intent intent = new Intent(this, PersonInfoActivity.class);		
		startActivity(intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changenum);
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		// context is set by super.onCreate above, so this line depends on that call running first.
		textView.setText(context.getResources().getString(R.string.changenum));
		timeView = findTextView(R.id.time);
		ImageButton returnButton = findImageButton(R.id.ReturnToEntrance);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new ChangeNumBackListener(this));
		phoneEt = (EditText) findViewById(R.id.EntranceFunphonenumEt);
		verifyCodeEt = (EditText) findViewById(R.id.EntranceverifyinputEt);
		sendCodeButton = (ImageButton) findViewById(R.id.EntranceFunverifynumBtn);
		verifyButton = (Button) findViewById(R.id.EntranceFunverifyBtn);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		verifyButton.setOnClickListener(new SubmitCodeClickListener(this));
	}

}
