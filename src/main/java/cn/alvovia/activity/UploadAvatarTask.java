/*
 * Uploads a customer avatar with HeadUploadManager. On success it stores the returned url as the
 * customer's photo and copies the local file into the user's avatar folder under the url's last
 * path segment. doRequest keeps the returned map in result and prints any exception, which leaves
 * result null; onSuccess checks result before using it.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.api.params.UploadCustomerHeadPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.HeadUploadManager;
import cn.alvovia.util.CommonUtil;

import java.util.Map;

final class UploadAvatarTask extends HandlerHelp {
    final CustomerEditorActivity activity;
    Context context3;
    UploadCustomerHeadPm params;
    Map result;

    protected UploadAvatarTask(CustomerEditorActivity editorActivity, Context context, UploadCustomerHeadPm uploadCustomerHeadPm) {
        super(context);
        activity = editorActivity;
        this.context3 = context;
        this.params = uploadCustomerHeadPm;
    }

    @Override
    public final void onSuccess() {
        // A null result (failed PUT or an exception swallowed in doRequest) or a SUCCESS other
        // than "1" means the upload failed.
        if (this.result == null || !"1".equals(this.result.get("SUCCESS"))) {
            CommonUtil.showToast(this.context3, "头像上传失败，请重新上传");
            return;
        }
        // Example: a url ending in "/x/head.jpg" gives the target rootPath + loginId +
        // "/avatar/head.jpg"; the url value must be a String, or the cast fails.
        String target = AppConfig.rootPath + AppConfig.loginId + "/avatar/" + ((String) this.result.get("url")).substring(((String) this.result.get("url")).lastIndexOf("/") + 1);
        this.activity.customer.setPhoto((String) this.result.get("url"));
        CommonUtil.copyFile(params.getFilePath(), target, Boolean.valueOf(true));
    }

    @Override
    public final void doRequest() throws ApiException {
        HeadUploadManager headUploadManager = new HeadUploadManager(this.context3);
        try {
            this.result = headUploadManager.uploadCustomerHead(this.params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
