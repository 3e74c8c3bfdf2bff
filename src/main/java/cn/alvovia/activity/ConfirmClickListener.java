/*
 * Handles the send and return buttons of the workmate picker. Send collects every visible employee
 * whose flag is 9. In reviewer mode it opens the reviewer confirmation screen with those employees
 * and the travel data. In workmate mode it returns them as result code 20.
 */
package cn.alvovia.activity;

import android.content.Intent;

import cn.alvovia.R;

import java.util.ArrayList;

final class ConfirmClickListener implements android.view.View.OnClickListener {

	final PSelectWorkmateActivity activity;

	ConfirmClickListener(
			final PSelectWorkmateActivity workmateActivity) {
		activity = workmateActivity;
	}

	@Override
	public final void onClick(final android.view.View v) {
		switch (v.getId()) {
		case R.id.sendBtn: 
			final Intent intent = new Intent();
			final ArrayList selectedWorkmates = new ArrayList();
			final java.util.Iterator iter = activity.visibleEmployees
					.iterator();
			// This loop works like a for-each that ends when the iterator runs out, and it keeps
			// only the entries with flag 9.
			do {
				if (!iter.hasNext())
					break;
				final cn.alvovia.entity.EmployeeEntity employeeItem = (cn.alvovia.entity.EmployeeEntity) iter
						.next();
				if (employeeItem.getFlag() == 9) {
					selectedWorkmates.add(employeeItem);
				}
			} while (true);
			// The mode comes from comparing flag with flagReviewer and flagWorkmate. If neither
			// matches, send does nothing after the scan.
			if (activity.flagReviewer.equals(activity.flag)) {
				// Reviewer mode needs at least one pick. With none, a toast shows and the picker
				// stays open.
				if (selectedWorkmates.size() > 0) {
					intent.setClass(activity,
							(cn.alvovia.activity.PSelectedReviewerActivity.class));
					intent.putParcelableArrayListExtra("TEAMUSERS",
							selectedWorkmates);
					intent.putExtra("PM", activity.travelPm);
					intent.putExtra("LOCALID", activity.localId);
					intent.putExtra("SIMPLIFIED", activity.simplified);
					activity.startActivity(intent);
					activity.finish();
				} else {
					cn.alvovia.util.CommonUtil.showToast(activity.context, "请选择评阅人");
				}
			} else if (activity.flagWorkmate.equals(activity.flag)) {
				// Workmate mode returns the list even when it is empty, always with result code
				// 20.
				intent.putExtra("TEAMUSERS", selectedWorkmates);
				activity.setResult(20, intent);
				activity.finish();
			}
			break;
		case R.id.returnBtn: 
			// Return calls onBackPressed and then also calls finish explicitly.
			activity.onBackPressed();
			activity.finish();
			break;
		}
	}
}
