/*
 * Final registration step: takes the phone number and verification code from the launching intent,
 * shows the number in a locked field and records the screen size. run() handles the submit button
 * by passing every form field, the code and a "width*height" string to
 * RegisterPresenter.registerAccount. The protocol and back buttons get their own listener classes,
 * and the system back key returns to the entrance screen.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.util.CommonUtil;

/**
 * 注册账号/用户信息
 * 
 */
public class RegisterInfoActivity extends BaseLoginActivity {
    RegisterPresenter presenter;

    Button protocolButton;

    Intent intent;

    String verifyCode;

    String phoneNum;

    public int screenWidth;

    public int screenHeight;

    /**
     * Reads the default display's metrics, returning the pixel width for true and the height for
     * false.
     */
    private int screenSize(boolean width) {
        DisplayMetrics dm = new DisplayMetrics();

        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (width) {
            return dm.widthPixels;
        }

        return dm.heightPixels;

    }

    private EditText findEditText(int id) {
        return (EditText) this.findViewById(id);
    }

    private TextView findRegisterTextView() {
        return (TextView) this.findViewById(R.id.tvregister);
    }

    /**
     * 实现点击返回按钮，退出注册界面
     */
    @Override
    public void onBackPressed() {
        // Back always restarts the entrance screen and finishes this one, with a slide from the
        // left.
        Intent intent = new Intent(RegisterInfoActivity.this,
                EntranceActivity.class);
        startActivity(intent);
        this.finish();
        CommonUtil.slideInFromLeft(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerinfo);
        intent = this.getIntent();
        this.phoneNum = this.intent.getStringExtra("phoneNum");
        verifyCode = this.intent.getStringExtra("verifyCode");

        protocolButton = (Button) this.findViewById(R.id.EntranceFunProtolBtn);
        presenter = new RegisterPresenter(this, this);

        // 显示本机手机号
        EditText name = this.findEditText(R.id.phoneNumEt);
        TextView registerTitle = this.findRegisterTextView();

        String phoneNum = this.phoneNum;
        // The number is shown disabled and unfocusable, so it cannot be edited on this screen.
        name.setEnabled(false);
        name.setFocusable(false);
        name.setText(phoneNum);
        registerTitle.setText("创建账号");
        // 获取屏幕宽度和高度
        screenWidth = this.screenSize(true);
        screenHeight = this.screenSize(false);
        ImageButton backButton = (ImageButton) this
                .findViewById(R.id.ReturnToRegister);

        backButton
                .setOnClickListener(new RegisterInfoBackClickListener(this));
        protocolButton.setOnClickListener(new RegisterInfoNextClickListener(this));
    }

    public void run(View view) {
        switch (view.getId()) {

        // 提交注册信息
        case R.id.EntranceFunSubmitBtn:
            // The fields are looked up again at submit time and sent with the verification code
            // and the screen size as "width*height", for example "720*1280"; the presenter also
            // gets the title view and the agreement checkbox.
            presenter.registerAccount(this.findEditText(R.id.phoneNumEt),
                    this.findEditText(R.id.pwd),
                    this.findEditText(R.id.confirPwd),
                    this.findEditText(R.id.name),
                    this.findEditText(R.id.email),
                    this.findEditText(R.id.company),
                    this.findEditText(R.id.title), this.findRegisterTextView(),
                    verifyCode, Integer.toString(screenWidth)
                            + "*" + Integer.toString(screenHeight),
                    (CheckBox) this.findViewById(R.id.isread));
            break;
        }
    }

}
