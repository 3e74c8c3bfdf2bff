/*
 * Opens one of two screens from the main list's add dialog, chosen by the tapped item index. Item
 * 0 opens the phone contact picker with function "addEmployee" and mark 1, item 1 opens the invite
 * screen, and any other index does nothing.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.alvovia.R;

final class AddDialogClickListener implements DialogInterface.OnClickListener {
    final MainListInfoActivity activity;

    AddDialogClickListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // 从手机通讯录选择联系人添加
            Intent intent = new Intent(activity, PhoneAddressListActivity.class);
            intent.putExtra("function", "addEmployee");
            intent.putExtra("mark", 1);
            activity.startActivity(intent);
            // Both branches start the new screen with the same slide-in-from-right transition.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (which == 1) {
            // 新建团队通讯录
            Intent intent = new Intent(activity, InviteInfoActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
