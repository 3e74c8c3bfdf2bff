/*
 * Sends, caches and syncs team messages by pairing server API calls with local tables: a message
 * cache, a message queue, and attachment and receiver queues linked to a queue row by its id with
 * types 1 and 4. sendMessage posts online and then stores the message either in the cache through
 * saveMessage or in the queue through saveQueuedMessage when attachments still need upload;
 * offline sends and exceptions also go to the queue. The list and search methods take a result map
 * from MessageDao and pass it through fillMessageLists to attach replies and attachments.
 * syncMessages pulls changes since the stored refresh time and merges messages, attachments and
 * replies into the cache. Every method relies on the user loaded once in the constructor.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.api.MsgAddOrUpdateAPI;
import cn.alvovia.api.MsgDelAPI;
import cn.alvovia.api.MsgDetailAPI;
import cn.alvovia.api.MsgFileMarkAPI;
import cn.alvovia.api.MsgListAPI;
import cn.alvovia.api.MsgMarkAPI;
import cn.alvovia.api.MsgReplyAPI;
import cn.alvovia.api.MsgReplyListAPI;
import cn.alvovia.api.params.AttachmentPm;
import cn.alvovia.api.params.MsgAddOrUPdatePm;
import cn.alvovia.api.params.MsgDelPm;
import cn.alvovia.api.params.MsgDetailPm;
import cn.alvovia.api.params.MsgFileMarkPm;
import cn.alvovia.api.params.MsgListPm;
import cn.alvovia.api.params.MsgMarkPm;
import cn.alvovia.api.params.MsgReplyListPm;
import cn.alvovia.api.params.MsgReplyPm;
import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.dao.AttachmentDao;
import cn.alvovia.dao.AttachmentQueueDao;
import cn.alvovia.dao.EmployeeDao;
import cn.alvovia.dao.MessageDao;
import cn.alvovia.dao.MessageQueueDao;
import cn.alvovia.dao.ReceiverQueueDao;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.dao.ReplyDao;
import cn.alvovia.entity.AttachmentEntity;
import cn.alvovia.entity.AttachmentQueueEntity;
import cn.alvovia.entity.MsgEntity;
import cn.alvovia.entity.MsgQueueEntity;
import cn.alvovia.entity.ReceiverQueueEntity;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.ReplyEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class MessageService {
	/**
	 * Only stored so each DAO and API object can be created on demand with it.
	 */
	private Context context;
	/**
	 * Set once at construction; a service built before the signed-in user changes keeps the
	 * earlier user's login and team ids.
	 */
	private UserEntity loginUser;
	/**
	 * Shared MessageDao for the cache table; the other DAOs are created fresh inside each method.
	 */
	private MessageDao messageCache;

	/**
	 * Leaves context, user and cache unset, and being private it cannot be called from outside, so
	 * instances come only from the Context constructor.
	 */
	@SuppressWarnings("unused")
	private MessageService() {
	}

	/**
	 * The cache DAO and signed-in user are set up here because nearly every method reads
	 * loginUser.getLoginId() and would fail on a null user.
	 */
	public MessageService(Context context) {
		super();
		this.context = context;
		messageCache = new MessageDao(context);
		UserManager um = new UserManager(context);
		loginUser = um.loadLocalUser();
	}

	/**
	 * 保存未发送成功的消息
	 * 
	 * @param queueId
	 *            （传入值为0表示此消息为新离线消息）
	 * @param pm
	 *            消息数据
	 * @param msgId
	 *            消息id
	 * @param status
	 *            状态：1：成功，2：断网，3：离线
	 */
	private int saveQueuedMessage(MsgAddOrUPdatePm pm, int queueId, int msgId,
			int status,
			String signature, Map checkMap, int msgMark) {
		// Only status 1 passes a result map; statuses 2 and 3 pass null, so they must take the
		// local clock and never read checkMap.
		String currentDate;
		if (1 == status) {
			currentDate = (String) checkMap.get("TIME");
		} else {
			currentDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
		}
		// 保存消息到消息队列（队列中的消息都是本地消息：文件未上传成功或者是离线消息）
		MessageQueueDao mqd = new MessageQueueDao(context);
		MsgQueueEntity mqe = new MsgQueueEntity();
		mqe.setLoginId(loginUser.getLoginId());
		mqe.setmId(msgId);
		mqe.setTeamUserId(loginUser.getTeamUserId());
		mqe.setTeamId(pm.getTeamId());
		mqe.setContent(pm.getMessage());
		mqe.setSimplified(signature);
		mqe.setStatus(pm.getStatus());
		mqe.setIsReply(pm.getIsReply());
		mqe.setUpdateDate(currentDate);
		mqe.setCreateDate(currentDate);
		mqe.setIsMark(msgMark);
		// Status 1 gives flag 24, status 2 gives 20, status 3 gives 25; any other status leaves
		// the flag at the entity's default.
		switch (status) {
		case 1:
			// 消息发送成功，但含有需要上传的附件
			mqe.setFlag(24);
			break;
		case 2:
			mqe.setFlag(20);
			break;
		case 3:
			mqe.setFlag(25);
			break;
		default:
			break;
		}
		// A positive queueId updates that row in place and drops its old attachment (type 1) and
		// receiver (type 4) rows, so the lists written below replace rather than add to them.
		if (queueId > 0) {
			mqe.setId(queueId);
			mqd = new MessageQueueDao(context);
			mqd.updateMessage(mqe);
			// 清除附件队列
			AttachmentQueueDao aqd = new AttachmentQueueDao(context);
			aqd.deleteByForeignIdAndType(queueId, 1);
			// 清除接收者队列
			ReceiverQueueDao rqd = new ReceiverQueueDao(context);
			rqd.deleteByForeignAndType(queueId, 4);
		} else {
			// A new queue row's generated id becomes the foreign id for its attachment and
			// receiver rows; the cached copy of msgId and its attachments are removed so the
			// message is held only in the queue.
			queueId = (int) mqd.insertMessage(mqe);
			messageCache.deleteMessage(loginUser.getLoginId(), msgId);
			new AttachmentDao(context).deleteByMid(loginUser.getLoginId(), msgId);
		}
		// 保存消息附件到消息附件队列
		List<AttachmentPm> aps = pm.getAttachment();
		List<AttachmentQueueEntity> aqes = new ArrayList<AttachmentQueueEntity>();
		AttachmentQueueEntity aqe;
		// Attachment rows always get the local time, even when the message row used the server
		// time.
		String currDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
		for (AttachmentPm ap : aps) {
			aqe = new AttachmentQueueEntity();
			aqe.setLoginId(loginUser.getLoginId());
			aqe.setTeamId(pm.getTeamId());
			aqe.setGuid(ap.getGuid());
			aqe.setFileName(ap.getFileName());
			aqe.setTeamUserId(loginUser.getTeamUserId());
			aqe.setCreateDate(currDate);
			aqe.setFileSize(ap.getSize());
			aqe.setFileType(ap.getType());
			aqe.setLocalUrl(ap.getLocalUrl());
			aqe.setLocalThumbUrl(ap.getLocalThumbUrl());
			aqe.setUrl(ap.getUrl());
			aqe.setThumbUrl(ap.getThumbUrl());
			aqe.setForeignId(queueId);
			// The attachment flag is a numeric string; a non-numeric value throws
			// NumberFormatException and nothing after it is saved.
			aqe.setFlag(Integer.parseInt(ap.getFlag()));
			aqe.setNote("");
			aqe.setType(1);
			aqe.setMtId(msgId);
			// For status 1 each guid must be a key in the server result map, since a missing key
			// unboxes null and throws; a value of 57 is stored as "57" and 0 as an empty string.
			if (1 == status) {
				int did = (Integer) checkMap.get(ap.getGuid());
				if (did == 0) {
					aqe.setDid("");
				} else {
					aqe.setDid(did + "");
				}
			} else {
				aqe.setDid(ap.getFileId());
			}
			aqes.add(aqe);
		}
		new AttachmentQueueDao(context).insertAll(aqes);

		// 保存消息的接收者到消息接收者队列
		String[] targets = pm.getTargets();
		List<ReceiverQueueEntity> rqes = new ArrayList<ReceiverQueueEntity>();
		ReceiverQueueEntity rqe;
		// Each target must be a numeric team user id; the type 4 here must match the type used
		// when receivers are cleared.
		for (String target : targets) {
			rqe = new ReceiverQueueEntity();
			rqe.setLoginId(loginUser.getLoginId());
			rqe.setTeamId(pm.getTeamId());
			rqe.setTeamUserId(Integer.parseInt(target));
			rqe.setType(4);
			rqe.setForeignId(queueId);
			rqes.add(rqe);
		}
		new ReceiverQueueDao(context).insertReceivers(rqes);
		// Returns the new queue id when a row was inserted, otherwise the id that was passed in.
		return queueId;
	}

	/**
	 * 组装消息列表
	 * 
	 * @param loginId
	 *            登录用户标识
	 * @param teamId
	 *            团队标识
	 * @param resMap
	 *            Map对象
	 * @return 包装后的消息列表
	 */
	private List fillMessageLists(int loginId, int teamId, Map resMap) {
		// resMap must hold "list", "mid" and "qid". Rows with status -10 come from the message
		// cache and get replies and attachments keyed by getMid. All other rows are queue rows
		// and get queued attachments keyed by getId.
		List msgList = (List) resMap.get("list"); // 消息列表
		List msgIds = (List) resMap.get("mid");// 消息标识列表
		List queIds = (List) resMap.get("qid");// 消息队列标识列表
		// 根据消息标识列表获取消息附件
		AttachmentDao atd = new AttachmentDao(context);
		// Attachments, replies and queue attachments come back as maps keyed by message or queue
		// id; a row without a map entry gets a null list.
		Map atts = atd.mapByMids(loginId, teamId, msgIds);
		// 根据消息标识列表获取消息的回复信息
		ReplyDao rd = new ReplyDao(context);
		Map replies = rd.listRepliesByMids(loginId,
				msgIds);
		// 消息队列附件
		AttachmentQueueDao aed = new AttachmentQueueDao(context);
		// Queue attachments are read with the signed-in user's login id rather than the loginId
		// argument.
		Map queueAtts = aed.queryByForeignIds(loginUser.getLoginId(),queIds);
		for (MessageView tea : (List<MessageView>) msgList) {
			if (-10 == tea.getQueueId()) {
				tea.setReplies((List) replies.get(tea.getMid()));
				tea.setAttachments((List) atts.get(tea.getMid()));
			} else {
				// Queue rows are looked up by their own id, the foreign id used when their
				// attachments were queued, and get no replies.
				tea.setAttachments((List) queueAtts.get(tea.getId()));
			}
		}
		return msgList;
	}

	/**
	 * 保存返回的消息数据
	 * 
	 * @param pm
	 *            参数
	 * @param queueId
	 *            消息队列ID
	 * @param signature
	 *            短信内容
	 * @param msgId
	 *            消息ID
	 * @param atts
	 *            消息附件
	 * @param currentDate
	 *            当前日期
	 */
	private void saveMessage(MsgAddOrUPdatePm pm, int queueId,
			String signature, int msgId, List<AttachmentPm> atts,
			String currentDate, int msgMark) {
		// 消息存储
		MsgEntity ms = new MsgEntity();
		ms.setLoginId(loginUser.getLoginId());
		ms.setTeamId(pm.getTeamId());
		ms.setTeamUserId(loginUser.getTeamUserId());
		ms.setmId(msgId);
		ms.setContent(pm.getMessage());
		ms.setSimplified(signature);
		ms.setStatus(pm.getStatus());
		ms.setMark(msgMark);
		ms.setSortDate(currentDate);
		ms.setUpdateDate(currentDate);
		ms.setCreateDate(currentDate);
		ms.setReceiveDate(currentDate);
		ms.setType(0);
		String[] targets = pm.getTargets();
		// 根据消息标识获取消息接受者
		EmployeeDao ed = new EmployeeDao(context);
		String names = ed.joinNames(targets);
		ms.setReceiverName(names);
		// Update first and insert only when no row was updated, so a message already in the cache
		// is overwritten rather than duplicated.
		if (!messageCache.updateMessage(ms)) {
			messageCache.insertMessage(ms);
		}
		// A positive queueId means a queued message has now been sent, so its queue row and linked
		// attachment and receiver rows are removed; otherwise the cached attachments of msgId are
		// cleared so the inserts below replace them.
		if (queueId > 0) {
			MessageQueueDao mqd = new MessageQueueDao(context);
			mqd.deleteById(queueId);
			// 清除附件队列
			AttachmentQueueDao aqd = new AttachmentQueueDao(context);
			aqd.deleteByForeignIdAndType(queueId, 1);
			// 清除接收者队列
			ReceiverQueueDao rqd = new ReceiverQueueDao(context);
			rqd.deleteByForeignAndType(queueId, 4);
		} else {
			// 删除原附件记录
			AttachmentDao adao = new AttachmentDao(context);
			adao.deleteByMid(loginUser.getLoginId(), msgId);
		}
		// 保存更新后的附件数据
		AttachmentDao adao = new AttachmentDao(context);
		AttachmentEntity ae;
		int teamId = pm.getTeamId();
		for (AttachmentPm ap : atts) {
			ae = new AttachmentEntity();
			ae.setLoginId(loginUser.getLoginId());
			ae.setTeamId(teamId);
			ae.setDid(ap.getFileId());
			ae.setMid(msgId);
			ae.setGuid(ap.getGuid());
			ae.setFileName(ap.getFileName());
			ae.setCreateDate(currentDate);
			// The size arrives as a string and must parse as an int here, while the queue path
			// stores it unparsed.
			ae.setFileSize(Integer.parseInt(ap.getSize()));
			ae.setFileType(ap.getType());
			ae.setUrl(ap.getUrl());
			ae.setThumbUrl(ap.getThumbUrl());
			ae.setLocalUrl(ap.getLocalUrl());
			ae.setLocalThumbUrl(ap.getLocalThumbUrl());
			ae.setMark(0);
			ae.setMarkDate("");
			ae.setDownloadId("");
			ae.setThumbDownloadId("");
			adao.insert(ae);
		}
	}

	/**
	 * 回复消息
	 * 
	 * @param pm
	 *            参数
	 * @return 数据ID
	 * @throws ApiException
	 * @throws JSONException
	 */
	public int reply(MsgReplyPm pm) throws ApiException, JSONException {
		int replyId = 0;
		MsgReplyAPI mra = new MsgReplyAPI(context);
		mra.setRequestParam(pm);
		// Nothing is stored locally unless the post succeeds, and 0 is then returned as the reply
		// id.
		if (mra.doPost()) {
			Map resultMap = (Map) mra.getHandleResult();
			replyId = (Integer) resultMap.get("replyId");
			String sendDate = (String) resultMap.get("time");
			ReplyEntity r = new ReplyEntity();
			r.setContent(pm.getReply());
			r.setLoginId(loginUser.getLoginId());
			r.setmId(pm.getMessageId());
			// The message must be in the cache. Its getTeamUserId value is stored as the message's
			// team user id on the reply.
			MessageView me = messageCache.findMessage(loginUser.getLoginId(),
					pm.getMessageId());
			// A message missing from the cache makes me null and this line throw after the server
			// has already accepted the reply.
			r.setMteamUserId(me.getTeamUserId());
			r.setrId(replyId);
			r.setSendDate(sendDate);
			r.setTeamUserId(loginUser.getTeamUserId());
			r.setType(pm.getType());
			r.setUpdateTime("");
			ReplyDao rd = new ReplyDao(context);
			rd.insert(r);
			// 刷新消息的排序日期
			messageCache.updateSortDate(loginUser.getLoginId(), pm.getMessageId(),
					sendDate);
		}
		return replyId;
	}

	/**
	 * 获取消息详细信息
	 * 
	 * @param messageId
	 *            消息ID
	 * @return 消息实体
	 */
	public MessageView getMessage(int messageId) {
		// Reads only local tables; the message must be cached or setAttachments throws on null.
		MessageView mt = messageCache.findMessage(loginUser.getLoginId(),
				messageId);
		// 根据消息ID获取消息的附件
		AttachmentDao ad = new AttachmentDao(context);
		List list = ad.findByMid(loginUser.getLoginId(), messageId);
		mt.setAttachments(list);
		// 根据消息ID获取消息的回复
		ReplyDao rd = new ReplyDao(context);
		List reps = rd.listReplies(loginUser.getLoginId(), messageId);
		mt.setReplies(reps);
		return mt;
	}

	/**
	 * 获取消息详细信息
	 * 
	 * @param pm
	 *            参数
	 * @param flag
	 *            类型
	 * @return 消息实体
	 * @throws ApiException
	 * @throws JSONException
	 */
	public MessageView fetchDetail(MsgDetailPm pm, int flag)
			throws ApiException, JSONException {
		int messageId = pm.getMessageId();
		MsgDetailAPI mda = new MsgDetailAPI(context);
		mda.setRequestParam(pm);
		// Looked up before posting, so the cached message must exist even when the post fails.
		MessageView me = messageCache.findMessage(loginUser.getLoginId(),
				messageId);
		if (mda.doPost()) {
			Map detailMap = (Map) mda.getHandleResult();
			// The local content is replaced when the cached simplified text is empty, or when both the
			// simplified text and the server content are non-empty. A message with simplified text therefore
			// never loses its text to empty server content.
			if (!"".equals(me.getSimplified())
					&& !"".equals(detailMap.get("content"))
					|| "".equals(me.getSimplified())) {
				messageCache.updateContentAndReceiver(
						loginUser.getLoginId(),
						messageId,
						(String) detailMap.get("content"),
						(String) detailMap.get("receiverName"), flag);

				// The content and receiver names are stored in the content and receiverName fields.
				me.setContent((String) detailMap.get("content"));
				me.setReceiverName((String) detailMap.get("receiverName"));
			}
		}
		// 根据消息ID获取消息的附件
		AttachmentDao ad = new AttachmentDao(context);
		// Attachments are loaded from the local table whether or not the post succeeded; replies
		// are not loaded here.
		List list = ad.findByMid(loginUser.getLoginId(), messageId);
		me.setAttachments(list);
		return me;
	}

	/**
	 * 根据消息状态获取消息
	 * 
	 * @param loginId
	 *            消息接收者的标识
	 * @param teamId
	 *            团队标识
	 * @param teamUserId
	 *            发送人的团队成员标识
	 * @param status
	 *            状态
	 * @param page
	 *            页码
	 * @return 根据消息状态组装的消息列表
	 */
	public List loadMessages(int loginId, int teamId, int teamUserId,
			int status, int page, boolean loadMore) {
		// Each list and search method follows the same two steps: a MessageDao query that returns
		// the list, mid and qid map, then fillMessageLists.
		Map reslutMap = messageCache.queryMessagesByUser(loginId, teamId,
				teamUserId, status, page, loadMore);
		return fillMessageLists(loginId, teamId, reslutMap);
	}

	/**
	 * 加载所有的消息
	 * 
	 * @param loginId
	 *            消息接收者的标识
	 * @param teamId
	 *            团队标识
	 * @param pageSize
	 *            每页数量
	 * @return 消息列表
	 */
	public List loadMessagesByPage(int loginId, int teamId, int pageSize,
			boolean isLoad) {
		Map reslutMap = messageCache.queryMessageList(loginId, teamId,
				pageSize, isLoad);
		return fillMessageLists(loginId, teamId, reslutMap);
	}

	/**
	 * 根据消息内容获取消息
	 * 
	 * @param loginId
	 *            消息接收者的标识
	 * @param teamId
	 *            团队标识
	 * @param msgText
	 *            消息内容
	 * @param startId
	 *            执行查询从该行开始
	 * @return 指定的消息
	 */
	public List searchMessages(int loginId, int teamId, String msgText,
			int startId, boolean isLoad) {
		Map reslutMap = messageCache.searchMessagesByContent(loginId, teamId,
				msgText, startId, isLoad);
		return fillMessageLists(loginId, teamId, reslutMap);
	}

	/**
	 * 根据消息ID获取回复列表
	 * 
	 * @param pm
	 *            参数
	 * @return 回复列表
	 * @throws ApiException
	 * @throws JSONException
	 */
	public List listReplies(MsgReplyListPm pm) throws ApiException,
			JSONException {
		ReplyDao rd = new ReplyDao(context);
		// The latest stored reply time is sent as replyDate so the server returns only newer
		// replies.
		String updateTime = rd.getLastUpdateTime(loginUser.getLoginId(),
				pm.getMessageId());
		MsgReplyListAPI mrl = new MsgReplyListAPI(context);
		pm.setReplyDate(updateTime);
		mrl.setRequestParam(pm);
		if (mrl.doPost()) {
			List replies = (List) mrl.getHandleResult();
			List ids = new ArrayList();
			ids.add(pm.getMessageId());
			// Reply ids already stored for this message; server replies whose id is found here are
			// skipped, so repeated calls do not duplicate rows.
			Map rMap = rd.getReplyIdMap(loginUser.getLoginId(), ids);
			List rl = new ArrayList();
			ReplyEntity re;
			for (Iterator iterator = replies.iterator(); iterator.hasNext();) {
				re = (ReplyEntity) iterator.next();
				if (!rMap.containsKey(re.getrId())) {
					rl.add(re);
				}
			}
			rd.insertAll(rl);
		}
		// The result always comes from the local table, so a failed post still returns the cached
		// replies.
		List replies = rd.listReplies(loginUser.getLoginId(), pm.getMessageId());
		return replies;
	}

	/**
	 * 发送消息
	 * 
	 * @param pm
	 *            参数
	 * @param queueId
	 *            消息队列ID（离线时发送消息）
	 * @param isOnline
	 *            是否联网发送，否则保存为离线消息
	 * @param signature
	 *            短信内容
	 * @param msgMark
	 *            消息标记
	 * @return Map 信息
	 *         "MSGID"--消息标识 " UPLOADATTACHMENT"--是否含有需上传的附件 "SUCCESS"--是否发送成功 QUEUEID
	 *         消息标识
	 * @throws ApiException
	 */
	public Map sendMessage(MsgAddOrUPdatePm pm, int queueId, boolean isOnline,
			String signature, int msgMark) throws ApiException {
		boolean uploadFile = false; // 是否含有需要上传的文件
		int msgId = 0;
		// 如果当前消息不是新消息，取出消息id;
		String msgId_String = pm.getMessageId();
		// A null or empty id means a new message and leaves msgId at 0; a non-numeric id throws
		// here, outside the try, and nothing is queued.
		if (msgId_String != null && !"".equals(msgId_String)) {
			msgId = Integer.parseInt(msgId_String);
		}
		Map checkMap = new HashMap();
		int status = 0;
		// Any exception in the online or offline path, including from the DAO writes, falls to the
		// catch and queues the message with status 2.
		try {
			if (isOnline) {
				// 设置消息发送任务
				MsgAddOrUpdateAPI mau = new MsgAddOrUpdateAPI(context);
				mau.setRequestParam(pm);
				if (mau.doPost()) {
					Map resultMap = (Map) mau.getHandleResult();
					int newMsgId = (Integer) resultMap.get("MSGID");
					// 需要判断是否要上传消息附件，是则将消息保存到队列中
					List<AttachmentPm> atts = pm.getAttachment();
					// One attachment with flag "0" is enough to queue the message until its files
					// are uploaded.
					for (AttachmentPm att : atts) {
						if ("0".equals(att.getFlag())) {
							uploadFile = true;
							break;
						}
					}
					if (uploadFile) {
						// 含有需要上传的附件，将消息保存到队列中
						status = 1;
						// The server result map is passed as checkMap so saveQueuedMessage can
						// read TIME and the per-guid file ids.
						queueId = saveQueuedMessage(pm, queueId, newMsgId, status,
								signature, resultMap, msgMark);
						checkMap.put("UPLOADATTACHMENT", 1);
					} else {
						// 无需要上传的消息附件
						String currentDate = resultMap.get("TIME").toString();
						saveMessage(pm, queueId, signature, newMsgId, atts,
								currentDate, msgMark);
						checkMap.put("UPLOADATTACHMENT", 0);
					}
					checkMap.put("MSGID", newMsgId);
					checkMap.put("SUCCESS", 1);
				} else {
					// 服务端返回状态60022时，删除队列
					if (mau.getStatus() == 60022) {
						if (queueId > 0) {
							MessageQueueDao mqd = new MessageQueueDao(context);
							mqd.deleteById(queueId);
							// 清除附件队列
							AttachmentQueueDao aqd = new AttachmentQueueDao(context);
							aqd.deleteByForeignIdAndType(queueId, 1);
							// 清除接收者队列
							ReceiverQueueDao rqd = new ReceiverQueueDao(context);
							rqd.deleteByForeignAndType(queueId, 4);
						} else {
							messageCache.deleteMessage(loginUser.getLoginId(), msgId);
							new AttachmentDao(context).deleteByMid(
									loginUser.getLoginId(), msgId);
						}
					}
					checkMap.put("MSGID", 0);
					checkMap.put("SUCCESS", 0);
				}
			} else {
				// SUCCESS is -1 for an offline save, so callers can tell it from a failed send,
				// which is 0.
				status = 3;
				queueId = saveQueuedMessage(pm, queueId, msgId, status, signature,
						null, msgMark);
				checkMap.put("UPLOADATTACHMENT", 0);
				checkMap.put("SUCCESS", -1);
				checkMap.put("MSGID", msgId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If saveQueuedMessage throws here as well, that exception reaches the caller and no
			// map is returned.
			status = 2;
			queueId = saveQueuedMessage(pm, queueId, msgId, status, signature,
					null, msgMark);
			checkMap.put("SUCCESS", 0);
			checkMap.put("UPLOADATTACHMENT", 0);
			checkMap.put("MSGID", msgId);
		}
		// Example: an online send with no upload returns MSGID as the new id, SUCCESS 1,
		// UPLOADATTACHMENT 0 and QUEUEID as passed in.
		checkMap.put("QUEUEID", queueId);
		return checkMap;
	}

	/**
	 * 同步消息数据
	 * 
	 * @param pm
	 *            参数
	 * @return 同步结果
	 * @throws ApiException
	 * @throws JSONException
	 */
	public Map syncMessages(MsgListPm pm) throws ApiException, JSONException {
		/***************** 更新时间处理 *****************/
		int teamId = pm.getTeamId();
		RefreshTimeDao rtd = new RefreshTimeDao(context);
		// Action 1 selects the message refresh record; the returned entity must not be null, and a
		// null update time marks the first sync.
		RefreshTimeEntity rte = rtd.findByLoginTeamAction(
				loginUser.getLoginId(), teamId, 1);
		boolean newAdd = false;
		String updateTime = rte.getUpdateTime();
		if (updateTime == null) {
			updateTime = "";
			newAdd = true;
		}
		pm.setUpdateTime(updateTime);
		/********************************************/

		MsgListAPI mla = new MsgListAPI(context);
		mla.setRequestParam(pm);
		int all = 0;
		int add = 0;
		int upd = 0;
		if (mla.doPost()) {
			Map resultMap = (Map) mla.getHandleResult();
			/***************** 更新时间 *****************/
			updateTime = (String) resultMap.get("updateTime");
			// Removed from the result map once it has been read.
			resultMap.remove("updateTime");
			/**********************************************/
			/***************** 删除消息处理 **************/
			List delIds = (List) resultMap.get("msgIdDelList");
			List msgIdList = (List) resultMap.get("msgIdList");
			// ALLCOUNT is the size of the server's id list, not the number of rows in the list
			// field.
			all = msgIdList.size();
			List list = (List) resultMap.get("list"); // 消息
			List attList = (List) resultMap.get("attachList");// 消息附件
			List replyList = (List) resultMap.get("replyList"); // 回复消息
			// 删除消息
			AttachmentDao ad = new AttachmentDao(context);
			ReplyDao replyDao = new ReplyDao(context);
			if (delIds.size() > 0) {
				messageCache.deleteMessages(loginUser.getLoginId(), delIds);
				ad.deleteByMids(loginUser.getLoginId(), delIds);
				replyDao.deleteByMids(loginUser.getLoginId(), delIds);
			}
			// 删除已经上传成功的队列
			MessageQueueDao mqd = new MessageQueueDao(context);
			// Queue rows whose message id appears in the server's id list are deleted with their
			// attachments and receivers; rows with id 0 have never reached the server and are
			// kept.
			List<MsgQueueEntity> qmsgs = mqd.findByLoginAndTeam(
					loginUser.getLoginId(), loginUser.getTeamId());
			List ids = new ArrayList();
			for (MsgQueueEntity msgte : qmsgs) {
				if (msgte.getmId() == 0)
					continue;
				if (msgIdList.contains(msgte.getmId())) {
					ids.add(msgte.getId());
				}
			}
			if (ids.size() > 0) {
				mqd.deleteByIds(ids);
				// 消息附件
				AttachmentQueueDao aq = new AttachmentQueueDao(context);
				aq.deleteByForeignIds(ids);
				// 消息接收者
				ReceiverQueueDao re = new ReceiverQueueDao(context);
				re.deleteTravelReceivers(ids);
			}
			// 删除完成
			// 添加消息。存在的修改，不存在的添加
			Map msMap = messageCache.queryStatusMapByTeam(loginUser.getLoginId(), loginUser.getTeamId());
			MsgEntity ms;
			List midlist = new ArrayList();
			List addList = new ArrayList();
			List updList = new ArrayList();
			// Every known message is written again, but counted as updated only when its update or
			// sort date differs; with both equal upd stays unchanged and isRequest is set to 0.
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				ms = (MsgEntity) iterator.next();
				if (msMap.containsKey(ms.getmId())) {
					MsgEntity nowMs = (MsgEntity) msMap.get(ms.getmId());
					String nowskt = nowMs.getUpdateDate();
					String newskt = ms.getUpdateDate();
					if (nowskt.equals(newskt)) {
						String snowskt = nowMs.getSortDate();
						String snewskt = ms.getSortDate();
						if (snowskt.equals(snewskt)) {
							ms.setIsRequest(0);
						} else {
							upd++;
						}
					} else {
						upd++;
					}
					midlist.add(ms.getmId());
					updList.add(ms);
				} else {
					addList.add(ms);
					add++;
				}
			}
			messageCache.updateMessages(updList);
			messageCache.insertMessages(addList);

			// 处理附件
			ad.deleteByMids(loginUser.getLoginId(), midlist);
			ad.insertAll(attList);
			// Known reply ids across all listed messages; only replies with unseen ids are
			// inserted.
			Map rMaps = replyDao
					.getReplyIdMap(loginUser.getLoginId(), msgIdList);
			ReplyEntity re;
			List replyAdds = new ArrayList();
			for (Iterator iterator = replyList.iterator(); iterator.hasNext();) {
				re = (ReplyEntity) iterator.next();
				if (!rMaps.containsKey(re.getrId())) {
					replyAdds.add(re);
				}
			}
			replyDao.insertAll(replyAdds);
			/********************** 更新时间 *********************/
			if (newAdd) {
				rte.setUpdateTime(updateTime);
				rtd.insertRefreshTime(rte);
			} else {
				rtd.updateTimeById(rte.getId(), updateTime);
			}
		}
		// When the post fails all three counts stay 0.
		Map resMap = new HashMap();
		resMap.put("NEWCOUNT", add);
		resMap.put("UPDCOUNT", upd);
		resMap.put("ALLCOUNT", all);
		return resMap;
	}

	/**
	 * 标记消息已读（写入接收时间）
	 * 
	 * @param loginId
	 *            当前登陆用户标识
	 * @param messageId
	 *            消息标识
	 * @return true:有记录被更新，false:无
	 */
	public boolean markMessageReceived(int loginId, int messageId) {
		return messageCache.updateReceiveDate(loginId, messageId);
	}

	/**
	 * 删除消息
	 * 
	 * @param pm
	 *            参数
	 * @return true:成功
	 * @throws ApiException
	 * @throws JSONException
	 */
	public boolean deleteMessage(MsgDelPm pm) throws ApiException, JSONException {
		boolean success = false;
		MsgDelAPI mda = new MsgDelAPI(context);
		mda.setRequestParam(pm);
		if (mda.doPost()) {
			// The cached message and its replies are removed only when the server reports success.
			success = (Boolean) mda.getHandleResult();
			if (success) {
				messageCache.deleteMessage(loginUser.getLoginId(),
						pm.getMessageId());
				ReplyDao replyDao = new ReplyDao(context);
				replyDao.deleteByMid(loginUser.getLoginId(), pm.getMessageId());
			}
		}
		return success;
	}

	/**
	 * 标记附件
	 * 
	 * @param pm
	 *            参数
	 * @return true:成功
	 * @throws ApiException
	 * @throws JSONException
	 */
	public boolean markFile(MsgFileMarkPm pm) throws ApiException,
			JSONException {
		boolean success = false;
		MsgFileMarkAPI mfm = new MsgFileMarkAPI(context);
		mfm.setRequestParam(pm);
		if (mfm.doPost()) {
			// The local mark on the attachment changes only after the server confirms it.
			success = (Boolean) mfm.getHandleResult();
			if (success) {
				AttachmentDao ad = new AttachmentDao(context);
				ad.updateMark(loginUser.getLoginId(), pm.getMessageFileId(),
						pm.getType());
			}
		}
		return success;
	}

	/**
	 * 标记消息
	 * 
	 * @param pm
	 *            参数
	 * @return true:成功
	 * @throws ApiException
	 */
	public boolean markMessage(MsgMarkPm pm) throws ApiException {
		MsgMarkAPI mma = new MsgMarkAPI(context);
		mma.setRequestParam(pm);
		boolean success = false;
		// Unlike the other server calls, exceptions here are printed and swallowed, and the method
		// returns false.
		try {
			if (mma.doPost()) {
				success = (Boolean) mma.getHandleResult();
				if (success) {
					messageCache.updateMark(loginUser.getLoginId(),
							pm.getMessageId(), pm.getMark());
				}
			} else {
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 获取指定的消息队列信息
	 * 
	 * @param queueId
	 *            消息队列标识
	 * @return 消息队列信息
	 */
	public MessageView getQueuedMessage(int queueId) {
		MessageQueueDao mqd = new MessageQueueDao(context);
		// The queue row must exist, or setAttachments throws on null.
		MessageView me = mqd.findDetailById(queueId);
		// 获取消息的附件队列信息
		AttachmentQueueDao aqd = new AttachmentQueueDao(context);
		List list = aqd.findByForeignIdAndType(queueId, 1);
		me.setAttachments(list);
		// 获取消息队列的接收者
		ReceiverQueueDao rqd = new ReceiverQueueDao(context);
		List<ReceiverView> receiverViews = rqd.queryReceivers(loginUser.getLoginId(),
				queueId, 4);
		// Receiver names are joined with commas, for example "A" and "B" give "A,B", and stored
		// in receiverName.
		StringBuffer sb = new StringBuffer();
		for (ReceiverView receiverView : receiverViews) {
			sb.append(receiverView.getName()).append(",");
		}
		// 去掉末尾的逗号
		if (sb.length() > 0)
			sb.setLength(sb.length() - 1);
		me.setReceiverName(sb.toString());
		me.setReceivers(receiverViews);
		return me;
	}

	/**
	 * 获取消息列表
	 * 
	 * @param loginId
	 *            当前登录用户标识
	 * @param teamId
	 *            当前团队标识
	 * @param pageSize
	 *            页数
	 * @param isLoad
	 *            上拉下拉
	 * @return 消息列表
	 */
	public List loadCachedMessages(int loginId, int teamId, int pageSize,
			boolean isLoad) {
		List msgList = null;
		// Marked messages from the cache, passed through the same attachment and reply filling as
		// the other lists.
		Map reslutMap = messageCache.queryMarkedMessages(loginId, teamId,
				pageSize, isLoad);
		msgList = fillMessageLists(loginId, teamId, reslutMap);
		return msgList;
	}

	/**
	 * 模糊查询消息
	 * 
	 * @param loginId
	 *            当前登录用户标识
	 * @param teamId
	 *            当前团队标识
	 * @param msgText
	 *            消息内容或短信内容
	 * @param isLoad
	 *            上拉下拉
	 * @return 符合条件的消息
	 */
	public List searchCachedMessages(int loginId, int teamId, String msgText,
			int pageSize, boolean isLoad) {
		Map reslutMap = messageCache.searchMessagesByName(loginId, teamId,
				msgText, pageSize, isLoad);
		return fillMessageLists(loginId, teamId, reslutMap);
	}

	/**
	 * 删除指定的消息队列
	 * 
	 * @param queueId
	 *            消息队列标识
	 */
	public void deleteQueuedMessage(int queueId) {
		// Clears the queue row and its attachment and receiver rows; the types 1 and 4 must match
		// those used in saveQueuedMessage.
		MessageQueueDao mqd = new MessageQueueDao(context);
		mqd.deleteById(queueId);
		// 清除附件队列
		AttachmentQueueDao aqd = new AttachmentQueueDao(context);
		aqd.deleteByForeignIdAndType(queueId, 1);
		// 清除接收者队列
		ReceiverQueueDao rqd = new ReceiverQueueDao(context);
		rqd.deleteByForeignAndType(queueId, 4);
	}

	/**
	 * 获取消息队列
	 * 
	 * @param loginId
	 *            当前登陆用户标识
	 * @param teamId
	 *            当前团队标识
	 * @param pageSize
	 *            每页数量
	 * @param isLoad
	 *            上拉下拉
	 * @return 消息实体列表
	 */
	public List loadLocalMessages(int loginId, int teamId, int pageSize,
			boolean isLoad) {
		// Queued messages come through the same result map format, so fillMessageLists attaches
		// their queued attachments.
		return fillMessageLists(loginId, teamId,
				messageCache.queryQueuedMessages(loginId, teamId, pageSize, isLoad));
	}

}
