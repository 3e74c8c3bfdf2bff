/*
 * For message 1, hands the loaded bitmap to ZoomImageView.setBitmap and hides the second progress
 * bar; other messages, or a view not yet loaded, are ignored.
 */
package cn.alvovia.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ZoomImageHandler extends Handler {
	final ZoomImageView view;

	ZoomImageHandler(final ZoomImageView view) {
		super();
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:

			if (this.view.loaded && this.view.bitmap != null) {
				this.view.setBitmap(this.view.bitmap);
				if (this.view.progressBar2 != null) {
					this.view.progressBar2.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}
}
