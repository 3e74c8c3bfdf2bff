/*
 * Validates the editor's company, name, phone and email fields with customerDao. Only when they
 * pass does it start SaveCustomerTask through showDefaultProgressIfConnected.
 */
package cn.alvovia.activity;

import android.view.View;

final class CustomerEditorSaveListener implements View.OnClickListener {
	final CustomerEditorActivity activity;

	CustomerEditorSaveListener(final CustomerEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.customerDao.validateCustomerForm(activity.companyEt, activity.nameEt, activity.phoneEt, activity.emailEt)) {
			new SaveCustomerTask(activity, activity.context).showDefaultProgressIfConnected();
		}
	}
}
