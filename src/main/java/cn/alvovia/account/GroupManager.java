/*
 * Group operations for the locally stored user: each call reloads that user and uses its phone and
 * password to talk to the group service. loadGroups replaces the groupList field,
 * isGroupNameUnique checks a name against that fresh list and shows toasts, and updateGroupName
 * sends a rename request. ApiExceptions from the service are rethrown to the caller, while other
 * exceptions are logged and become a stale list or false.
 */
package cn.alvovia.account;

import android.content.Context;
import android.widget.EditText;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.GroupListPm;
import cn.alvovia.api.params.GroupUpdatePm;
import cn.alvovia.entity.GroupEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.GroupService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public final class GroupManager extends BasePresenter {
	UserManager userStore;
	UserEntity currentUser;
	GroupEntity currentGroup;
	/**
	 * Last list fetched by loadGroups, shared with isGroupNameUnique; starts empty.
	 */
	List groupList = null;
    GroupService groupStore;
    private Context context5;
    private List unusedGroups = new ArrayList();

    public GroupManager(Context ctx) {
     context5 = ctx;
     groupList = new ArrayList();
     userStore = new UserManager(ctx);
     groupStore = new GroupService(ctx);
     currentUser = new UserEntity();
     currentGroup = new GroupEntity();
   }

    public final GroupEntity getGroup(int groupId){
    	// Reloaded on every call so the login id reflects the current local user.
    	currentUser = userStore.loadLocalUser();
    	currentGroup = groupStore.getGroup(currentUser.getLoginId(),groupId);
    	return currentGroup;
    }
    public final List loadGroups()
    throws ApiException
   {
    currentUser = userStore.loadLocalUser();
    GroupListPm groupListRequest = new GroupListPm();
    groupListRequest.setMobile(currentUser.getPhone());
    groupListRequest.setPassword(currentUser.getPwd());
    // Groups are fetched for the team held in AppConfig.teamId.
    groupListRequest.setTeamId(AppConfig.teamId);
    try {
     groupList = groupStore.refreshGroups(groupListRequest);
    } catch (ApiException e) {
     e.printStackTrace();
     throw e;
    } catch (Exception e) {
     e.printStackTrace();
     // Leaves groupList as it was, so the caller gets the previous result, or an empty list if
     // nothing was loaded yet.
     return groupList;
    }

    return groupList;
   }

    public final boolean isGroupNameUnique(EditText groupNameInput)
    throws ApiException
   {
    String newGroupName = getTrimmedText(groupNameInput).toString().trim();
    boolean nameExist;
    if ((newGroupName != null) && (!newGroupName.trim().isEmpty())) {
     groupList = loadGroups();
     nameExist = false;
     int i = 0;
     // Exact, case-sensitive match against each group name; the first hit stops the scan.
     while (i < groupList.size()) {
      if (newGroupName
       .equals(((GroupEntity) groupList.get(i)).getName())) {
       nameExist = true;
       break;
      }
      i++;
     }

     if (nameExist) {
      CommonUtil.showToast(context5, "该群组已存在");
      return false;
     }
     return true;
    }
    // Reached for empty or blank input, and no network call is made.
    CommonUtil.showToast(context5, "请填写群组名称");
    return false;
   }

    public final boolean updateGroupName(EditText groupNameInput, int groupId)
    throws ApiException
   {
    String newGroupName = getTrimmedText(groupNameInput);
    // Empty input gives false with no toast and no request.
    if (newGroupName == null || newGroupName.equals(""))
     return false;
    GroupUpdatePm groupUpdateRequest = new GroupUpdatePm();
    currentUser = userStore.loadLocalUser();
    groupUpdateRequest.setMobile(currentUser.getPhone());
    groupUpdateRequest.setPassword(currentUser.getPwd());
    groupUpdateRequest.setGroupName(newGroupName.trim());
    groupUpdateRequest.setGroupId(groupId);
    try {
     boolean response = groupStore.updateGroup(groupUpdateRequest);
     if (response)
      return true;
    }
    catch (ApiException e)
    {
     e.printStackTrace();
     throw e;
    }
    catch (Exception e)
    {
     e.printStackTrace();
    }
    // Reached when the service returns false or throws a non-API exception.
    return false;
   }
}
