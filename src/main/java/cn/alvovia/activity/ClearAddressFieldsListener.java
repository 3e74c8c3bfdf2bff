/*
 * Dialog button handler on the invite screen that dismisses the dialog and then empties the name,
 * phone, email and title fields.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class ClearAddressFieldsListener implements DialogInterface.OnClickListener {
	ClearAddressFieldsListener(InviteInfoActivity addressaddactivity) {
		activity = addressaddactivity;
	}

	final InviteInfoActivity activity;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.nameEdit.setText("");
		activity.phoneEdit.setText("");
		activity.emailEdit.setText("");
		activity.titleEdit.setText("");
	}
}
