/*
 * Composes a reply to message msgId. onCreate reads MSGID, REPLYFLAG, FROM and SWITCHOVER from the
 * launching intent. It sets the title and the switch-button image from the reply flag, then
 * attaches listener objects that are given this activity. Most fields are package-private, so
 * classes in this package, such as those listeners, can reach them. goBack picks the return
 * target: MainListInfoActivity when FROM equals the list key, otherwise the message's content
 * screen.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

public class ReplyAddActivity extends BaseActivity {
	
	private ImageButton returnBtn;
	private ImageButton saveBtn;
	TextView titleTv;
	EditText contentEt;
	TextView remainTv;
	ImageButton replySwitchBtn;
	int msgId;
	int listIndex = 0;
	int replyFlag = 0;
	int maxLength = 140;
	
	@SuppressWarnings("unused")
    private final int modeAuthor = 0;
	@SuppressWarnings("unused")
    private final int modeAll = 1;
	int replyMode = 0;
	
	/**
	 * onCreate replaces this with the FROM extra, which is null when absent. goBack calls equals
	 * on the literal, so null is accepted and takes the content-screen branch.
	 */
	private String fromKey = "";
	
	/**
	 * Created when the object is constructed, before onCreate. The save, return and switch buttons
	 * all share this one instance.
	 */
	View.OnClickListener clickListener = new ReplyAddClickListener(this);
	
	/**
	 * flag only matters on the list path, where it becomes REFRESH_KEY; the content path ignores
	 * it. The method hides the keyboard first, then starts the target, finishes this activity and
	 * applies the slide.
	 */
	public final void goBack(boolean flag)
	{
		CommonUtil.hideSoftKeyboard(this, InputMethodManager.HIDE_NOT_ALWAYS);
		newIntent = new Intent();
		if ("MSGlIST".equals(fromKey))
		{
			newIntent.setClass(this, MainListInfoActivity.class);
			newIntent.putExtra("MODULE_KEY", 100);
			newIntent.putExtra("REFRESH_KEY", flag);
		}
		else
		{
			newIntent.setClass(this, MessageContentActivity.class);
			newIntent.putExtra("MSGID", msgId);
			newIntent.putExtra("QUEUEID", -10);
		}
		startActivity(newIntent);
		finish();
		CommonUtil.slideInFromLeft(this);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replyadd);
		
        saveBtn = (ImageButton)findImageButton(R.id.MoreSavePersonInfoBtn);
		returnBtn = (ImageButton)findImageButton(R.id.ReturnToEntrance);
		replySwitchBtn = (ImageButton)findImageButton(R.id.replyswitch);
		titleTv = (TextView)findViewById(R.id.tvTitle);
        contentEt = (EditText)findEditText(R.id.contentEt);
        
		saveBtn.setOnClickListener(clickListener);
        returnBtn.setOnClickListener(clickListener);
        replySwitchBtn.setOnClickListener(clickListener);
		
        // Missing extras give msgId 0 and replyFlag 0, so a bare launch is handled as reply flag
        // 0.
        msgId = getIntent().getIntExtra("MSGID", 0);
        replyFlag = getIntent().getIntExtra("REPLYFLAG", 0);
        fromKey = getIntent().getStringExtra("FROM");
        // Visibility changes only when SWITCHOVER is true; otherwise the button keeps the layout's
        // setting.
        if (getIntent().getBooleanExtra("SWITCHOVER", false)) {
			replySwitchBtn.setVisibility(View.VISIBLE);
		}
        remainTv = (TextView)findViewById(R.id.reamin);
        contentEt.addTextChangedListener(new ReplyTextWatcher(this));
        remainTv.setOnClickListener(new ReplyClearClickListener(this));
		// Flag 0 sets replyMode to 1 and flag 1 sets it to 0. Any other flag leaves the title as
		// the layout set it and replyMode at 0.
		switch (replyFlag)
        {
		default:
			break;
		case 0:
			titleTv.setText("\u56de\u590D\u4F5C\u8005");
			replySwitchBtn.setBackgroundResource(R.drawable.reply_author_1);
			replyMode = 1;
			break;
		case 1: 
	        titleTv.setText("\u56DE\u590D\u5168\u90E8");
			replySwitchBtn.setBackgroundResource(R.drawable.reply_all_1);
			replyMode = 0;
			break;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back is handled when the key is released, by calling goBack(false). Returning true
		// consumes the event instead of passing it on; every other key goes to the superclass.
		switch (keyCode)
        {  
		default:
			return super.onKeyUp(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			goBack(false);
			return true;
		}
	}
}
