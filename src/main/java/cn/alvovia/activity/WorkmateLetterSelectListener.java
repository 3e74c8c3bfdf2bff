/*
 * Scrolls the workmate list to the section of the touched index letter and shows that letter's
 * section text in an overlay. The overlay is hidden 1.5 seconds after the most recent touch.
 */
package cn.alvovia.activity;

final class WorkmateLetterSelectListener implements
		cn.alvovia.widget.OnTouchingLetterChangedListener {

	final PSelectWorkmateActivity activity;

	private WorkmateLetterSelectListener(
			final PSelectWorkmateActivity workmateActivity) {
		super();
		activity = workmateActivity;
	}

	WorkmateLetterSelectListener(
			final PSelectWorkmateActivity workmateActivity, final byte b) {
		this(workmateActivity);
	}

	@Override
	public final void onTouchingLetterChanged(final String str) {
		// The letter overlay is built lazily, once, on the first touch.
		if (activity.overlayPending) {
			PSelectWorkmateActivity.initOverlay(activity);
			activity.overlayPending = false;
		}
		int i;
		// A letter missing from letterIndex is ignored, so the list and the overlay stay as they
		// are.
		if (activity.letterIndex.get(str) != null) {
			i = ((Integer) activity.letterIndex.get(str)).intValue();
		} else
			return;
		activity.workmateList.setSelection(i);
		// The same index is used for the list position and for the sections array.
		activity.overlay.setText(activity.sections[i]);
		activity.overlay.setVisibility(android.view.View.VISIBLE);
		// Removing the pending hide first restarts the countdown. For example, touches at 0 ms and
		// 1000 ms hide the hint at 2500 ms.
		activity.handler.removeCallbacks(activity.hideHintTask);
		activity.handler.postDelayed(activity.hideHintTask, 1500L);
	}
}
