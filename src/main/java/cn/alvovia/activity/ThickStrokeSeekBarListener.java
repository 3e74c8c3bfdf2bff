/*
 * Applies the thick stroke seek bar to the sketchpad. Every progress change passes the bar's
 * current progress and the value 12 to the static SketchpadView.setStrokeWidth. The tracking
 * callbacks do nothing.
 */
package cn.alvovia.activity;

import cn.alvovia.widget.panel.SketchpadView;

final class ThickStrokeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	
	private ThickStrokeSeekBarListener(final PanelActivity panelActivity) {
        activity = panelActivity;
    }

	ThickStrokeSeekBarListener(final PanelActivity panelActivity, final byte b) {
		this(panelActivity);
	}

	@Override
	public final void onProgressChanged(final android.widget.SeekBar seekBar, final int i, final boolean flag) {
		// getProgress is read instead of the i argument. In this callback both hold the bar's
		// current progress.
		SketchpadView.setStrokeWidth(seekBar.getProgress(), 12);
	}
	
	@Override
	public final void onStartTrackingTouch(final android.widget.SeekBar seekbar) {
	}
	
	@Override
	public final void onStopTrackingTouch(final android.widget.SeekBar seekbar) {
	}
	
	final PanelActivity activity;
	
	
}
