/*
 * Runs on the thread that created it. For message 3 from DownloadProgressPoller, it shows the
 * downloaded bitmap once the view is loaded, applies the stored minimum size when both sides are
 * nonzero, and hides the progress bar.
 */
package cn.alvovia.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WebImageHandler extends Handler {
	final WebImageView view;

	WebImageHandler(final WebImageView view) {
		super();
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 3:

			if (this.view.loaded && this.view.bitmap != null) {
				if (this.view.minHeight == 0 || this.view.minWidth == 0) {
				} else {
					this.view.setMinimumWidth(this.view.minWidth);
					this.view.setMinimumHeight(this.view.minHeight);
					this.view.setImageResource(0);
				}

				this.view.setImageBitmap(this.view.bitmap);
				if (this.view.progressBar != null) {
					this.view.progressBar.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}

	}
}
