/*
 * Keeps travel records, with their receivers and attachments, in step between server APIs and two
 * local stores: synced tables keyed by the server travelId, and queue tables keyed by a local row
 * id for saves not yet finished. saveTravel posts a travel and writes it to the synced tables, or
 * to the queue when attachments are still pending, the device is offline or the save throws.
 * Moving a travel from one store to the other deletes its rows in the first. syncTravels pulls
 * changes since a stored refresh time and drops queue rows the server now holds.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.api.TravelAddOrEditAPI;
import cn.alvovia.api.TravelDelAPI;
import cn.alvovia.api.TravelDetailAPI;
import cn.alvovia.api.TravelListAPI;
import cn.alvovia.api.TravelReviewAPI;
import cn.alvovia.api.TravelReviewListAPI;
import cn.alvovia.api.params.TravelAddOrEditPm;
import cn.alvovia.api.params.TravelDataPm;
import cn.alvovia.api.params.TravelDelPm;
import cn.alvovia.api.params.TravelDetailPm;
import cn.alvovia.api.params.TravelListPm;
import cn.alvovia.api.params.TravelReviewListPm;
import cn.alvovia.api.params.TravelReviewPm;
import cn.alvovia.attachment.TravelView;
import cn.alvovia.dao.AttachmentQueueDao;
import cn.alvovia.dao.ReceiverQueueDao;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.dao.TravelDao;
import cn.alvovia.dao.TravelDataDao;
import cn.alvovia.dao.TravelQueueDao;
import cn.alvovia.dao.TravelReceiverDao;
import cn.alvovia.entity.AttachmentQueueEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.entity.ReceiverQueueEntity;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.TravelDataEntity;
import cn.alvovia.entity.TravelEntity;
import cn.alvovia.entity.TravelQueueEntity;
import cn.alvovia.entity.TravelReceiverEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class TravelManager {
  private Context context;
  /**
   * Synced travel table, read and written under the server travelId.
   */
  private TravelDao travelStore;
  /**
   * Loaded once in the constructor and never reloaded; most methods read its login, team and
   * team-user ids, so it must be non-null before they run.
   */
  private UserEntity user;

  private TravelManager() {
  }

  public TravelManager(Context context) {
    this.context = context;
    this.travelStore = new TravelDao(context);
    this.user = new UserManager(context).loadLocalUser();
  }

  /**
   * Writes a travel into the queue tables and returns its queue row id. Action 1 (online with
   * pending attachments), 2 (save threw) and 3 (offline) set flags 24, 20 and 25; any other action
   * leaves the flag unset. With localId > 0 the existing queue row is updated and its receiver and
   * attachment rows are cleared before being rewritten; otherwise the synced rows for travelId are
   * deleted and a new queue row is inserted.
   */
  private int queueTravelSave(TravelAddOrEditPm pm, int travelId, int localId,
      int action, String simpleInfo, String createDate) {
    int teamId = pm.getTeamId();
    // The offline path passes "", so the current time is used; the same date is stamped on every
    // attachment queue row below.
    if (createDate == null || "".equals(createDate))
      createDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
    TravelQueueDao travelQueueDao = new TravelQueueDao(context);
    ReceiverQueueDao receiverQueueDao = new ReceiverQueueDao(context);
    TravelQueueEntity entity = new TravelQueueEntity();
    entity.setTravelId(travelId);
    entity.setLoginId(user.getLoginId());
    entity.setTeamId(teamId);
    entity.setTeamUserId(user.getTeamUserId());
    entity.setTitle(pm.getTitle());
    entity.setContent(pm.getContent());
    entity.setSimplified(simpleInfo);
    entity.setProvince(pm.getProvince());
    entity.setCity(pm.getCity());
    entity.setAddress(pm.getAddress());
    entity.setCreateDate(createDate);
    entity.setTravelDate(pm.getTravelTime());
    // Status 2 when any reviewer id is given, else 1; getReviewIds must not be null.
    if(pm.getReviewIds().length > 0)
    	entity.setStatus(2);
    else
    	entity.setStatus(1);
    switch (action) {
    case 1:
      entity.setFlag(24);
      break;
    case 2:
      entity.setFlag(20);
      break;
    case 3:
      entity.setFlag(25);
      break;
    default:
    }

    if (localId > 0) {
      entity.setId(localId);
      travelQueueDao = new TravelQueueDao(context);
      if (!travelQueueDao.updateEntity(entity)) {
        // If the update matched no row, the new insert id replaces localId, so the receiver and
        // attachment rows below point at the new row.
        localId = (int) travelQueueDao.insertEntity(entity);
      }
      receiverQueueDao = new ReceiverQueueDao(context);
      // Types 0 to 3 are cleared here, while only types 1 to 3 are written back below.
      receiverQueueDao.deleteByForeignAndType(localId, 0);
      receiverQueueDao.deleteByForeignAndType(localId, 1);
      receiverQueueDao.deleteByForeignAndType(localId, 2);
      receiverQueueDao.deleteByForeignAndType(localId, 3);
      // Type-2 attachment queue rows under this id are removed before the current attachment list
      // is inserted again.
      new ChatDataManager(context).deleteQueuedAttachments(localId, 2);
    } else {
      // A travel not yet queued loses its synced travel, receiver and attachment rows, so from
      // here on it exists only in the queue.
      travelStore.deleteTravel(user.getLoginId(), travelId);
      new TravelReceiverDao(context).deleteReceivers(
          user.getLoginId(), travelId);
      new TravelDataDao(context).deleteTravelData(
          user.getLoginId(), travelId);
      localId = (int) travelQueueDao.insertEntity(entity);
    }
    List entities = new ArrayList();
    // Types 1, 2 and 3 are customers, colleagues and reviewers; each row links to the queue row
    // through foreignId.
    addReceiverQueues(entities, pm.getCustomerIds(), localId, 1);
    addReceiverQueues(entities, pm.getColleagueIds(), localId, 2);
    addReceiverQueues(entities, pm.getReviewIds(), localId, 3);
    receiverQueueDao.insertReceivers(entities);

    List list = new ArrayList();
    List dataMap = pm.getAttachment();
    // The loop ends only through the return inside it: once the iterator is empty, all collected
    // attachment rows are inserted in one batch and localId is returned.
    for (Iterator iterator = dataMap.iterator();;) {
      if (!iterator.hasNext()) {
        AttachmentQueueDao attachmentQueueDao = new AttachmentQueueDao(
            context);
        attachmentQueueDao.insertAll(list);
        return localId;
      }
      TravelDataPm d = (TravelDataPm) iterator.next();
      AttachmentQueueEntity aq = new AttachmentQueueEntity();
      aq.setLoginId(user.getLoginId());
      aq.setTeamId(user.getTeamId());
      aq.setTeamUserId(user.getTeamUserId());
      aq.setGuid(d.getGuid());
      // foreignId links the row to the queue row, while mtId keeps the server travelId, which is 0
      // for a travel the server has not yet assigned.
      aq.setDid("0");
      aq.setFileName(d.getFileName());
      aq.setCreateDate(createDate);
      aq.setFileSize(d.getSize());
      aq.setFileType(d.getType());
      aq.setLocalUrl(d.getLocalUrl());
      aq.setForeignId(localId);
      aq.setFlag(d.getFlag());
      aq.setNote(d.getNote());
      // Type 2 is the same value used when this class reads or deletes attachment queue rows for a
      // travel.
      aq.setType(2);
      aq.setThumbUrl(d.getThumbUrl());
      aq.setUrl(d.getUrl());
      aq.setLocalThumbUrl(d.getLocalThumbUrl());
      aq.setMtId(travelId);
      list.add(aq);
    }
  }

  /**
   * Writes a finished travel into the synced tables under the server travelId. When a queue row
   * exists (localId > 0), that row is deleted and the travel inserted. Otherwise the travel is
   * updated, or inserted when the update reports false, and its old receivers and attachments are
   * deleted. Receivers and attachments are then inserted from the request.
   */
  private void saveLocalTravel(TravelAddOrEditPm pm, int travelId,
      int localId, String simpleInfo, String createDate) {
    TravelReceiverDao receiverDao = new TravelReceiverDao(context);
    int teamId = pm.getTeamId();

    TravelEntity travelEntity = new TravelEntity();
    travelEntity.setLoginId(user.getLoginId());
    travelEntity.setTeamId(teamId);
    travelEntity.setTravelId(travelId);
    travelEntity.setTeamUserId(user.getTeamUserId());
    travelEntity.setTitle(pm.getTitle());
    travelEntity.setTravelDate(pm.getTravelTime());
    travelEntity.setContent(pm.getContent());
    travelEntity.setProvince(pm.getProvince());
    travelEntity.setCity(pm.getCity());
    travelEntity.setAddress(pm.getAddress());
    // The create date takes the request's travel time, while the modify, sort and receive dates
    // take the server time passed in as createDate.
    travelEntity.setCreateDate(pm.getTravelTime());
    travelEntity.setType(0);
    travelEntity.setUpdateTime("");
    travelEntity.setModifyDate(createDate);
    travelEntity.setSortDate(createDate);
    travelEntity.setReceiveDate(createDate);
    travelEntity.setSimplified(simpleInfo);
    // Same rule as the queue status: flag 2 when any reviewer is given, else 1.
    if(pm.getReviewIds().length > 0)
    	travelEntity.setFlag(2);
    else
    	travelEntity.setFlag(1);
    travelEntity.setCommentFlag("0");

    if (localId > 0) {
      deleteLocalTravel(localId);
      travelStore.insertTravel(travelEntity);
    } else {
      if (!travelStore.updateTravel(travelEntity))
        travelStore.insertTravel(travelEntity);
      receiverDao.deleteReceivers(user.getLoginId(), travelId);
      new TravelDataDao(context).deleteTravelData(user.getLoginId(),
          travelId);
    }
    List entities = new ArrayList();
    addTravelReceivers(entities, pm.getCustomerIds(), travelId, 1);
    addTravelReceivers(entities, pm.getColleagueIds(), travelId, 2);
    addTravelReceivers(entities, pm.getReviewIds(), travelId, 3);
    receiverDao.insertReceivers(entities);

    List dataMap = pm.getAttachment();
    List list = new ArrayList();
    Iterator iterator = dataMap.iterator();
    while (iterator.hasNext()) {
      TravelDataPm d = (TravelDataPm) iterator.next();
      TravelDataEntity data = new TravelDataEntity();
      data.setLoginId(user.getLoginId());
      data.setTeamId(teamId);
      // Did is 0 and the create time is empty; the attachment note is stored as memo.
      data.setDid(0);
      data.setTravelId(travelId);
      data.setGuid(d.getGuid());
      data.setFileName(d.getFileName());
      data.setCreateTime("");
      data.setFileSize(d.getSize());
      data.setFileType(d.getType());
      data.setUrl(d.getUrl());
      data.setThumbUrl(d.getThumbUrl());
      data.setLocalThumbUrl(d.getLocalThumbUrl());
      data.setLocalUrl(d.getLocalUrl());
      data.setMemo(d.getNote());
      list.add(data);
    }
    new TravelDataDao(context).insertTravelData(list);
  }

  /**
   * Appends one queue receiver row per id. Each id goes through Integer.parseInt, so a non-numeric
   * id throws NumberFormatException. An empty array adds nothing.
   */
  private void addReceiverQueues(List list, String[] ids, int foreignId,
      int receiverType) {
    for (int i = 0; i < ids.length; i++) {
      ReceiverQueueEntity entity = new ReceiverQueueEntity();
      entity.setTeamId(user.getTeamId());
      entity.setLoginId(user.getLoginId());
      entity.setTeamUserId(Integer.parseInt(ids[i]));
      entity.setType(receiverType);
      entity.setForeignId(foreignId);
      list.add(entity);
    }
  }

  /**
   * Every row from one call shares a single timestamp for both createDate and updateTime. For type
   * 1 the id is looked up as a customer and its name copied; other types, and customers not found,
   * get an empty name.
   */
  private void addTravelReceivers(List list, String[] ids, int travelId,
      int receiverType) {
    String dateString = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
    CustomerService customerService = new CustomerService(context);
    for (int i = 0; i < ids.length; i++) {
      TravelReceiverEntity entity = new TravelReceiverEntity();
      entity.setLoginId(user.getLoginId());
      entity.setTeamUserId(Integer.parseInt(ids[i]));
      entity.setTravelId(travelId);
      entity.setCreateDate(dateString);
      entity.setReview("");
      entity.setUpdateTime(dateString);
      entity.setType(receiverType);
      CustomerEntity customerEntity;
      if (receiverType == 1
          && (customerEntity = customerService.getCustomer(Integer
          .parseInt(ids[i]))) != null)
        entity.setCustomerName(customerEntity.getName());
      else
        entity.setCustomerName("");
      list.add(entity);
    }
  }

  /**
   * Posts a review and, on success, stores it locally as a type-4 receiver row with the server's
   * ID and TIME, then moves the travel's sort date to that time. Any exception inside the try is
   * printed rather than thrown. The result is 0 when the post fails or throws before ID is read,
   * and the server ID once it has been read, even if a later local write throws.
   */
  public final int addReview(TravelReviewPm pm) throws ApiException {
    TravelReviewAPI api = new TravelReviewAPI(context);
    api.setRequestParam(pm);
    int dataid = 0;
    try {
      if (api.doPost()) {
        Map data = (Map) api.getHandleResult();
        dataid = (Integer) data.get("ID");
        String datatime = (String) data.get("TIME");
        TravelReceiverDao receiverDao = new TravelReceiverDao(context);
        TravelReceiverEntity entity = new TravelReceiverEntity();
        entity.setLoginId(user.getLoginId());
        entity.setReview(pm.getContent());
        entity.setCreateDate(datatime);
        entity.setTeamUserId(user.getTeamUserId());
        entity.setTravelId(pm.getTravelId());
        entity.setCustomerName("");
        entity.setType(4);
        entity.setUpdateTime("");
        entity.setReviewId(dataid);
        receiverDao.insertReceiver(entity);
        travelStore.updateSortDate(user.getLoginId(), pm.getTravelId(),
            datatime);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dataid;
  }

  /**
   * Builds the view of a stored travel with its attachments and its receivers of types 1, 2 and 3
   * (customers, colleagues and reviewers). findTravel must not return null.
   */
  public final TravelView getTravelInfo(int loginId, int travelId) {
    TravelView travelView = travelStore.findTravel(loginId, travelId);
    List attachments = new TravelDataDao(context).findTravelData(loginId,
        travelId);
    travelView.setAttachments(attachments);
    TravelReceiverDao receiverDao = new TravelReceiverDao(context);
    List users = receiverDao.findReceivers(loginId, travelId, 1);
    travelView.setCustomers(users);
    List groups = receiverDao.findReceivers(loginId, travelId, 2);
    travelView.setColleagues(groups);
    List messages = receiverDao.findReceivers(loginId, travelId, 3);
    travelView.setReviewers(messages);
    return travelView;
  }

  /**
   * Builds the local view before posting, then returns null when the post fails. Otherwise it
   * returns either the local view unchanged or the view with the server content, after saving that
   * content through updateContent.
   */
  public final TravelView fetchTravelDetail(TravelDetailPm pm,
      int localId) throws ApiException, JSONException {
    int travelId = pm.getTravelId();
    TravelDetailAPI api = new TravelDetailAPI(context);
    api.setRequestParam(pm);
    TravelView travelView = getTravelInfo(user.getLoginId(), travelId);
    if (api.doPost()) {
      String content = (String) api.getHandleResult();
      // This keeps the local copy only when its simplified text is non-empty and the server
      // content is empty. For example, simplified "a" with content "" returns unchanged, while an
      // empty simplified text always takes the server content.
      if (("".equals(travelView.getSimplified()) || "".equals(content))
          && !"".equals(travelView.getSimplified()))
        return travelView;
      else {
        travelStore.updateContent(user.getLoginId(), travelId, content,
            localId);
        travelView.setContent(content);
      }
    } else {
      return null;
    }
    return travelView;
  }

  /**
   * Pages through local travels of one type; no request is sent.
   */
  public final List listTravels(int loginId, int teamId, int typeId,
      int pageNum, boolean isUp) {
    return travelStore.findTravelsByType(loginId, teamId, typeId,
        pageNum, isUp);
  }

  /**
   * Pages through all local travels regardless of type; no request is sent.
   */
  public final List listAllTravels(int loginId, int teamId,
		      int pageNum, boolean isUp) {
	    return travelStore.findTravelViewPage(loginId, teamId,
	        pageNum, isUp);
	  }

  /**
   * Asks the server only for reviews changed after the latest update time stored for this travel
   * and merges them through updateReceivers. It then returns the local type-4 rows, so a failed
   * post still returns the reviews already stored.
   */
  public final List listReviews(TravelReviewListPm pm)
      throws ApiException, JSONException {
    int travelId = pm.getTravelId();
    TravelReviewListAPI api = new TravelReviewListAPI(context);
    TravelReceiverDao receiverDao = new TravelReceiverDao(context);
    pm.setUpdateDate(receiverDao.findLastUpdateTime(user.getLoginId(),
        travelId));
    api.setRequestParam(pm);
    if (api.doPost())
      receiverDao.updateReceivers((List) api.getHandleResult());
    return receiverDao.findReceivers(user.getLoginId(), travelId, 4);
  }

  /**
   * Returns a map with SUCCESS (1 saved on server, 0 failed, -1 queued offline), UPLOAD (0 when
   * attachments still wait for upload, else 1), TRAVELID and LOCALID. LOCALID is the queue row id
   * whenever the travel was queued.
   */
  public final Map saveTravel(TravelAddOrEditPm pm, int localId,
      boolean online, String simpleInfo) {
    boolean hasPendingUpload = false;
    String createDate = "";
    int travelId;
    // A null or empty id means a new travel, kept as 0. This parse runs before the try, so a
    // non-numeric id throws out of the method and no map is returned.
    if (pm.getTravelId() != null && !"".equals(pm.getTravelId()))
      travelId = Integer.parseInt(pm.getTravelId());
    else
      travelId = 0;
    Map resultMap = new HashMap();
    TravelAddOrEditAPI api = new TravelAddOrEditAPI(context);
    api.setRequestParam(pm);
    try {
      if (online) {
        if (api.doPost()) {
          Map data = (Map) api.getHandleResult();
          travelId = (Integer) data.get("TRAVELID");
          createDate = (String) data.get("TIME");
          Iterator iterator = pm.getAttachment().iterator();
          while (iterator.hasNext()) {
            TravelDataPm d = (TravelDataPm) iterator.next();
            // Flag 0 on any attachment counts as not yet uploaded; a single one sends the travel
            // to the queue with action 1 instead of the synced tables.
            if (d.getFlag() == 0) {
              hasPendingUpload = true;
              break;
            }
          }
          if (hasPendingUpload) {
            localId = queueTravelSave(pm, travelId, localId, 1,
                simpleInfo, createDate);
            resultMap.put("UPLOAD", 0);
          } else {
            saveLocalTravel(pm, travelId, localId, simpleInfo, createDate);
            resultMap.put("UPLOAD", 1);
          }
          resultMap.put("SUCCESS", 1);
        } else {
          // Status 60024 removes the travel locally: the queue row when localId > 0, else the
          // synced travel with its receivers and attachments. Other failure statuses leave local
          // rows untouched.
          if (api.getStatus() == 60024) {
            if (localId > 0) {
              deleteLocalTravel(localId);
            } else {
              travelStore.deleteTravel(user.getLoginId(), travelId);
              new TravelReceiverDao(context).deleteReceivers(
                  user.getLoginId(), travelId);
              new TravelDataDao(context).deleteTravelData(
                  user.getLoginId(), travelId);
            }
          }
          resultMap.put("SUCCESS", 0);
          resultMap.put("UPLOAD", 1);
        }
      } else {
        // Offline saves are queued with action 3 and an empty date, so queueTravelSave stamps the
        // current time.
        localId = queueTravelSave(pm, travelId, localId, 3, simpleInfo, "");
        resultMap.put("SUCCESS", -1);
        resultMap.put("UPLOAD", 1);
      }
    } catch (Exception e) {
      // Any exception from the post or the local writes queues the travel with action 2.
      // createDate is the server time if it was read before the failure, else empty.
      e.printStackTrace();
      resultMap.put("SUCCESS", 0);
      resultMap.put("UPLOAD", 1);
      localId = queueTravelSave(pm, travelId, localId, 2, simpleInfo,
          createDate);
    } finally {
      // always returns the result map, also when an error was raised
      resultMap.put("TRAVELID", travelId);
      resultMap.put("LOCALID", localId);
      return resultMap;
    }
  }

  /**
   * Pulls travels changed since the refresh time stored for action 4 and this team, and deletes
   * the ones the server lists as removed. It then drops queue rows the server already holds, and
   * rewrites known travels and inserts new ones with their attachments and receivers. Returns
   * NEWCOUNT, UPDCOUNT (known travels whose sort or modify date changed) and ALLCOUNT (returned
   * travels plus deletions).
   */
  public final Map syncTravels(TravelListPm pm)
      throws ApiException, JSONException {
    RefreshTimeDao refreshTimeDao = new RefreshTimeDao(context);
    // findByLoginTeamAction must return an entity; it is read and later saved without a null
    // check.
    RefreshTimeEntity entity = refreshTimeDao.findByLoginTeamAction(
        user.getLoginId(), pm.getTeamId(), 4);
    String updateTime = entity.getUpdateTime();
    int flag;
    // No stored time means a first sync. An empty time is sent, and flag 1 makes the entity get
    // inserted at the end instead of updated by id.
    if (updateTime == null || "".equals(updateTime)) {
      flag = 1;
      updateTime = "";
    } else {
      flag = 0;
    }
    TravelListAPI api = new TravelListAPI(context);
    pm.setUpdateTime(updateTime);
    api.setRequestParam(pm);
    int newCount = 0;
    int updCount = 0;
    int allCount = 0;
    if (api.doPost()) {
      Map data = (Map) api.getHandleResult();
      Map travelList = (Map) data.get("travelMap");
      int travelCount = travelList.size();
      updateTime = (String) data.get("updateTime");
      List deleteList = (List) data.get("deleteList");
      allCount = travelCount + deleteList.size();
      TravelDataDao travelDataDao = new TravelDataDao(context);
      TravelReceiverDao travelReceiverDao = new TravelReceiverDao(context);
      if (deleteList.size() > 0) {
        travelStore.deleteTravels(user.getLoginId(), deleteList);
        travelDataDao.deleteTravelData(user.getLoginId(), deleteList);
        travelReceiverDao.removeReceivers(user.getLoginId(),
            deleteList);
      }
      TravelQueueDao travelQueueDao = new TravelQueueDao(context);
      List queueList = travelQueueDao.findByLoginAndTeam(user.getLoginId(),
          user.getTeamId());
      TravelQueueEntity travelQueue;
      ReceiverQueueDao queueReceiverDao = new ReceiverQueueDao(context);
      ChatDataManager attachmentManager = new ChatDataManager(
          context);
      for (Iterator iterator = queueList.iterator(); iterator.hasNext();) {
        travelQueue = (TravelQueueEntity) iterator.next();
        // A queued travel the server already returned is dropped from the queue with its type 1 to
        // 3 receivers and type-2 attachments, since the synced copy replaces it.
        if (travelList.containsKey(travelQueue.getTravelId())) {
          travelQueueDao.removeById(travelQueue.getId());
          queueReceiverDao.deleteByForeignAndType(travelQueue.getId(), 1);
          queueReceiverDao.deleteByForeignAndType(travelQueue.getId(), 2);
          queueReceiverDao.deleteByForeignAndType(travelQueue.getId(), 3);
          attachmentManager.deleteQueuedAttachments(travelQueue.getId(), 2);
        }
      }
      List newTravels = new ArrayList();
      List updTravels = new ArrayList();
      List updateIds = new ArrayList();
      Map travelDateMap = travelStore.findTravelDateMap(
          user.getLoginId(), user.getTeamId());
      Iterator iterator = travelList.values().iterator();
      while (iterator.hasNext()) {
        TravelEntity t = (TravelEntity) iterator.next();
        if (travelDateMap.containsKey(t.getTravelId())) {
          TravelEntity validateEntity = (TravelEntity) travelDateMap
              .get(t.getTravelId());
          // Only a changed sort or modify date raises updCount, but every known travel is
          // rewritten. Example: 3 returned travels, 2 already stored with one of them changed,
          // gives newCount 1 and updCount 1, and both stored travels are updated.
          if (!t.getSortDate().equals(validateEntity.getSortDate()))
            updCount++;
          else if (!t.getModifyDate().equals(validateEntity.getModifyDate()))
            updCount++;
          updTravels.add(t);
          updateIds.add(t.getTravelId());
        } else {
          newTravels.add(t);
          newCount++;
        }
      }
      travelStore.updateTravels(updTravels);
      travelStore.insertTravels(newTravels);
      // Attachments and receivers of the rewritten travels are deleted before the server's lists
      // are inserted, so those travels are not stored twice.
      travelDataDao.deleteTravelData(user.getLoginId(), updateIds);
      travelReceiverDao.removeReceivers(user.getLoginId(), updateIds);

      List travelDataList = (List) data.get("dataList");
      travelDataDao.insertTravelData(travelDataList);
      List receiverList = (List) data.get("receiverList");
      travelReceiverDao.insertReceivers(receiverList);
    }
    // The refresh time is saved even when the post fails; it then holds the value that was sent,
    // so the next sync starts from the same point.
    if (flag != 0) {
      entity.setUpdateTime(updateTime);
      refreshTimeDao.insertRefreshTime(entity);
    } else {
      refreshTimeDao.updateTimeById(entity.getId(), updateTime);
    }
    Map resultMap = new HashMap();
    resultMap.put("NEWCOUNT", newCount);
    resultMap.put("UPDCOUNT", updCount);
    resultMap.put("ALLCOUNT", allCount);
    return resultMap;
  }

  /**
   * Takes a queue row id. Clears receiver types 1 to 3 and returns the ChatDataManager result.
   */
  public final boolean deleteLocalTravel(int travelQueueId) {
    TravelQueueDao travelQueueDao = new TravelQueueDao(context);
    travelQueueDao.removeById(travelQueueId);
    ReceiverQueueDao receiverQueueDao = new ReceiverQueueDao(context);
    receiverQueueDao.deleteByForeignAndType(travelQueueId, 1);
    receiverQueueDao.deleteByForeignAndType(travelQueueId, 2);
    receiverQueueDao.deleteByForeignAndType(travelQueueId, 3);
    return new ChatDataManager(context).deleteQueuedAttachments(travelQueueId,
        2);
  }

  /**
   * Local travel, attachment and receiver rows are deleted only when the server result is true; a
   * failed post or a false result leaves them and returns false.
   */
  public final boolean deleteTravel(TravelDelPm pm) throws ApiException, JSONException {
	boolean result = false;
    TravelDelAPI api = new TravelDelAPI(context);
    api.setRequestParam(pm);
    if (api.doPost()) {
      int travelId = pm.getTravelId();
      result = (Boolean)api.getHandleResult();
      if (result) {
        travelStore.deleteTravel(user.getLoginId(), travelId);
        new TravelDataDao(context).deleteTravelData(
            user.getLoginId(), travelId);
        new TravelReceiverDao(context).deleteReceivers(
            user.getLoginId(), travelId);
      }
    }
    return result;
  }

  /**
   * Builds the same view as getTravelInfo from the queue tables under a queue row id: type-2
   * attachments and queue receivers of types 1 to 3. findDetail must not return null.
   */
  public final TravelView getLocalTravelInfo(int loginId, int localId) {
    TravelQueueDao travelQueueDao = new TravelQueueDao(context);
    TravelView entity = travelQueueDao.findDetail(loginId, localId);
    AttachmentQueueDao attachmentQueueDao = new AttachmentQueueDao(
        context);
    List AttachmentQueue = attachmentQueueDao.findByForeignIdAndType(
        localId, 2);
    entity.setAttachments(AttachmentQueue);
    ReceiverQueueDao receiverQueueDao = new ReceiverQueueDao(context);
    List users = receiverQueueDao.queryReceivers(loginId, localId, 1);
    entity.setCustomers(users);
    List groups = receiverQueueDao.queryReceivers(loginId, localId, 2);
    entity.setColleagues(groups);
    List messages = receiverQueueDao.queryReceivers(loginId, localId, 3);
    entity.setReviewers(messages);
    return entity;
  }

  /**
   * Pages through local travels waiting for this user's review; no request is sent.
   */
  public final List listTravelsToReview(int loginId,
      int teamId, int pageNum, boolean isUp) {
    return travelStore.findTravelsToComment(loginId, teamId,
        pageNum, isUp);
  }

  /**
   * Pages through local travels this user has already reviewed; no request is sent.
   */
  public final List listReviewedTravels(int loginId,
      int teamId, int pageNum, boolean isUp) {
    return travelStore.findCommentedTravels(loginId, teamId,
        pageNum, isUp);
  }

  /**
   * Marks the travel as received in the synced table only and returns the store's result.
   */
  public final boolean markTravelReceived(int loginId, int travelId) {
    return travelStore.markReceived(loginId, travelId);
  }

}
