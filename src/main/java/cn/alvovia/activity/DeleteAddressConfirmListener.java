/*
 * Dialog button handler that dismisses the dialog and then starts a DeleteAddressTask for the edit
 * activity, so the delete request runs only after this confirmation.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class DeleteAddressConfirmListener implements android.content.DialogInterface.OnClickListener {
	 DeleteAddressConfirmListener(AddressEditActivity addresseditactivity) {
		activity = addresseditactivity;
	}

	final AddressEditActivity activity;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		(new DeleteAddressTask(activity, activity.context)).showDefaultProgressIfConnected();
	}
}
