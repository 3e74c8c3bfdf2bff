/*
 * Loads what the travel content screen needs as a HandlerHelp task. doRequest refreshes the team's
 * customer list, fills activity.replies, and for flags -1 and 1 fetches the full travel detail
 * into activity.travelInfo. onSuccess then binds the screen, or opens MainListInfoActivity with a
 * refresh when no travel is left; showServerError and showToast swap the main layout for the error
 * layout.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.api.params.CustomerListPm;
import cn.alvovia.api.params.TravelDetailPm;
import cn.alvovia.api.params.TravelReviewListPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.ApiErrorHandler;
import cn.alvovia.service.CustomerService;

import java.util.ArrayList;

import org.json.JSONException;

final class TravelContentLoadTask extends HandlerHelp
{
  final TravelContentActivity activity;

  protected TravelContentLoadTask(TravelContentActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public final void onSuccess()
  {
    // doRequest calls travelInfo.getType(), so travelInfo must be set before the task runs; a null
    // here comes from the detail fetch.
    if (this.activity.travelInfo != null)
    {
      this.activity.mainLayout.setVisibility(View.VISIBLE);
      this.activity.errorLayout.setVisibility(View.GONE);
      this.activity.bindTravelInfo();
      this.activity.loadSlides();
      this.activity.loadReplies();
      return;
    }
    // Reuses activity.newIntent, which must already be set.
    this.activity.newIntent.setClass(this.activity, MainListInfoActivity.class);
    this.activity.newIntent.putExtra("MODULE_KEY", 600);
    this.activity.newIntent.putExtra("REFRESH_KEY", true);
    this.activity.startActivity(this.activity.newIntent);
    this.activity.finish();
  }

  @Override
  public final void showServerError(ApiException exception)
  {
    this.activity.mainLayout.setVisibility(View.GONE);
    this.activity.errorLayout.setVisibility(View.VISIBLE);
    new ApiErrorHandler(this.activity.context, exception).handleError();
  }

  @Override
  public final void doRequest() throws ApiException, JSONException
  {
    // Customers are refreshed on every load, before the travel itself, with an empty update date.
    CustomerService customerService = new CustomerService(this.activity.context);
    CustomerListPm customerListPm = new CustomerListPm();
    customerListPm.setMobile(AppConfig.mobile);
    customerListPm.setPassword(AppConfig.password);
    customerListPm.setTeamId(AppConfig.teamId);
    customerListPm.setUpdateDate("");
    customerService.refreshCustomers(customerListPm);
    // Reviews are only loaded for travel types 2 and 3
    if ((this.activity.travelInfo.getType() == 2) || (this.activity.travelInfo.getType() == 3))
    {
      TravelReviewListPm reviewListPm = new TravelReviewListPm();
      reviewListPm.setMobile(AppConfig.mobile);
      reviewListPm.setPassword(AppConfig.password);
      reviewListPm.setTeamId(AppConfig.teamId);
      reviewListPm.setTravelId(this.activity.travelId);
      reviewListPm.setUpdateDate("");
      this.activity.replies = this.activity.travelManager.listReviews(reviewListPm);
    }
    else
    {
      // Other types get a fresh empty list, so replies is set on every run of doRequest.
      this.activity.replies = new ArrayList();
    }
    // The detail is fetched only for flags -1 and 1; other flags keep the travelInfo the screen
    // already has.
    if ((-1 == this.activity.travelInfo.getFlag()) || (1 == this.activity.travelInfo.getFlag()))
    {
      TravelDetailPm detailPm = new TravelDetailPm();
      detailPm.setMobile(AppConfig.mobile);
      detailPm.setPassword(AppConfig.password);
      detailPm.setTeamId(AppConfig.teamId);
      detailPm.setTravelId(this.activity.travelId);
      // The old travelInfo's type is passed in and the result replaces travelInfo, so a null
      // result leads onSuccess to leave the screen.
      this.activity.travelInfo = this.activity.travelManager.fetchTravelDetail(detailPm, this.activity.travelInfo.getType());
    }
  }

  /**
   * Shows the error layout without ApiErrorHandler, unlike showServerError.
   */
  @Override
  public final void showToast()
  {
    this.activity.mainLayout.setVisibility(View.GONE);
    this.activity.errorLayout.setVisibility(View.VISIBLE);
  }
}
