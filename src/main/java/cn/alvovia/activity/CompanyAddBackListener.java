/*
 * Back button on the add-company screen: leaves through onBackPressed, then hides the soft
 * keyboard using the company name field's window token.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CompanyAddBackListener implements View.OnClickListener {
	final CompanyAddActivity activity;

	CompanyAddBackListener(CompanyAddActivity This) {
		this.activity = This;
	}

	@Override
    public final void onClick(View v) {
		activity.onBackPressed();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(activity.companyNameEt.getWindowToken(), 0);  
	}
}
