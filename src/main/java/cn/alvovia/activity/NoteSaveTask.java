/*
 * Sends a customer note to the server. doRequest builds a CustomerNotePm from the customerId
 * extra, the stored mobile, password and team id, and the trimmed note text. It stores the
 * service's int result in saveResult. onSuccess finishes the screen with the slide transition when
 * that result is positive, and otherwise shows a failure toast and stays open.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.account.CustomerManager;
import cn.alvovia.api.params.CustomerNotePm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.CustomerService;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

/**
 * doRequest stores the customerId extra in customerId and the service result in saveResult,
 * and onSuccess reads the result.
 */
final class NoteSaveTask extends HandlerHelp {
    final NoteActivity activity;

    protected NoteSaveTask(NoteActivity paramNoteActivity, Context paramContext) {
        super(paramContext);
        activity = paramNoteActivity;
    }

    @Override
    public final void onSuccess() {
        // Zero or a negative result counts as failure. The activity is not finished, so the note
        // text is still there for another try.
        if (activity.saveResult > 0) {
            activity.finish();
            CommonUtil.slideInFromLeft(activity);
            return;
        }
        CommonUtil.showToast(activity.context, "增加备注失败，请重新发送");
    }

    @Override
    public final void doRequest() throws ApiException, JSONException {
        Intent localIntent = activity.getIntent();
        // A missing customerId extra gives 0, and that value is what gets sent as the customer id.
        activity.customerId = localIntent.getIntExtra("customerId", 0);
        CustomerService localCustomerService = new CustomerService(activity);
        CustomerNotePm localCustomerNotePm = new CustomerNotePm();
        localCustomerNotePm.setCustomerId(activity.customerId);
        localCustomerNotePm.setMobile(AppConfig.mobile);
        localCustomerNotePm.setPassword(AppConfig.password);
        localCustomerNotePm.setTeamId(AppConfig.teamId);
        // The sent note is trimmed, matching the trimmed text the click listener validated.
        localCustomerNotePm.setNote(CustomerManager.getTrimmedText(activity.noteContent));
        activity.saveResult = localCustomerService.addCustomerNote(localCustomerNotePm);
    }
}
