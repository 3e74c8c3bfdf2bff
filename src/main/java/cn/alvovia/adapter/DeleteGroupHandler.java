/*
 * Runs group deletion as a request task. doRequest sends the stored user's phone and password, the
 * current team id and the row's group id through the adapter's GroupService. onSuccess then closes
 * whichever menus were built and removes the row from the adapter's list.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.util.Log;

import cn.alvovia.api.params.GroupDelPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.UserManager;

import org.json.JSONException;

final class DeleteGroupHandler extends HandlerHelp {
	GroupViewHolder groupItem;
	final GroupListAdapter adapter;

	protected DeleteGroupHandler(GroupListAdapter adapter, Context context,
			GroupViewHolder groupItem) {
		super(context);
		this.adapter = adapter;
		this.groupItem = groupItem;
		Log.e("DelHandler", (new StringBuilder()).append(groupItem.position)
				.toString());
	}

	@Override
	public final void onSuccess() {
		// Either menu may be the one showing, so each one that was built is dismissed.
		if (adapter.popup != null) {
			adapter.popup.dismiss();
		}
		if (adapter.updatePopup != null) {
			adapter.updatePopup.dismiss();
		}
		// The entry is picked by the position the holder got at its last getView binding;
		// notifyDataSetChanged then rebinds the remaining rows, renumbering their holders.
		adapter.groups.remove(adapter.groups.get(groupItem.position));
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		UserManager svr = new UserManager(adapter.context);
		UserEntity user = svr.loadLocalUser();
		GroupDelPm pm = new GroupDelPm();
		pm.setMobile(user.getPhone());
		pm.setPassword(user.getPwd());
		pm.setTeamId(AppConfig.teamId);
		pm.setGroupId(groupItem.groupId);
		adapter.dbHelper.deleteGroup(pm);
	}
}
