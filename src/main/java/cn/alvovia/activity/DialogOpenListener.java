/*
 * Shows a titled list dialog of activity.items on the address user list. The choice goes to
 * DialogItemClickListener, which reaches the activity through this listener.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 添加成员点击事件
 *
 */
final class DialogOpenListener implements View.OnClickListener {
    final AddressUserListActivity activity;

	DialogOpenListener(AddressUserListActivity This) {
        this.activity = This;
    }

	@Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("列表选择框");
        builder.setItems(activity.items, new DialogItemClickListener(this));
        builder.create().show();
    }
}
