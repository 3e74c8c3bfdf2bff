package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.attachment.TravelView;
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
    TravelView item = (TravelView)parent.getAdapter().getItem(position);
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
      // Queue entries of type 2 match by queue id against the item's getId().
      if ((entity.getType() == 2) && (entity.getQueueId() == item.getId()))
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
      // Rows from table "travel" open by getTravelId(), other tables by getId().
      if ("travel".equals(item.getFromTable()))
        intent.putExtra("TRAVELID", item.getTravelId());
      else
        intent.putExtra("TRAVELID", item.getId());
      intent.putExtra("TABLE", item.getFromTable());
      intent.putExtra("TYPE", item.getType());
      intent.putExtra("FLAG", item.getFlag());
      this.listActivity.activity.startActivity(intent);
      // An empty getReceiveDate() counts as unread: the row is restyled as read (grey, not bold) and
      // marked read in the service.
      if ((item.getReceiveDate() == null) || ("".equals(item.getReceiveDate())))
      {
        TextView contentText = (TextView)view.findViewById(R.id.contentTv);
        contentText.setTextColor(Color.rgb(87, 87, 87));
        contentText.getPaint().setFakeBoldText(false);
        this.listActivity.travelManager.markTravelReceived(item.getLoginId(), item.getTravelId());
      }
    }
  }
}
