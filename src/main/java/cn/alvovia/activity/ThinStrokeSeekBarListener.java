/*
 * Applies the thin stroke seek bar to the sketchpad. Every progress change passes the bar's
 * current progress and the value 2 to the static SketchpadView.setStrokeWidth. The tracking
 * callbacks are empty.
 */
package cn.alvovia.activity;

import cn.alvovia.widget.panel.SketchpadView;

final class ThinStrokeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	
	private ThinStrokeSeekBarListener(final PanelActivity panelActivity) {
        activity = panelActivity;
    }

	ThinStrokeSeekBarListener(final PanelActivity panelActivity, final byte b) {
		this(panelActivity);
	}
	
	@Override
	public final void onProgressChanged(final android.widget.SeekBar seekBar, final int i, final boolean flag) {
		// The second argument is 2 here, where the thick stroke listener passes 12.
		SketchpadView.setStrokeWidth(seekBar.getProgress(), 2);
	}

	@Override
	public final void onStartTrackingTouch(final android.widget.SeekBar seekbar) {
	}
	
	@Override
	public final void onStopTrackingTouch(final android.widget.SeekBar seekbar) {
	}
	
	final PanelActivity activity;
	
	
}
