/*
 * Drains AppConfig.uploadQueue from its head, one entry per pass: type 1 entries upload message
 * attachments and type 2 entries upload travel attachments through the service's ChatDataManager.
 * After each entry, a result message goes to the service's handler and a refresh broadcast is
 * sent, and only then is the entry polled off. When the queue becomes empty, a sentinel
 * RuntimeException ends the loop and sends code 100. Any other exception sends 30000 and marks the
 * head entry's attachments as failed.
 */
package cn.alvovia.androidservice;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.UploadMsgAttachPm;
import cn.alvovia.api.params.UploadTravelAttachPm;
import cn.alvovia.dao.MessageQueueDao;
import cn.alvovia.dao.TravelQueueDao;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.net.ApiException;

import java.io.File;
import java.util.List;
import java.util.Map;

final class UploadThread extends Thread {
	
	final UploadComponentService uploadService;

	/**
	 * Position within the current entry's attachments; index 0 triggers the first-attachment
	 * marking when there are several.
	 */
	int attachIndex = 0;
	
	Map resultMap;
	/**
	 * Result of the last attachment that was actually uploaded; it stays empty when every file was
	 * missing, and then archiving is skipped.
	 */
	String lastResult="";
	public UploadThread(UploadComponentService service, String paramString) {
		super(paramString);
		uploadService=service;
	}
	/**
	 * 该方法标识了线程的运行体.一旦run方法返回,则线程自动终止.
	 * 
	 */
	public final void run() {
		// Prepared because a Toast may be shown on this thread, which needs a Looper.
		Looper.prepare();
		try {
			while(true) {
				if(AppConfig.uploadQueue.size()<=0)
					break;
				// Read without removal, so an exception leaves the failing entry at the head for
				// the failure path below.
				QueueEntity qe=AppConfig.uploadQueue.getFirst();
				if(qe.getType() == 1){
					Message message = new Message();
					try {
						// Entries flagged 20 or 25 have their API parameters built before their
						// attachments are read.
						if(qe.getFlag()==20 || qe.getFlag()==25){
							//生成API对应message
							resultMap = uploadService.chatDataManager.buildMessagePm(qe.getQueueId());
						}
						List<UploadMsgAttachPm> items = uploadService.chatDataManager.getMessageQueue(qe.getQueueId());
						attachIndex = 0;
						lastResult = "";
						for (UploadMsgAttachPm item : items) {
							File localFile = new File(item.getFilePath());
							// A missing file is removed from the attachment queue and reported
							// with code 20000, and the loop goes on with the remaining
							// attachments.
							if (localFile.exists()) {
								lastResult = uploadService.chatDataManager.uploadMessageAttach(item);
							} else {
								uploadService.chatDataManager.deleteAttachmentQueueRow(item.getQueueId());
								uploadService.messageHandler.obtainMessage(20000, item.getFileName() + "文件不存在").sendToTarget();
							}
							// Only when an entry has two or more attachments does the first pass
							// update the message row's flag; a single attachment skips it.
							if(attachIndex==0 && items.size()>1){
								new MessageQueueDao(uploadService.context).updateFlagById(item.getMessageId());
							}
							attachIndex++;
						}
						// Archive only if some upload returned a result; for example, two
						// attachments with both files missing leave lastResult empty.
						if(!"".equals(lastResult))
							uploadService.chatDataManager.archiveMessage(qe.getQueueId(), lastResult);
						message.obj = qe.getUploadType() + "成功";
						message.what = 20000;
					} catch (ApiException ae) {
						ae.printStackTrace();
						message.obj = ae.getErrorMessage();
						message.what = 4000;
					}
					Intent intent = new Intent();
					intent.setAction("cn.alvovia.broadcast.refreshmsgbroadcast");
					uploadService.context.sendBroadcast(intent);
					uploadService.messageHandler.sendMessage(message);
				}else if(qe.getType() == 2){
					Message message = new Message();
					try {
						if(qe.getFlag()==20 || qe.getFlag()==25){
							//生成API对应message
							resultMap = uploadService.chatDataManager.buildTravelPm(AppConfig.loginId, qe.getQueueId());
						}
						List<UploadTravelAttachPm> items = uploadService.chatDataManager.getTravelQueue(qe.getQueueId());
						attachIndex = 0;
						lastResult = "";
						for (UploadTravelAttachPm item : items) {
							File localFile = new File(item.getFilePath());
							if (localFile.exists()) {
								lastResult = uploadService.chatDataManager.uploadTravelAttach(item);
							} else {
								uploadService.chatDataManager.deleteAttachmentQueueRow(item.getQueueId());
								uploadService.messageHandler.obtainMessage(20000, item.getFileName() + "文件不存在").sendToTarget();
							}
							if(attachIndex==0 && items.size()>1){
								new TravelQueueDao(uploadService.context).markDeleted(item.gettId());
							}
							attachIndex++;
						}
						if(!"".equals(lastResult))
							uploadService.chatDataManager.archiveTravel(qe.getQueueId(), lastResult);
						message.obj = qe.getUploadType() + "成功";
						message.what = 20000;
					} catch (ApiException ae) {
						ae.printStackTrace();
						message.obj = ae.getErrorMessage();
						message.what = 4000;
					}
					// Here the result message is sent before the broadcast, the reverse of the
					// type 1 branch.
					uploadService.messageHandler.sendMessage(message);
					Intent intent = new Intent();
					intent.setAction("cn.alvovia.broadcast.refreshtravelbroadcast");
					uploadService.context.sendBroadcast(intent);
				}
				// Entries of any other type reach this point unprocessed and are simply removed.
				AppConfig.uploadQueue.pollFirst();
				// An empty queue is signalled by this sentinel, which the catch below recognises
				// by its message and turns into code 100.
				if (AppConfig.uploadQueue.size() == 0)
					throw new RuntimeException("中断线程");
				
			}
		} catch (Exception e) {
			Message msg = new Message();
			if ("中断线程".equals(e.getMessage())) {
				msg.what = 100;
			} else {
				msg.what = 30000;
				// The head is still the entry that failed, unless a rejection has cleared the queue.
				if (!AppConfig.uploadQueue.isEmpty())
					uploadService.chatDataManager.markAttachmentUploadFailed(AppConfig.uploadQueue.getFirst().getQueueId());
			}
			uploadService.messageHandler.sendMessage(msg);
			e.printStackTrace();
		}finally {
			// Also on the break above, so the service starts a new thread for later entries.
			uploadService.uploadThread = null;
		}
	}
}
