/*
 * Runnable that hides the receiver picker's letter hint overlay. The byte constructor only
 * delegates to the private one.
 */
package cn.alvovia.activity;

final class HideLetterHintTask implements Runnable {

	final PSelectReciverActivity activity;
	
	private HideLetterHintTask(PSelectReciverActivity reciverActivity)
	  {
	    activity = reciverActivity;
	  }

	HideLetterHintTask(PSelectReciverActivity reciverActivity, byte b) {
		this(reciverActivity);
	}
	
	@Override
	public final void run() {
		activity.overlay.setVisibility(android.view.View.GONE);
	}
}
