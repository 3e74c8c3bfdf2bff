/*
 * Runs the phone-verification step of registration: the user enters a phone number, asks for a
 * code, then submits it. RegisterPresenter requests and checks the code, and it receives the phone
 * field, the countdown TextView and the request button. Only a passing check moves on to
 * RegisterInfoActivity, which gets the number and the code as extras. Pressing back always reopens
 * EntranceActivity.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.util.CommonUtil;

public class RegisterVerifyActivity extends BaseLoginActivity
{
    ImageButton returnBtn;
    ImageButton verifyNumBtn;
    EditText phoneNumEt;
    EditText verifyInputEt;
    TextView timeTv;
    /**
     * Created in onCreate before any view lookup, so it already exists when run handles a click.
     */
    RegisterPresenter verifyCodeHelper;
    
    private EditText findEditText(int id) {
		return (EditText) findViewById(id);
	}
    
    @Override
	public void onBackPressed()
    {
        // Starts EntranceActivity explicitly and then finishes, so back lands on the entrance
        // screen whichever screen opened this one.
        Intent intent = new Intent();
        intent.setClass(this, EntranceActivity.class);
        startActivity(intent);
        finish();
        CommonUtil.slideInFromLeft(this);
        return;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerverify);
        timeTv = (TextView)findViewById(R.id.time);
        verifyCodeHelper = new RegisterPresenter(this, this);
        verifyNumBtn = (ImageButton)findViewById(R.id.EntranceFunverifynumBtn);
        phoneNumEt = (EditText)findEditText(R.id.EntranceFunphonenumEt);
        verifyInputEt = (EditText)findEditText(R.id.EntranceverifyinputEt);
        returnBtn = (ImageButton)findViewById(R.id.ReturnToEntrance);
        returnBtn.setOnClickListener(new RegisterVerifyBackClickListener(this));
    }

    /**
     * Dispatches on the clicked view's id. Any id not listed here is ignored.
     */
    public void run(View v)
    {
        switch (v.getId())
        {
        case R.id.EntranceFunverifynumBtn:
            // The presenter does all the work here: it reads the phone field and updates the
            // countdown text.
            verifyCodeHelper.requestVerifyCode(phoneNumEt, timeTv, v, verifyNumBtn);
            break;
        case R.id.EntranceFunverifyBtn:
            // The argument order is the code field first and the phone field second.
            if (verifyCodeHelper.checkVerifyCode(findEditText(R.id.EntranceverifyinputEt), findEditText(R.id.EntranceFunphonenumEt)))
            {
                Intent intent = new Intent();
                intent.setClass(this, RegisterInfoActivity.class);
                // Both values are read again after the check passes, so the next screen gets the
                // text that was checked. Calling finish removes this step from the back stack.
                intent.putExtra("phoneNum", ((EditText)findEditText(R.id.EntranceFunphonenumEt)).getText().toString());
                intent.putExtra("verifyCode", ((EditText)findEditText(R.id.EntranceverifyinputEt)).getText().toString());
                startActivity(intent);
                finish();
            }
            break;
        case R.id.ReturnToEntrance:
            finish();
            break;
        default:
            break;
        }
    }
}
