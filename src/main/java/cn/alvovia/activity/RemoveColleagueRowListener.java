/*
 * Removes its own row from colleagueLayout. The add listener reads selected ids from the remaining
 * rows' tags, so this colleague is no longer sent to the picker.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 同事移除按钮事件处理
 */
final class RemoveColleagueRowListener implements View.OnClickListener {
	final CreateTravelActivity activity;
	private final LinearLayout layout;

	RemoveColleagueRowListener(final CreateTravelActivity activity, final LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		activity.colleagueLayout.removeView(layout);
	}
}
