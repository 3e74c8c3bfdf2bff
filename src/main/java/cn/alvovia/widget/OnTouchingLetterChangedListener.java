package cn.alvovia.widget;

public interface OnTouchingLetterChangedListener {
	/**
	 * Called with the letter touched on the letter bar.
	 */
	public void onTouchingLetterChanged(String letter);
}
