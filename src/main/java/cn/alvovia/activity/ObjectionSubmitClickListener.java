/*
 * Checks feedback text before submitting it through ObjectionSubmitTask. Input that fails the
 * check only shows a toast asking for more than six characters.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.util.CommonUtil;

final class ObjectionSubmitClickListener implements View.OnClickListener {
    final ObjectionActivity activity;
    /**
     * Holds the text read on the latest click.
     */
    String inputText;

    ObjectionSubmitClickListener(ObjectionActivity paramObjectionActivity) {
        activity = paramObjectionActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.inputText = activity.feedbackInput.getText().toString();
        // The trimmed text must be non-empty, but the length check uses the untrimmed text. So "
        // abcd" (6 chars) passes while "abcde" fails.
        if ((this.inputText != null) && (!this.inputText.trim().isEmpty()) && (this.inputText.length() >= 6)) {
            new ObjectionSubmitTask(activity, activity.context, this.inputText).showDefaultProgressIfConnected();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.feedbackInput.getWindowToken(), 0);
            return;
        }
        CommonUtil.showToast(activity.context, "为了保证反馈意见的完整性，建议您输入的内容大于6个字");
    }
}
