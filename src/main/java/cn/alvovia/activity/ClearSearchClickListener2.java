/*
 * Empties the message list search field of MsgListActivity when clicked; no other search state is
 * reset here.
 */
package cn.alvovia.activity;

import android.view.View;

final class ClearSearchClickListener2 implements View.OnClickListener {
    final MsgListActivity activity;

    ClearSearchClickListener2(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.searchEdit.setText("");
    }
}
