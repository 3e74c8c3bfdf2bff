/*
 * On a tap, hides the soft keyboard for the tapped view's window and then calls showMenu;
 * MainListMenuClickListener and MainListMenuListener make the same call without hiding the
 * keyboard.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MainListHideKeyboardListener implements View.OnClickListener {
	final MainListInfoActivity activity;

	MainListHideKeyboardListener(MainListInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.showMenu();
	}
}
