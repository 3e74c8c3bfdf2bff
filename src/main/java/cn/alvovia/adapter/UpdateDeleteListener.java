/*
 * Handles the delete button of the raised group menu. With a network connection, a group with the
 * fixed protected name gets a refusal toast; any other group opens the confirmation dialog. The
 * raised menu is then dismissed, even when an exception was caught and printed.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class UpdateDeleteListener implements View.OnClickListener {
	final GroupListAdapter adapter;

	UpdateDeleteListener(GroupListAdapter groupListAdapter) {
		adapter = groupListAdapter;
	}

	@Override
	public final void onClick(View view) {
		GroupViewHolder holder = (GroupViewHolder) view
				.getTag();
		Log.e("delBtn", new StringBuilder(String.valueOf(holder.position))
				.toString());
		if (CommonUtil
				.isNetworkAvailable((Context) adapter.context) != false) {
			try {
				if (holder.nameView.getText().toString()
						.equals("\u5168\u4f53\u4eba\u5458")) {
					CommonUtil
							.showToast(adapter.context,
									"\u8be5\u7fa4\u7ec4\u4e0d\u80fd\u5220\u9664");
				} else {
					adapter.showDeleteDialog(holder);
					adapter.updatePopup.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter.updatePopup.dismiss();
		}
	}
}
