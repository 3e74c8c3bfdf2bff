/*
 * Acts on the review options dialog by item index: 0 empties the review text, 1 dismisses the
 * dialog and any other index does nothing.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class ReviewOptionsDialogListener implements DialogInterface.OnClickListener {
	ReviewOptionsDialogListener(ReviewOptionsClickListener reviewoptionsclicklistener) {
		owner = reviewoptionsclicklistener;
	}

	final ReviewOptionsClickListener owner;
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		
		switch (i) {
		case 0:
			
			owner.activity.contentEdit.setText("");
			break;
		case 1:
			dialoginterface.dismiss();
			break;
		default:
			break;
		}
	}
}
