/*
 * Scrolls the receiver list to the section of the touched index letter and shows that letter's
 * section text in an overlay. The overlay is hidden again 1.5 seconds after the latest touch.
 */
package cn.alvovia.activity;

final class LetterSelectListener2 implements cn.alvovia.widget.OnTouchingLetterChangedListener {
	
	final PSelectReciverActivity activity;

	private LetterSelectListener2(final PSelectReciverActivity activity) {
		super();
		this.activity = activity;
	}

	LetterSelectListener2(final PSelectReciverActivity activity, final byte b) {
		this(activity);
	}

	@Override
	public final void onTouchingLetterChanged(final String str) {
		// The letter overlay is built once, on the first touch, and the flag stops further builds.
		if (activity.overlayPending) {
			PSelectReciverActivity.initOverlay(activity);
			activity.overlayPending = false;
		}
		int i;
		// A letter with no entry in letterIndex is ignored, so the list and the overlay stay as
		// they are.
		if (activity.letterIndex.get(str) != null) {
			i = ((Integer) activity.letterIndex.get(str)).intValue();
		} else
			return;
		activity.teamUserList.setSelection(i);
		// The same index is used for the list position and for the sections array.
		activity.overlay.setText(activity.sections[i]);
		activity.overlay.setVisibility(android.view.View.VISIBLE);
		// Removing the pending hide first restarts the countdown. For example, touches at 0 ms and
		// 1000 ms hide the hint at 2500 ms, not at 1500 ms.
		activity.handler.removeCallbacks(activity.hideHintTask);
		activity.handler.postDelayed(activity.hideHintTask, 1500L);
	}
}
