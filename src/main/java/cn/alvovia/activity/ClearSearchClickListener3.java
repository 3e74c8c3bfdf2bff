/*
 * Clears the workmate search box. It hides the keyboard when an input method is active, empties
 * the search field and hides the tapped view itself.
 */
package cn.alvovia.activity;

final class ClearSearchClickListener3 implements
		android.view.View.OnClickListener {

	final PSelectWorkmateActivity activity;

	ClearSearchClickListener3(
			final PSelectWorkmateActivity workmateActivity) {
		activity = workmateActivity;
	}

	@Override
	public final void onClick(final android.view.View v) {
		final android.view.inputmethod.InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) activity
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(
					activity.searchInput.getWindowToken(), 0);
		}
		activity.searchInput.setText("");
		// The tapped view hides itself only after the text has been cleared.
		v.setVisibility(android.view.View.GONE);
	}
}
