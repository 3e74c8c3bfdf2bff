/*
 * Builds a group-user update request of type 1 from the locally stored user's phone and password
 * plus two values read from the adapter, and sends it with the team id from AppConfig. doRequest
 * stores the returned code in resultCode and onSuccess reads it. The list row at holder.position
 * is removed and a toast shown only when that code is 20000.
 */
package cn.alvovia.adapter;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.GroupUserUpdatePm;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.GroupService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class AddGroupMemberTask extends HandlerHelp
{
    final EmployeeListAdapter adapter;
    GroupService groupApi;
    UserManager userDap;
    /**
     * Starts at 0, so onSuccess changes nothing unless doRequest has stored 20000 here.
     */
    int resultCode;
    GroupMemberHolder holder;
    
    protected AddGroupMemberTask(EmployeeListAdapter employeelistadapter, Context context, GroupMemberHolder groupmemberholder)
    {
        super(context);
        adapter = employeelistadapter;
        groupApi = new GroupService(employeelistadapter.context);
        userDap = new UserManager(employeelistadapter.context);
        resultCode = 0;
        holder = groupmemberholder;
    }

    @Override
    public final void onSuccess()
    {
        if(resultCode == 20000)
        {
            // The element is fetched by index and then removed by value, so the first element
            // equal to it is the one taken out of employees.
            adapter.employees.remove(adapter.employees.get(holder.position));
            CommonUtil.showToast(adapter.context, "\u6DFB\u52A0\u7FA4\u7EC4\u6210\u5458\u6210\u529F");
            // Redraws the list so the removed row disappears.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void doRequest()
        throws ApiException, JSONException
    {
    	UserEntity user_ = new UserEntity();
    	user_ = userDap.loadLocalUser();
        GroupUserUpdatePm pm = new GroupUserUpdatePm();
        pm.setGroupId(adapter.position);
        pm.setMobile(user_.getPhone());
        pm.setPassword(user_.getPwd());
        pm.setTeamUserId(adapter.mode);
        pm.setType(1);
        resultCode = groupApi.updateGroupUser(pm , AppConfig.teamId);
    }
}
