/*
 * Sends queued chat messages and travel records, with their attachments, to the server and moves
 * them out of the queue tables. The upload methods copy each attachment into the account's folder
 * and record the server file id and urls in the attachment queue. The build methods gather a
 * queued record, its receivers and its queued attachment parameters into a request and pass it to
 * MessageService or TravelManager. The archive methods copy the record into its archive table and
 * then delete its queue, attachment-queue and receiver rows. The constructor builds every store
 * from one Context.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.UploadAPI;
import cn.alvovia.api.params.MsgAddOrUPdatePm;
import cn.alvovia.api.params.TravelAddOrEditPm;
import cn.alvovia.api.params.UploadMsgAttachPm;
import cn.alvovia.api.params.UploadTravelAttachPm;
import cn.alvovia.attachment.TravelView;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.dao.AttachmentQueueDao;
import cn.alvovia.dao.MessageDao;
import cn.alvovia.dao.MessageQueueDao;
import cn.alvovia.dao.ReceiverQueueDao;
import cn.alvovia.dao.TravelDao;
import cn.alvovia.dao.TravelDataDao;
import cn.alvovia.dao.TravelQueueDao;
import cn.alvovia.dao.TravelReceiverDao;
import cn.alvovia.entity.MsgEntity;
import cn.alvovia.entity.TravelEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.FileUtils;
import cn.alvovia.util.MediaTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 从聊天队列中读取数据，提交服务器，然后移动数据到消息表或者工作表
 * 
 */
public final class ChatDataManager {
	private Context context;
	/**
	 * Attachment queue shared by messages and travels; the delete calls tell them apart by foreign
	 * type, 1 for a message and 2 for a travel.
	 */
	private AttachmentQueueDao queueStore;
	private MessageService messageApi;
	/**
	 * Receiver queue keyed by foreign id and type: types 1 to 3 belong to travels, type 4 to
	 * messages.
	 */
	private ReceiverQueueDao targetStore;
	private TravelReceiverDao travelReceiverStore;
	private TravelDataDao travelAttachmentStore;
	private MessageQueueDao messageStore;
	private MessageDao messageArchive;
	private ListStore listStore;
	private TravelQueueDao travelStore;
	private TravelDao travelArchive;
	private TravelManager travelApi;

	private ChatDataManager() {
	}

	public ChatDataManager(Context context) {
		this.context = context;
		queueStore = new AttachmentQueueDao(this.context);
		messageApi = new MessageService(this.context);
		targetStore = new ReceiverQueueDao(this.context);
		travelReceiverStore = new TravelReceiverDao(this.context);
		travelAttachmentStore = new TravelDataDao(this.context);
		messageStore = new MessageQueueDao(this.context);
		messageArchive = new MessageDao(this.context);
		listStore = new ListStore(this.context);
		travelStore = new TravelQueueDao(this.context);
		travelArchive = new TravelDao(this.context);
		travelApi = new TravelManager(this.context);
	}

	/**
	 * 上传聊天附件，成功后复制文件并更新附件队列
	 * 
	 * @param uploadParam
	 * @return ""失败，否则成功，成功后返回服务器时间
	 * @throws ApiException
	 * @throws JSONException
	 */
	public String uploadMessageAttach(UploadMsgAttachPm uploadParam) throws ApiException, JSONException {

		// Returns the server TIME on success. Returns "" when doPut fails or SUCCESS is not "1";
		// in the latter case the queue row is marked failed through markAttachmentUploadFailed.
		UploadAPI api = new UploadAPI(context);
		api.setRequestParam(uploadParam);

		// When doPut returns false, the queue row is left unchanged.
		if (api.doPut()) {
			@SuppressWarnings("unchecked")
			Map<String, String> uploadMap = (Map<String, String>) api.getHandleResult();

			if ("1".equals(uploadMap.get("SUCCESS"))) {
				// 更新附件表

				// 将文件复制到外部存储
				String url = uploadMap.get("url").toString();
				String fileName = url.substring(url.lastIndexOf("/") + 1);
				// Destination is storagePath/alvovia/<loginId>/M_<messageId>/ plus the server file
				// name; for example, url ".../abc.jpg" for message 12 gives .../M_12/abc.jpg.
				String longFilePath = AppConfig.storagePath + "/alvovia/" + AppConfig.loginId + "/M_" + uploadParam.getMessageId() + "/" + fileName;
				String serverTime = uploadMap.get("TIME").toString();

				// 先复制文件（包括缩略图）,然后更新状态

				FileUtils.copyFile(uploadParam.getFilePath(), longFilePath, true);

				// 更新缩略图
				String thumbPath = "";
				// For images, the thumbnail is expected next to the source file with a "thumb_"
				// prefix, so /sd/x/p.png looks for /sd/x/thumb_p.png. It is copied under the file
				// name taken from preUrl.
				if ("image".equals(MediaTypes.checkFileType(uploadParam.getFilePath()))) {
					thumbPath = uploadParam.getFilePath().substring(0, uploadParam.getFilePath().lastIndexOf("/") + 1) + "thumb_" + uploadParam.getFilePath().substring(uploadParam.getFilePath().lastIndexOf("/") + 1);
					File thumbFile = new File(thumbPath);// 缩略图存在

					if (thumbFile.exists()) {
						String preUrl = uploadMap.get("preUrl").toString();
						FileUtils.copyFile(thumbPath, AppConfig.storagePath + "/alvovia/" + AppConfig.loginId + "/" + "M_" + uploadParam.getMessageId() + "/" + preUrl.substring(preUrl.lastIndexOf("/") + 1), true);
					}
				}
				// The queue row is updated only after the copies. It stores the parsed fileId,
				// both server urls, the copied file path, and thumbPath, which is the source-side
				// thumbnail path or "" for non-images. A non-numeric fileId throws
				// NumberFormatException.
				queueStore.markUploaded(uploadParam.getQueueId(), Integer.parseInt(uploadMap.get("fileId").toString()), url, uploadMap.get("preUrl").toString(), longFilePath, thumbPath);
				return serverTime;
			} else {
				markAttachmentUploadFailed(uploadParam.getQueueId());
			}

		}

		return "";
	}

	/**
	 * 上传工作附件，成功后复制文件并更新附件队列
	 * 
	 * @param uploadParam
	 * @return 失败时返回"", 成功时返回服务器时间
	 * @throws ApiException
	 * @throws JSONException
	 */
	public String uploadTravelAttach(UploadTravelAttachPm uploadParam) throws ApiException, JSONException {

		// Same flow as uploadMessageAttach, but files go under T_<travelId>. svrTime starts as "",
		// so every path without SUCCESS "1" returns "".
		UploadAPI api = new UploadAPI(context);
		api.setRequestParam(uploadParam);
		String svrTime = "";

		if (api.doPut()) {
			@SuppressWarnings("unchecked")
			Map<String, String> uploadMap = (Map<String, String>) api.getHandleResult();

			if ("1".equals(uploadMap.get("SUCCESS"))) {
				// 更新附件表
				svrTime = uploadMap.get("TIME");

				// 将文件复制到外部存储
				String url = uploadMap.get("url").toString();
				String fileName = url.substring(url.lastIndexOf("/") + 1);
				String longFilePath = AppConfig.storagePath + "/alvovia/" + AppConfig.loginId + "/T_" + uploadParam.gettId() + "/" + fileName;
				// 先复制文件（包括缩略图）,然后更新状态

				FileUtils.copyFile(uploadParam.getFilePath(), longFilePath, true);

				// 更新缩略图
				String thumbPath = "";
				if ("image".equals(MediaTypes.checkFileType(uploadParam.getFilePath()))) {
					thumbPath = uploadParam.getFilePath().substring(0, uploadParam.getFilePath().lastIndexOf("/") + 1) + "thumb_" + uploadParam.getFilePath().substring(uploadParam.getFilePath().lastIndexOf("/") + 1);
					File thumbFile = new File(thumbPath);// 缩略图存在

					if (thumbFile.exists()) {
						String preUrl = uploadMap.get("preUrl").toString();
						FileUtils.copyFile(thumbPath, AppConfig.storagePath + "/alvovia/" + AppConfig.loginId + "/" + "T_" + uploadParam.gettId() + "/" + preUrl.substring(preUrl.lastIndexOf("/") + 1), true);
					}
				}
				queueStore.markUploaded(uploadParam.getQueueId(), Integer.parseInt(uploadMap.get("fileId").toString()), url, uploadMap.get("preUrl").toString(), longFilePath, thumbPath);
			} else {
				markAttachmentUploadFailed(uploadParam.getQueueId());
			}

		}

		return svrTime;
	}

	/**
	 * 转移数据到消息表和列表表
	 * 
	 * @param queueId 队列id
	 * @param svrTime 服务器时间
	 */
	public void archiveMessage(int queueId, String svrTime) {
		MsgEntity messageEntity = messageStore.findEntityById(queueId);
		// The server time becomes both the sort date and the update date of the archived message.
		messageEntity.setSortDate(svrTime);
		messageEntity.setUpdateDate(svrTime);
		messageArchive.insertMessage(messageEntity);
		// 转移到附件列表
		List list = queueStore.findAttachments(queueId);
		// Queued attachment rows of this message are copied into the attachment list table through
		// ListStore.
		listStore.saveAll(list);
		// Deletes come after every insert, so if an insert throws, the queued data is still in
		// place.
		messageStore.deleteById(queueId);
		// 清理队列
		deleteQueuedAttachments(queueId, 1);
		targetStore.deleteByForeignAndType(queueId, 4);// 清理接收人
	}

	public boolean deleteAttachmentQueueRow(int queueId) {
		// Deletes a single attachment queue row by its own id, unlike deleteQueuedAttachments,
		// which deletes every row of one owner.
		return queueStore.deleteById(queueId);
	}

	public boolean deleteQueuedAttachments(int foreignId, int foreignType) {
		return queueStore.deleteByForeignIdAndType(foreignId, foreignType);
	}

	/**
	 * 构建工作的请求参数
	 * 
	 * @param loginId
	 * @param queueId
	 * @return
	 */
	public Map buildTravelPm(int loginId, int queueId) {
		// The loginId argument only selects the row; the request team id comes from
		// travelView.getTeamId().
		TravelView travelView = travelStore.findDetail(loginId, queueId);
		TravelAddOrEditPm travelAddPM = new TravelAddOrEditPm();
		travelAddPM.setMobile(AppConfig.mobile);
		travelAddPM.setPassword(AppConfig.password);
		travelAddPM.setTeamId(travelView.getTeamId());

		// A travel id of 0 is sent as an empty string, any other as its text; for example, 35
		// gives "35".
		if (travelView.getTravelId() == 0) {
			travelAddPM.setTravelId("");
		} else {
			travelAddPM.setTravelId(travelView.getTravelId() + "");
		}

		travelAddPM.setTitle(travelView.getTitle());
		travelAddPM.setTravelTime(travelView.getTravelDate());
		travelAddPM.setProvince(travelView.getProvince());
		travelAddPM.setCity(travelView.getCity());
		travelAddPM.setAddress(travelView.getAddress());
		travelAddPM.setContent(travelView.getContent());
		// Receiver ids are read by type: 1 for customers, 2 for colleagues, 3 for reviewers.
		travelAddPM.setCustomerIds(targetStore.getTeamUserIds(queueId, 1));
		travelAddPM.setColleagueIds(targetStore.getTeamUserIds(queueId, 2));
		travelAddPM.setReviewIds(targetStore.getTeamUserIds(queueId, 3));
		travelAddPM.setAttachment(queueStore.findTravelPms(queueId));
		// The map returned by saveTravel is passed back as it is; the simplified flag comes from
		// the queued row.
		return travelApi.saveTravel(travelAddPM, queueId, true, travelView.getSimplified());

	}

	/**
	 * 转移工作数据
	 * 
	 * @param tid
	 *        旧的tid
	 * @param svrTime
	 *        服务器时间
	 * */
	public void archiveTravel(int tid, String svrTime) {
		// tid is the queue id. The archived record's own travel id comes from
		// travelEntity.getTravelId() and is passed to each receiver lookup.
		TravelEntity travelEntity = travelStore.findById(tid);
		travelEntity.setSortDate(svrTime);
		travelEntity.setUpdateTime(svrTime);
		travelArchive.insertTravel(travelEntity);

		List attaches = queueStore.findTravelDataList(tid);
		travelAttachmentStore.insertTravelData(attaches);

		// 插入提醒人
		List travelReceivers = new ArrayList();

		travelReceivers.addAll(targetStore.getTravelReceivers(tid, 1, travelEntity.getTravelId()));
		travelReceivers.addAll(targetStore.getTravelReceivers(tid, 2, travelEntity.getTravelId()));
		travelReceivers.addAll(targetStore.getTravelReceivers(tid, 3, travelEntity.getTravelId()));
		travelReceiverStore.insertReceivers(travelReceivers);

		// Queue rows are removed only after all archive inserts: the record, its type-2
		// attachments and its receivers of types 1 to 3.
		travelStore.removeById(tid);
		deleteQueuedAttachments(tid, 2);// 清理队列
		targetStore.deleteByForeignAndType(tid, 1);// 清理提醒人
		targetStore.deleteByForeignAndType(tid, 2);
		targetStore.deleteByForeignAndType(tid, 3);
	}

	public boolean markAttachmentUploadFailed(int queueId) {
		// Called when the server answers without SUCCESS "1".
		return queueStore.markFailed(queueId);
	}

	public List getMessageQueue(int msgQueueId) {
		// Returns the attachment rows of that message queue id that are still waiting for upload,
		// not the message rows.
		return queueStore.findPendingAttachmentUploads(msgQueueId);
	}

	/**
	 * 构建发送消息的请求参数
	 * 
	 * @param msgQueueId
	 * @return
	 * @throws ApiException
	 */
	public Map buildMessagePm(int msgQueueId) throws ApiException {

		// A mid of 0 sends an empty messageId; otherwise that id is sent. isReply is always 1.
		MessageView messageView = messageStore.findDetailById(msgQueueId);

		MsgAddOrUPdatePm msgAddPM = new MsgAddOrUPdatePm();
		msgAddPM.setMobile(AppConfig.mobile);
		msgAddPM.setPassword(AppConfig.password);
		// The team id comes from AppConfig, whereas buildTravelPm takes it from the queued row.
		msgAddPM.setTeamId(AppConfig.teamId);

		if (messageView.getMid() == 0) {
			msgAddPM.setMessageId("");
		} else {
			msgAddPM.setMessageId(messageView.getMid() + "");
		}

		msgAddPM.setMessage(messageView.getContent());
		msgAddPM.setIsReply(1);
		msgAddPM.setStatus(messageView.getStatus());
		// Message targets are receivers of type 4.
		msgAddPM.setTargets(targetStore.getTeamUserIds(msgQueueId, 4));
		msgAddPM.setAttachment(queueStore.findAttachmentPms(msgQueueId));

		// sendMessage also gets the simplified flag and the mark from the queued row.
		return messageApi.sendMessage(msgAddPM, msgQueueId, true, messageView.getSimplified(), messageView.getMark());
	}

	public List getTravelQueue(int tid) {
		// Returns the attachment rows of travel queue row tid that are still waiting for upload.
		return queueStore.findPendingTravelUploads(tid);
	}
}
