/*
 * Shows toasts for the codes the upload worker sends: 4000 shows the server's error text and
 * clears the whole upload queue, 20000 shows the message text, and 30000 shows a fixed
 * network-error notice.
 */
package cn.alvovia.androidservice;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.alvovia.config.AppConfig;

final  class UploadMessageHandler extends Handler {
	
	
	
	final UploadComponentService service;

	UploadMessageHandler(UploadComponentService service){
		this.service = service;
	}
	public final void handleMessage(Message message) {
		try {
			switch (message.what) {
			case 4000:
				Toast.makeText(service, message.obj.toString(),
						Toast.LENGTH_SHORT).show();
				AppConfig.uploadQueue.clear();
				break;
			case 20000:
				Toast.makeText(service, message.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 30000:
				Toast.makeText(service, "网络异常!",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// After each message, queued messages with the same code are dropped; code 100 also
			// removes any posted callback for the current worker.
			service.messageHandler.removeMessages(message.what);
			if (message.what == 100){
				service.messageHandler.removeCallbacks(service.uploadThread);
			}
		}
	}
}
