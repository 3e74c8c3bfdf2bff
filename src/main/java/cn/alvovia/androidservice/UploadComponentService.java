/*
 * Starts the upload worker when the service is started and the shared queue in AppConfig has
 * entries; the worker drains that queue through this service's ChatDataManager and reports results
 * to messageHandler. Binding is not supported, as onBind returns null.
 */
package cn.alvovia.androidservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.alvovia.config.AppConfig;
import cn.alvovia.service.ChatDataManager;

/**
 * 上传Service
 */
public class UploadComponentService extends Service{

	ChatDataManager chatDataManager=null;
	Context context;
	UploadThread uploadThread;
	Handler messageHandler = new UploadMessageHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		chatDataManager = new ChatDataManager(this);
		this.context=this;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onStart(Intent intent, int startId){
		// The null check keeps one worker at a time; the worker clears uploadThread when it ends,
		// so a later start can launch another.
		if(AppConfig.uploadQueue.size()>0 && uploadThread==null){
			uploadThread=new UploadThread(UploadComponentService.this,
					"upload thread");
			uploadThread.start();
		}
	}

}
