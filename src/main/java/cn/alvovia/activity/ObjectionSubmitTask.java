/*
 * Submits customer feedback. doRequest fills the activity's suggestParams with the stored mobile,
 * password and team id, plus the content passed through StringUtils.removeWhitespace, and records
 * the service's boolean answer. onSuccess then thanks the user and closes the screen, or shows a
 * retry toast.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.api.params.CustomerSuggestPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.StringUtils;

import org.json.JSONException;

final class ObjectionSubmitTask extends HandlerHelp {
    final ObjectionActivity activity;
    String content;
    /**
     * Stays false unless doRequest got true back from suggestCustomer. A false value leaves the
     * screen open with the retry message.
     */
    boolean submitted;

    protected ObjectionSubmitTask(ObjectionActivity paramObjectionActivity, Context paramContext, String paramString) {
        super(paramContext);
        activity = paramObjectionActivity;
        content = paramString;
    }

    @Override
    public final void onSuccess() {
        if (submitted) {
            CommonUtil.showToast(activity.context, "提交成功，感谢您的反馈");
            activity.finish();
            return;
        }
        CommonUtil.showToast(activity.context, "提交失败，请重试");
    }

    @Override
    public final void doRequest() throws ApiException, JSONException {
        activity.suggestParams = new CustomerSuggestPm();
        activity.suggestParams.setMobile(AppConfig.mobile);
        activity.suggestParams.setPassword(AppConfig.password);
        activity.suggestParams.setTeamId(AppConfig.teamId);
        activity.suggestParams.setText(StringUtils.removeWhitespace(content));
        submitted = activity.feedbackService.suggestCustomer(activity.suggestParams);
    }
}
