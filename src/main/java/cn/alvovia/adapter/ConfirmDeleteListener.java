/*
 * Handles the positive button of the group delete dialog: it logs the row position, then runs a
 * DeleteGroupHandler for the held row, which deletes the group and removes its row on success.
 */
package cn.alvovia.adapter;

import android.content.DialogInterface;
import android.util.Log;

final class ConfirmDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	GroupViewHolder groupItem;
	final GroupListAdapter adapter;

	public ConfirmDeleteListener(GroupListAdapter groupListAdapter,
			GroupViewHolder groupItem) {
		this.groupItem = groupItem;
		adapter = groupListAdapter;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		Log.e("DialogClick",
				new StringBuilder(String
						.valueOf(this.groupItem.position)).toString());
		(new DeleteGroupHandler(adapter, adapter.context, groupItem)).showDefaultProgressIfConnected();
	}
}
