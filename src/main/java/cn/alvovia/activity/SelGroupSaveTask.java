/*
 * doRequest loads the local user for its phone and password, then compares each group with the
 * entry at the same index in pendingGroups. It sends one update per changed group. onSuccess
 * toasts and goes back. Both lists must have the same order and length.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.api.params.GroupUserUpdatePm;
import cn.alvovia.attachment.GroupItem;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.GroupService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

/**
 * 保存成员所在群组：只提交勾选状态变化的群组（勾上加入 type 1，取消移出 type 2）
 */
final class SelGroupSaveTask extends HandlerHelp {
	final SelGroupListActivity activity;

	protected SelGroupSaveTask(SelGroupListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		CommonUtil.showToast(activity.context, "保存成功");
		activity.onBackPressed();
	}

	@Override
	public void doRequest() throws ApiException, JSONException {
		UserEntity user = new UserManager(activity.context).loadLocalUser();
		GroupService groupService = new GroupService(activity.context);
		// pendingGroups holds the states as loaded, groups the states as ticked now.
		for (int i = 0; i < activity.groups.size(); i++) {
			GroupItem group = (GroupItem) activity.groups.get(i);
			// Example: loaded [on, off, on] and now [on, on, off] sends type 1 for the second
			// group and type 2 for the third.
			if (group.isSelected() != ((GroupItem) activity.pendingGroups.get(i)).isSelected()) {
				GroupUserUpdatePm pm = new GroupUserUpdatePm();
				pm.setMobile(user.getPhone());
				pm.setPassword(user.getPwd());
				pm.setGroupId(group.getGroupId());
				pm.setTeamUserId(activity.teamUserId);
				pm.setType(group.isSelected() ? 1 : 2);
				// Each update is its own call, so if one throws, the earlier groups stay updated
				// and the later ones are not sent.
				groupService.updateGroupUser(pm, AppConfig.teamId);
			}
		}
	}
}
