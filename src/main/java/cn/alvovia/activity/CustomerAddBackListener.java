/*
 * Hides the soft keyboard using the clicked view's window token, then opens MainListInfoActivity
 * with MODULE_KEY 500. The add screen itself is not finished here.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CustomerAddBackListener implements View.OnClickListener {
	final CustomerAddActivity activity;

	CustomerAddBackListener(final CustomerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		Intent intent = new Intent(activity, MainListInfoActivity.class);
		intent.putExtra("MODULE_KEY", 500);
		activity.startActivity(intent);
	}
}
