/*
 * Removes one chosen employee from the receiver picker. It drops that employee's row view from the
 * selected layout and the item from selectedEmployees, and hides the section title once no
 * employees remain.
 */
package cn.alvovia.activity;

final class WorkmateRemoveListener implements android.view.View.OnClickListener {
	
	final PSelectReciverActivity activity;

	private final android.view.View view;
	private final cn.alvovia.attachment.EmployeeItem workmate;

	WorkmateRemoveListener(final PSelectReciverActivity activity,
			final android.view.View view, final cn.alvovia.attachment.EmployeeItem employeeItem) {
		this.activity = activity;
		this.view = view;
		workmate = employeeItem;
	}

	@Override
	public final void onClick(final android.view.View v) {
		activity.selectedEmployeeLayout.removeView(view);
		// List.remove matches by equals and removes at most one entry for each tap.
		activity.selectedEmployees.remove(workmate);
		if (activity.selectedEmployees.size() == 0) {
			activity.selectedEmployeeTitle.setVisibility(android.view.View.GONE);
		}
	}
}
