/*
 * Dismisses the dialog it is attached to and does nothing else, so picking it leaves the address
 * entry as it was.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class DeleteAddressCancelListener implements android.content.DialogInterface.OnClickListener {
	 DeleteAddressCancelListener(AddressEditActivity addresseditactivity) {
		activity = addresseditactivity;
	}

	final AddressEditActivity activity;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
