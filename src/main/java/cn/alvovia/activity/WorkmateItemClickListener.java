/*
 * Toggles a workmate's selection when a list row is tapped. It hides the keyboard if an input
 * method is active, switches the entry's flag between 9 and 0, keeps selectedIds in step, and
 * redraws the list.
 */
package cn.alvovia.activity;

final class WorkmateItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final PSelectWorkmateActivity activity;

	WorkmateItemClickListener(
			final PSelectWorkmateActivity workmateActivity) {
		activity = workmateActivity;
	}

	@Override
	public final void onItemClick(final android.widget.AdapterView av, final android.view.View view, final int position, final long l) {
		final android.view.inputmethod.InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) activity
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(
					activity.searchInput.getWindowToken(), 0);
		}
		// position indexes visibleEmployees, the same list the adapter is given below.
		final cn.alvovia.entity.EmployeeEntity employeeItem = (cn.alvovia.entity.EmployeeEntity) activity.visibleEmployees
				.get(position);
		// Flag 9 marks a selected entry, and the send button in ConfirmClickListener collects
		// exactly those entries.
		if (employeeItem.getFlag() == 9) {
			employeeItem.setFlag(0);
			activity.selectedIds.remove(java.lang.Integer.valueOf(employeeItem
					.getTeamUserId()));
		} else {
			// selectedIds maps each team user id to itself; for example, id 42 is stored as 42 →
			// 42. Removal uses the boxed id as the key.
			activity.selectedIds.put(java.lang.Integer.valueOf(employeeItem
					.getTeamUserId()),
					java.lang.Integer.valueOf(employeeItem.getTeamUserId()));
			employeeItem.setFlag(9);
		}
		// The adapter is given the list again and redrawn, so the row shows its new flag.
		activity.workmateAdapter.setEmployees(activity.visibleEmployees);
		activity.workmateAdapter.notifyDataSetChanged();
	}
}
