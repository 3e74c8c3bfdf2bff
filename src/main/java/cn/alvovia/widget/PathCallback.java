package cn.alvovia.widget;

public interface PathCallback {
	/**
	 * Called with a single path string.
	 */
	public void onPath(String path);
}
