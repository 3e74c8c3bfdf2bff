/*
 * Uploads a customer's or the current user's head photo through UploadAPI with a PUT. When the
 * result map's SUCCESS is the string "1", the returned url is stored locally as photo type 1 and
 * preUrl as photo type 2. Each method returns the server's result map, or null when the PUT fails,
 * so callers must check for null before reading SUCCESS.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.api.BaseAPI;
import cn.alvovia.api.UploadAPI;
import cn.alvovia.api.params.UploadCustomerHeadPm;
import cn.alvovia.api.params.UploadUserHeadPm;
import cn.alvovia.dao.CustomerDao;
import cn.alvovia.dao.UserDao;
import cn.alvovia.net.ApiException;

import java.util.Map;

import org.json.JSONException;

public final class HeadUploadManager {
  private Context context;
  private ChatDataManager attachmentQueueCleaner;

  private HeadUploadManager() {
  }

  public HeadUploadManager(Context context) {
    this.context = context;
    attachmentQueueCleaner = new ChatDataManager(context);
  }

  public final Map uploadCustomerHead(UploadCustomerHeadPm pm) throws ApiException, JSONException {
    BaseAPI api = new UploadAPI(context);
    api.setRequestParam(pm);
    Map map = null;
    if (api.doPut()) {
      map = (Map) api.getHandleResult();
      // SUCCESS is compared as the string "1", so a numeric 1 in the map would not match and no
      // local photo would be written.
      if ("1".equals(map.get("SUCCESS"))) {
        CustomerDao customerDao = new CustomerDao(context);
        String url = (String) map.get("url");
        customerDao.updatePhoto(url, pm.getcId(), 1);
        url = (String) map.get("preUrl");
        customerDao.updatePhoto(url, pm.getcId(), 2);
      }
    }
    return map;
  }

  public final Map uploadUserHead(UploadUserHeadPm pm) throws ApiException, JSONException {
    BaseAPI api = new UploadAPI(context);
    api.setRequestParam(pm);
    Map map = null;
    if (api.doPut()) {
      map = (Map) api.getHandleResult();
      if ("1".equals(map.get("SUCCESS"))) {
        // The user's own photo is written to two stores, EmployeeService and UserDao, each with
        // types 1 and 2.
        EmployeeService employeeService = new EmployeeService(
            context);
        String url = (String) map.get("url");
        employeeService.updateOwnPhoto(url, 1);
        url = (String) map.get("preUrl");
        employeeService.updateOwnPhoto(url, 2);
        UserDao userDao = new UserDao(context);
        url = (String) map.get("url");
        userDao.updatePhotoByType(url, 1);
        url = (String) map.get("preUrl");
        userDao.updatePhotoByType(url, 2);
      }
    }
    return map;
  }

}
