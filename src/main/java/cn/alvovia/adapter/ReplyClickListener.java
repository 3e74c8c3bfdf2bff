/*
 * Opens the reply screen for the message stored in the clicked icon's tag. It passes the message's
 * mid, a reply flag, the source list name, and whether the row's teamUserId differs from the
 * current one.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.MessageView;

final class ReplyClickListener implements View.OnClickListener
{
    final MessageAdapter adapter;

    ReplyClickListener(MessageAdapter messageadapter)
    {
        adapter = messageadapter;
    }

    public final void onClick(View view)
    {
        MessageView i = (MessageView)view.getTag();

        Intent intent = new Intent();
        // The activity is resolved by action name, not by class.
        intent.setAction("cn.alvovia.activity.ReplyAdd");
        intent.putExtra("REPLYFLAG",1);
        intent.putExtra("MSGID",i.getMid());
        intent.putExtra("FROM","MSGlIST");
        // True when the row's sender (teamUserId) is not the current team user.
        intent.putExtra("SWITCHOVER",AppConfig.teamUserId!=i.getTeamUserId());
        adapter.context.startActivity(intent);
    }
}
