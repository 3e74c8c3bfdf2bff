/*
 * Checks the edit form before saving. A blank name only shows a toast. Otherwise an
 * UpdateAddressTask starts when the email is blank or passes CommonUtil.isValidEmail, and an
 * invalid email gets its own toast instead.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.util.CommonUtil;

final class AddressEditSaveListener implements View.OnClickListener {
	AddressEditSaveListener(AddressEditActivity addresseditactivity) {
		activity = addresseditactivity;
	}

	final AddressEditActivity activity;

	@Override
	public final void onClick(View view) {
		// Blank means empty after trim, so a name made only of spaces is refused.
		if (activity.nameEdit.getText() == null
				|| activity.nameEdit.getText().toString().trim().isEmpty())
			CommonUtil.showToast(activity.context, "\u59D3\u540D\u4E0D\u80FD\u4E3A\u7A7A");
		else
			if (activity.emailEdit.getText().toString().trim().isEmpty())
				(new UpdateAddressTask(activity, activity.context)).showDefaultProgressIfConnected();
			else
				if (CommonUtil.isValidEmail(activity.emailEdit.getText()
						.toString()))
					(new UpdateAddressTask(activity, activity.context)).showDefaultProgressIfConnected();
		else
				CommonUtil.showToast(activity.context, "\u8BF7\u63D0\u4F9B\u6709\u6548\u7684\u90AE\u7BB1\u5730\u5740");
	}
}
