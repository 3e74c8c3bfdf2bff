package cn.alvovia.activity;

import android.content.DialogInterface;

final class AddressAddClearListener implements DialogInterface.OnClickListener {
	final AddressAddActivity activity;
	AddressAddClearListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clears only name, phone, company and title; any other fields keep their values.
		dialog.dismiss();
		activity.nameField.setText("");
		activity.phoneField.setText("");
		activity.companyField.setText("");
		activity.titleField.setText("");
	}
}
