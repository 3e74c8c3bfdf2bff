/*
 * Handles the negative button of the group delete dialog built by the adapter; pressing it only
 * dismisses the dialog.
 */
package cn.alvovia.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final GroupListAdapter adapter;

	CancelDialogListener(GroupListAdapter groupListAdapter) {
		adapter = groupListAdapter;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
