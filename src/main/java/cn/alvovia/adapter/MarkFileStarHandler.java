/*
 * Request task that sets or clears a file's star mark. doRequest sends the chosen type and file id
 * with the stored mobile, password and team id through MessageService, and keeps whether marking
 * succeeded. onSuccess then sets the star drawable and rewrites the tapped view's tag as
 * type:fileId, so the next tap toggles from the new type. On failure it shows a toast instead.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.alvovia.R;
import cn.alvovia.api.params.MsgFileMarkPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.MessageService;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class MarkFileStarHandler extends HandlerHelp {
	int messageFileId;
	int starType;
	View itemView;
	ImageView starView;
	boolean marked;
	final DataListAdapter adapter;

	protected MarkFileStarHandler(DataListAdapter adapter, Context context,
			int messageFileId, int starType, View itemVew) {
		super(context);
		this.adapter = adapter;
		this.messageFileId = messageFileId;
		this.starType = starType;
		this.itemView = itemVew;
		// The star icon is looked up inside the tapped view once, at construction.
		starView = (ImageView) itemVew.findViewById(R.id.star);
	}

	@Override
	public final void onSuccess() {
		if (marked) {
			// Type 0 shows the plain star drawable; any other type shows the selected one.
			if (starType == 0) {
				starView.setBackgroundResource(R.drawable.star);
			} else {
				starView.setBackgroundResource(R.drawable.selstar);
			}
			itemView.setTag(new StringBuilder().append(starType).append(":")
					.append(messageFileId).toString());
		} else {
			CommonUtil.showToast(adapter.context,
					"\u6807\u8bb0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff1b");
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		MessageService svr = new MessageService(
				adapter.context);
		MsgFileMarkPm pm = new MsgFileMarkPm();
		pm.setType(starType);
		pm.setMessageFileId(messageFileId);
		pm.setMobile(AppConfig.mobile);
		pm.setPassword(AppConfig.password);
		pm.setTeamId(AppConfig.teamId);
		marked = svr.markFile(pm);
	}
}
