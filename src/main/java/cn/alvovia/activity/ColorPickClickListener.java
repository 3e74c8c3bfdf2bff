/*
 * Sets the sketchpad pen color from the tapped swatch, whose view id (10 to 16) selects a color
 * resource. It then puts the sketchpad in mode 12, hides the color row and tags the palette button
 * with the activity's idle tag.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;
import cn.alvovia.widget.panel.SketchpadView;

public final class ColorPickClickListener implements android.view.View.OnClickListener {
	
	final PanelActivity activity;
	
	/**
	 * The value is kept between clicks, so an id outside 10 to 16 reuses the color from the
	 * previous click.
	 */
	int colorRes;
	
	public ColorPickClickListener(final PanelActivity panelActivity) {
		activity = panelActivity;
	}
	
	@Override
	public final void onClick(final android.view.View view) {
		switch (view.getId()) {
		case 10:
			colorRes = R.color.orangeyellow;
			break;
		case 11:
			colorRes = R.color.orange;
			break;
		case 12:
			colorRes = R.color.yellow;
			break;
		case 13:
			colorRes = R.color.purple;
			break;
		case 14:
			colorRes = R.color.green;
			break;
		case 15:
			colorRes = R.color.blue;
			break;
		case 16:
			colorRes = R.color.black;
			break;
		default:
			break;
		}
		// A static setter is used, so the color is set without a sketchpad instance.
		SketchpadView.setPenColor(activity.getColorValue(
				colorRes));
		activity.sketchpad.setMode(12);
		activity.colorLayout.setVisibility(View.GONE);
		activity.paletteButton.setTag(Integer.valueOf(activity.idleTag));
	}
}
