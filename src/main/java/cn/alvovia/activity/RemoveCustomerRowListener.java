/*
 * Removes its own row from customerLayout. The add listener collects ids from the remaining rows'
 * tags, so this customer is no longer sent to the picker.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 客户移除按钮监听器
 */
final class RemoveCustomerRowListener implements View.OnClickListener {
	final CreateTravelActivity activity;
	private final LinearLayout layout;

	RemoveCustomerRowListener(final CreateTravelActivity activity, final LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		activity.customerLayout.removeView(layout);
	}
}
