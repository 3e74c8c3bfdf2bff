/*
 * Handles the buttons of the travel content screen. Back finishes with a slide animation; send
 * packs the travel, its attachments and receiver ids into a TravelAddOrEditPm and passes it to
 * PSelectWorkmateActivity for choosing reviewers; edit opens CreateTravelActivity with the travel;
 * review opens WriterReviewActivity and closes this screen. Send and edit need a network only for
 * rows from table "travel", while review always needs one.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.api.params.TravelAddOrEditPm;
import cn.alvovia.api.params.TravelDataPm;
import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TravelContentClickListener
  implements View.OnClickListener
{
  final TravelContentActivity activity;

  TravelContentClickListener(TravelContentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.ReturnToEntrance:
      this.activity.finish();
      CommonUtil.slideInFromLeft(this.activity);
      return;
    case R.id.MessFuncSendReplyBtn:
      // Example: a row from "travelqueue" is sent offline, while a "travel" row with no network
      // does nothing.
      if ((!"travel".equals(this.activity.table)) || (CommonUtil.isNetworkAvailable(this.activity.context)))
      {
        TravelAddOrEditPm pm = new TravelAddOrEditPm();
        ArrayList attachments = new ArrayList();
        // Each AttachmentView maps to one TravelDataPm; its local path is kept alongside
        // name, size and type.
        Iterator iterator = this.activity.travelInfo.getAttachments().iterator();
        while (iterator.hasNext())
        {
          AttachmentView attachmentView = (AttachmentView)iterator.next();
          TravelDataPm dataPm = new TravelDataPm();
          dataPm.setFileName(attachmentView.getFileName());
          dataPm.setFlag(attachmentView.getFlag());
          dataPm.setGuid(attachmentView.getGuid());
          dataPm.setNote(attachmentView.getNote());
          // Concatenating with "" gives the size as text.
          dataPm.setSize(attachmentView.getFileSize() + "");
          dataPm.setType(attachmentView.getFileType());
          dataPm.setLocalUrl(attachmentView.getLocalUrl());
          attachments.add(dataPm);
        }
        pm.setAttachment(attachments);
        List colleagues = this.activity.travelInfo.getColleagues();
        // Colleague and customer ids come from ReceiverView.getTeamUserId() as strings; an empty list
        // gives an empty array.
        String[] colleagueIds = new String[colleagues.size()];
        // i fills colleagueIds in list order, so index k holds the k-th colleague's id.
        int i = 0;
        Iterator colleagueIterator = colleagues.iterator();
        while (colleagueIterator.hasNext())
        {
          ReceiverView colleague = (ReceiverView)colleagueIterator.next();
          colleagueIds[i] = (colleague.getTeamUserId() + "");
          i++;
        }
        pm.setColleagueIds(colleagueIds);
        List customers = this.activity.travelInfo.getCustomers();
        String[] customerIds = new String[customers.size()];
        int j = 0;
        Iterator customerIterator = customers.iterator();
        while (customerIterator.hasNext())
        {
          ReceiverView customer = (ReceiverView)customerIterator.next();
          customerIds[j] = (customer.getTeamUserId() + "");
          j++;
        }
        pm.setCustomerIds(customerIds);
        pm.setAddress(this.activity.travelInfo.getAddress());
        pm.setMobile(AppConfig.mobile);
        pm.setPassword(AppConfig.password);
        pm.setCity(this.activity.travelInfo.getCity());
        pm.setProvince(this.activity.travelInfo.getProvince());
        pm.setTeamId(AppConfig.teamId);
        pm.setTitle(this.activity.travelInfo.getTitle());
        // Travel id 0 is sent as an empty string, any other id as its decimal text, e.g. 57
        // becomes "57".
        if (this.activity.travelInfo.getTravelId() == 0)
          pm.setTravelId("");
        else
          pm.setTravelId(this.activity.travelInfo.getTravelId() + "");
        pm.setTravelTime(this.activity.travelInfo.getTravelDate());
        pm.setContent(this.activity.travelInfo.getContent());
        this.activity.newIntent = new Intent();
        // Reviewers already on the travel are passed as an int array of team user ids, unlike
        // colleagues and customers, which go in the pm as strings.
        if ((this.activity.travelInfo != null) && (this.activity.travelInfo.getReviewers().size() > 0))
        {
          List reviewers = this.activity.travelInfo.getReviewers();
          int[] reviewerIds = new int[reviewers.size()];
          for (int k = 0; k < reviewerIds.length; k++)
            reviewerIds[k] = ((ReceiverView)reviewers.get(k)).getTeamUserId();
          this.activity.newIntent.putExtra("TEAMUSERIDARRAY", reviewerIds);
        }
        this.activity.newIntent.setClass(this.activity, PSelectWorkmateActivity.class);
        this.activity.newIntent.putExtra("FLAG", "REVIEWER");
        this.activity.newIntent.putExtra("SIMPLIFIED", this.activity.travelInfo.getSimplified());
        // The whole request payload travels in the intent under PM; this screen keeps running
        // behind the reviewer picker.
        this.activity.newIntent.putExtra("PM", pm);
        // LOCALID is 0 for "travel", the queue row id for "travelqueue", and absent for any other
        // table.
        if ("travel".equals(this.activity.table))
          this.activity.newIntent.putExtra("LOCALID", 0);
        else if ("travelqueue".equals(this.activity.table))
          this.activity.newIntent.putExtra("LOCALID", this.activity.travelInfo.getId());
        this.activity.startActivity(this.activity.newIntent);
      }
      return;
    case R.id.pereditorBtn:
      // Same network rule as sending: only "travel" rows need a connection to open the editor.
      if ((!"travel".equals(this.activity.table)) || (CommonUtil.isNetworkAvailable(this.activity.context)))
      {
        this.activity.newIntent = new Intent();
        this.activity.newIntent.setClass(this.activity, CreateTravelActivity.class);
        this.activity.newIntent.putExtra("TRAVELID", this.activity.travelId);
        this.activity.newIntent.putExtra("TABLE", this.activity.table);
        // The editor gets the whole travel object under VO, alongside its id and source table.
        this.activity.newIntent.putExtra("VO", this.activity.travelInfo);
        this.activity.startActivity(this.activity.newIntent);
      }
      return;
    // reviewBtn is the only case that leaves the switch; the code below runs for it alone.
    case R.id.reviewBtn:
    }
    // Unlike send and edit, review needs a network whatever the table, and this screen finishes
    // once the review screen starts.
    if (CommonUtil.isNetworkAvailable(this.activity.context))
    {
      this.activity.newIntent = new Intent();
      this.activity.newIntent.setClass(this.activity, WriterReviewActivity.class);
      this.activity.newIntent.putExtra("TRAVELID", this.activity.travelId);
      this.activity.newIntent.putExtra("TABLE", this.activity.table);
      this.activity.startActivity(this.activity.newIntent);
      this.activity.finish();
    }
  }
}
