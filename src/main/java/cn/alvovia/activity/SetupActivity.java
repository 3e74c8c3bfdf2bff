/*
 * Settings screen for new-message notification, its voice and vibrate options, the version label
 * and an update prompt. onCreate reads the stored settings list from SettingsPresenter and sets
 * the three checkboxes from it. It then shows or hides the dependent rows through
 * setSubOptionsEnabled. run saves each checkbox change under the view's id, and turning
 * new-message off collapses the dependent rows at once. updateVersion acts only when the network
 * is up; it then opens the upgrade dialog or shows a toast, depending on AppConfig.hasNewVersion.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.SystemEntity;
import cn.alvovia.account.SettingsPresenter;
import cn.alvovia.util.CommonUtil;

import java.util.List;

public class SetupActivity extends BaseActivity {
	
    CheckBox newMessageCb;
    CheckBox voiceCb;
    CheckBox vibrateCb;
    RelativeLayout messageTimeLayout;
    RelativeLayout voiceLayout;
    RelativeLayout vibrateLayout;

    ImageView secondLinesIv;
    ImageView view4Iv;
    ImageView view3Iv;
    
	ImageView updateDot;
    TextView versionTv;
    
    SettingsPresenter settingManager;
    /**
     * This is the raw list from getSettings. onCreate needs at least five SystemEntity entries,
     * because it reads indexes 0, 3 and 4.
     */
    List settingList;
    
    /**
     * One intent is reused across calls to setting; its target class is set before each start.
     */
    Intent serviceIntent = new Intent();
    
    long startTime = 0L;
    long pendingId = -1L;

    /**
     * The voice, vibrate and message-time rows are shown and enabled only while new-message
     * notification is on.
     */
    private void setSubOptionsEnabled(boolean enable)
    {
        // Both branches change the same six views and two checkboxes, so any new dependent row
        // must be added to both.
        if (enable)
        {
            messageTimeLayout.setVisibility(View.VISIBLE);
            secondLinesIv.setVisibility(View.VISIBLE);
            view4Iv.setVisibility(View.VISIBLE);
            view3Iv.setVisibility(View.VISIBLE);
            vibrateLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            voiceCb.setEnabled(true);
            vibrateCb.setEnabled(true);
        }
        else
        {
            messageTimeLayout.setVisibility(View.GONE);
            secondLinesIv.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            vibrateLayout.setVisibility(View.GONE);
            view4Iv.setVisibility(View.GONE);
            view3Iv.setVisibility(View.GONE);
            voiceCb.setEnabled(false);
            vibrateCb.setEnabled(false);
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Back starts MainListInfoActivity on the tab stored in AppConfig.tabIndex, using the
        // framework slide animations.
        Intent intent = new Intent(this, MainListInfoActivity.class);
        intent.putExtra("MODULE_KEY", AppConfig.tabIndex);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup);
        ((TextView)findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.setup));
        // All of these lookups must run before setSubOptionsEnabled is called below, because it
        // uses every one of these fields.
        secondLinesIv = (ImageView)findViewById(R.id.secondLines);
        updateDot = (ImageView)findImageView(R.id.isUpdate);
        view4Iv = (ImageView)findViewById(R.id.view4);
        view3Iv = (ImageView)findViewById(R.id.view3);
        vibrateLayout = (RelativeLayout)findViewById(R.id.vibrateR);
        voiceLayout = (RelativeLayout)findViewById(R.id.voiceR);
        versionTv = (TextView)findTextView(R.id.versionInfo);
        
        ImageButton returnBtn = (ImageButton)findImageButton(R.id.ReturnToEntrance);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new SetupBackClickListener(this));
        newMessageCb = (CheckBox)findCheckBox(R.id.newMessage);
        voiceCb = (CheckBox)findCheckBox(R.id.voice);
        vibrateCb = (CheckBox)findCheckBox(R.id.vibrate);
        messageTimeLayout = (RelativeLayout)findViewById(R.id.messageTime);
        settingManager = new SettingsPresenter(this);
        settingList = settingManager.getSettings();
        // entries 0, 3 and 4 hold the new-message, voice and vibrate switches
        boolean enable = Boolean.parseBoolean(((SystemEntity)settingList.get(0)).getValue());
        newMessageCb.setChecked(enable);
        // The dependent rows are set from the stored new-message value before the voice and
        // vibrate boxes are checked.
        setSubOptionsEnabled(enable);
        voiceCb.setChecked(Boolean.parseBoolean(((SystemEntity)settingList.get(3)).getValue()));
        vibrateCb.setChecked(Boolean.parseBoolean(((SystemEntity)settingList.get(4)).getValue()));
        
        // The update dot follows AppConfig.hasNewVersion as it was when the screen was created.
        // Nothing in this class refreshes it later.
        if (AppConfig.hasNewVersion)
            updateDot.setVisibility(View.VISIBLE);
        else
            updateDot.setVisibility(View.GONE);
        try
        {
            // If getDeviceInfo throws NameNotFoundException, the exception is only logged and the
            // version label keeps its layout text.
            String apkVer = CommonUtil.getDeviceInfo(context, 4);
            // The label is a fixed prefix, then 'V', then the version. For version "2.1" the text
            // ends in "V2.1".
            versionTv.setText((new StringBuilder()).append("\u5F53\u524D\u7248\u672C").append('V').append(apkVer).toString());
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Saves the clicked view's id together with a boolean. For the three checkboxes the boolean is
     * the checked state; for any other id it is true. Only the new-message box also updates the
     * dependent rows, so unchecking it hides them immediately.
     */
    public void run(View v)
    {
        boolean enable = true;
        int settingId = v.getId();
        switch (settingId)
        {
        case R.id.newMessage:
            enable = newMessageCb.isChecked();
            setSubOptionsEnabled(enable);
            break;
        case R.id.voice:
            enable = voiceCb.isChecked();
            break;
        case R.id.vibrate:
            enable = vibrateCb.isChecked();
            break;
        }
        settingManager.saveSetting(settingId, enable);
    }

    /**
     * Only the service row opens a screen; every other id does nothing.
     */
    public void setting(View v)
    {
        switch (v.getId())
        {
        case R.id.service:
            serviceIntent.setClass(this, ServiceInfoActivity.class);
            startActivity(serviceIntent);
            break;
        default:
            break;
        }
    }

    /**
     * With no network nothing happens, not even a toast. When a newer version is known, the dialog
     * shows AppConfig.updateMessage and two buttons whose listeners receive this activity.
     * Otherwise a toast is shown.
     */
    public void updateVersion(View v)
    {
        if (CommonUtil.isNetworkAvailable(context))
        {
            if (AppConfig.hasNewVersion)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(AppConfig.updateMessage);
                dialog.setTitle("\u63D0\u793A");
                dialog.setPositiveButton("\u7ACB\u5373\u5347\u7EA7", new SetupCacheDialogListener(this));
                dialog.setNegativeButton("\u4E0B\u6B21\u518D\u8BF4", new SetupDisableDialogListener(this));
                dialog.create().show();
            }
            else
            {
                CommonUtil.showToast(context, "\u5F53\u524D\u5DF2\u662F\u6700\u65B0\u7248\u672C");
            }
        }
    }
}
