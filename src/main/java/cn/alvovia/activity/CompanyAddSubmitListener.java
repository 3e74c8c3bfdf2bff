/*
 * Submit button on the add-company screen: it creates a CompanyAddTask and starts it with the
 * default progress, then hides the keyboard for the clicked view.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.util.CommonUtil;

final class CompanyAddSubmitListener implements View.OnClickListener {
	final CompanyAddActivity activity;

	CompanyAddSubmitListener(CompanyAddActivity This) {
		this.activity = This;
	}

	@Override
    public final void onClick(View v) {
		// With no network nothing happens, not even keyboard hiding.
		if (CommonUtil.isNetworkAvailable(activity.context)) {
			CompanyAddTask task = new CompanyAddTask(
					activity, activity.context);
			task.showDefaultProgressIfConnected();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  
		}
	}
}
