/*
 * Saves a new customer from the add screen. The company, name, phone and email fields are
 * validated by customerDao first, and only a form that passes starts CustomerSaveTask.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CustomerSaveListener implements View.OnClickListener {
	final CustomerAddActivity activity;

	CustomerSaveListener(final CustomerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.customerDao.validateCustomerForm(activity.companyField, activity.nameField, activity.phoneField, activity.emailField)) {
			new CustomerSaveTask(activity, activity.context).showDefaultProgressIfConnected();
			// The keyboard is hidden only after a valid submit; a failed check leaves it open over
			// the form.
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
