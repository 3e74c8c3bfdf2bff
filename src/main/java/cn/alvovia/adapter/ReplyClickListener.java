package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.TeamMemberInfo;

/**
 * Opens the reply screen for the row's message through an implicit action intent.
 */
final class ReplyClickListener implements View.OnClickListener
{
    final MessageAdapter adapter;

    ReplyClickListener(MessageAdapter messageadapter)
    {
        adapter = messageadapter;
    }

    public final void onClick(View view)
    {
        TeamMemberInfo i = (TeamMemberInfo)view.getTag();

        Intent intent = new Intent();
        intent.setAction("cn.alvovia.activity.ReplyAdd");
        intent.putExtra("REPLYFLAG",1);
        intent.putExtra("MSGID",i.getRoleId());
        intent.putExtra("FROM","MSGlIST");
        // True when the row's sender (deptId) is not the current team user.
        intent.putExtra("SWITCHOVER",AppConfig.teamUserId!=i.getDeptId());
        adapter.context.startActivity(intent);
    }
}
