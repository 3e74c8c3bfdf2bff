/*
 * Handles the message view's back button and receiver dropdown. Each dropdown tap swaps which of
 * the two receiver name views is visible and flips the arrow icon. downloadBusy records the state:
 * true shows receiverName2 with the up arrow, and false shows receiverName with the down arrow.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;

final class MessageContentClickListener implements View.OnClickListener {
	final MessageContentActivity activity;

	MessageContentClickListener(MessageContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ReturnToMegList:
			activity.returnToList();
			break;
		case R.id.dropdownLayout:
			if (activity.downloadBusy) {
				activity.receiverName2.setVisibility(View.GONE);
				activity.receiverName.setVisibility(View.VISIBLE);
				activity.dropdownButton
						.setBackgroundResource(R.drawable.bluedown);
				activity.downloadBusy = false;
			} else {
				activity.receiverName.setVisibility(View.GONE);
				activity.receiverName2.setVisibility(View.VISIBLE);
				activity.dropdownButton
						.setBackgroundResource(R.drawable.blueup);
				activity.downloadBusy = true;
			}
		}
	}
}
