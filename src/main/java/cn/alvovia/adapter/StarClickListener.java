/*
 * Toggles a file's star mark when its icon is tapped, provided a network connection exists, by
 * running a MarkFileStarHandler with the opposite type.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class StarClickListener implements View.OnClickListener {
	final DataListAdapter adapter;

	StarClickListener(DataListAdapter dataListAdapter) {
		adapter = dataListAdapter;
	}

	@Override
	public final void onClick(View view) {
		if (!CommonUtil
				.isNetworkAvailable((Context) adapter.context))
			return;
		// tag format is "<type>:<messageFileId>"; the new type toggles the current one
		String parameter[] = view.getTag().toString().split(":");
		int type = Integer.parseInt(parameter[0]);
		// For example, tag 1:42 sends type 0 for file 42; any type other than 1 becomes 1.
		type = type == 1 ? 0 : 1;
		int messageFileId = Integer.parseInt(parameter[1]);
		(new MarkFileStarHandler(adapter, adapter.context, messageFileId,
				type, view)).showDefaultProgressIfConnected();
	}
}
