/*
 * Dialog button handler that closes the dialog and empties the four input fields of the invite
 * form.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class AddressAddClearListener implements DialogInterface.OnClickListener {
	final InviteInfoActivity activity;
	AddressAddClearListener(InviteInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clears name, phone, email and title.
		dialog.dismiss();
		activity.nameEdit.setText("");
		activity.phoneEdit.setText("");
		activity.emailEdit.setText("");
		activity.titleEdit.setText("");
	}
}
