/*
 * Handler bound to the looper of the thread that creates it, holding a DownloadHelper owner. For
 * message codes 1 and 2 it reads the number carried in arg1; other codes are ignored.
 */
package cn.alvovia.util;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends
		Handler {
	final DownloadHelper owner;

	DownloadHandler(final DownloadHelper dh) {
		owner = dh;
	}

	@Override
	public final void handleMessage(final Message message) {
		String progressStr = null;
		switch (message.what) {
		case 1:
			progressStr = String.valueOf(message.arg1);
			break;
		case 2:
			progressStr = String.valueOf(message.arg1);
			break;
		default:
			break;
		}
	}

}
