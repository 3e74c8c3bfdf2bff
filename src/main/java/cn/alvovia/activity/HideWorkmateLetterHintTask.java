/*
 * Runnable that hides the workmate picker's letter hint overlay. The package-visible byte
 * constructor only calls the private one.
 */
package cn.alvovia.activity;

final class HideWorkmateLetterHintTask implements Runnable {
	
	final PSelectWorkmateActivity activity;
	
	private HideWorkmateLetterHintTask(final PSelectWorkmateActivity workmateActivity) {
		activity = workmateActivity;
	}

	HideWorkmateLetterHintTask(final PSelectWorkmateActivity workmateActivity, final byte b) {
		this(workmateActivity);
	}
	
	@Override
	public final void run() {
		activity.overlay.setVisibility(android.view.View.GONE);
	}
}
