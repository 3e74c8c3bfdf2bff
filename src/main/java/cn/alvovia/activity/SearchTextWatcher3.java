/*
 * Filters the workmate list again whenever the search text changes. Non-blank text searches
 * employees by the trimmed text and shows the clear button. Blank text, including spaces only,
 * reloads the whole team for the login and hides the clear button. Both paths then call
 * fillSections and refresh the adapter with visibleEmployees.
 */
package cn.alvovia.activity;

final class SearchTextWatcher3 implements android.text.TextWatcher {
	 final PSelectWorkmateActivity activity;

	SearchTextWatcher3(final PSelectWorkmateActivity workmateActivity) {
		activity = workmateActivity;
	}

	@Override
	public final void afterTextChanged(final android.text.Editable editable) {
		if (!"".equals(editable.toString().trim())) {
			activity.employees = activity.teamService.findEmployees(editable.toString()
					.trim());
			activity.clearButton.setVisibility(android.view.View.VISIBLE);
		} else {
			activity.employees = activity.teamService.loadTeamEmployees(
					cn.alvovia.config.AppConfig.loginId, cn.alvovia.config.AppConfig.teamId);
			activity.clearButton.setVisibility(android.view.View.GONE);
		}
		// fillSections runs before the adapter reads visibleEmployees, so the list is redrawn
		// after employees has been replaced.
		activity.fillSections();
		activity.workmateAdapter.setEmployees(activity.visibleEmployees);
		activity.workmateAdapter.notifyDataSetChanged();
	}

	/**
	 * Only afterTextChanged does any work; the other two callbacks are empty.
	 */
	@Override
	public final void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
	}

	@Override
	public final void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
	}
}
