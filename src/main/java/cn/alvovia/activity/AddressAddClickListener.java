/*
 * Handles a button tap on the invite screen. It starts a SaveEmployeeTask through
 * showDefaultProgressIfConnected and then hides the soft keyboard.
 */
package cn.alvovia.activity;

final class AddressAddClickListener implements android.view.View.OnClickListener {
	
	final InviteInfoActivity activity;
	
	AddressAddClickListener(final InviteInfoActivity addressAddActivity) {
		this.activity = addressAddActivity;
	}
	
	@Override
	public final void onClick(final android.view.View view) {
		new SaveEmployeeTask(activity, activity.context).showDefaultProgressIfConnected();
		final android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// The tapped view's window token is used, so the keyboard hides without referring to any
		// particular input field.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
