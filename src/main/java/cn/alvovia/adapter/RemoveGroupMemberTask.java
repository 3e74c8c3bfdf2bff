/*
 * Sends a group-user update of type 2 built from the local user's phone and password, a value from
 * the adapter, and the member id parsed from the row's idText, with the team id from AppConfig.
 * doRequest stores the returned code in resultCode and onSuccess reads it. Only code 20000 shows a
 * toast, removes the row at holder.position and refreshes the list.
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

final class RemoveGroupMemberTask extends HandlerHelp
{
    final EmployeeListAdapter adapter;
    GroupService groupApi;
    UserManager userDap;
    int resultCode;
    GroupMemberHolder holder;
    
    protected RemoveGroupMemberTask(EmployeeListAdapter employeelistadapter, Context context, GroupMemberHolder groupmemberholder)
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
            CommonUtil.showToast(adapter.context, "\u79FB\u9664\u7FA4\u7EC4\u6210\u5458\u6210\u529F");
            adapter.employees.remove(adapter.employees.get(holder.position));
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
        // idText must hold a decimal integer; any other text makes parseInt throw
        // NumberFormatException before the request is sent.
        pm.setTeamUserId(Integer.parseInt(holder.idText.getText().toString()));
        pm.setType(2);
        resultCode = groupApi.updateGroupUser(pm , AppConfig.teamId);
    }
}
