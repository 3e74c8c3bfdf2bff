package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.attachment.SyncConfig;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.QueueEntity;

import java.util.Iterator;

final class TravelListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TravelListActivity listActivity;

  TravelListItemClickListener(TravelListActivity listActivity)
  {
    this.listActivity = listActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    SyncConfig item = (SyncConfig)parent.getAdapter().getItem(position);
    // Items still waiting in the upload queue are not opened
    Iterator iterator = AppConfig.uploadQueue.iterator();
    boolean notQueued;
    while (true)
    {
      if (!iterator.hasNext())
      {
        notQueued = true;
        break;
      }
      QueueEntity entity = (QueueEntity)iterator.next();
      // Queue entries of type 2 match by queue id against the item's getOffset().
      if ((entity.getType() == 2) && (entity.getQueueId() == item.getOffset()))
      {
        notQueued = false;
        break;
      }
    }
    // Queued items get no response at all.
    if (notQueued)
    {
      Intent intent = new Intent();
      intent.setClass(this.listActivity.activity, TravelContentActivity.class);
      // Rows from table "travel" open by getSize(), other tables by getOffset().
      if ("travel".equals(item.getPassword()))
        intent.putExtra("TRAVELID", item.getSize());
      else
        intent.putExtra("TRAVELID", item.getOffset());
      intent.putExtra("TABLE", item.getPassword());
      intent.putExtra("TYPE", item.getPort());
      intent.putExtra("FLAG", item.getTimeout());
      this.listActivity.activity.startActivity(intent);
      // An empty getRemark() counts as unread: the row is restyled as read (grey, not bold) and
      // marked read in the service.
      if ((item.getRemark() == null) || ("".equals(item.getRemark())))
      {
        TextView contentText = (TextView)view.findViewById(R.id.contentTv);
        contentText.setTextColor(Color.rgb(87, 87, 87));
        contentText.getPaint().setFakeBoldText(false);
        this.listActivity.travelManager.markTravelReceived(item.getLimit(), item.getSize());
      }
    }
  }
}
