/*
 * Handles location results for the travel city screen; while locating is active it shows the
 * parsed address as a tappable view and restores the locate button.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.entity.HistoryPositionEntity;

/**
 * Takes location text from message.obj and applies it only while locationMode is OP, then switches
 * locating off.
 */
final class LocateResultHandler extends Handler
{
  final TravelCityActivity activity;

  LocateResultHandler(TravelCityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Stored for every message, even when locating is off.
    this.activity.locationResult = (String)message.obj;
    if ("OP".equals(this.activity.locationMode))
    {
      // Result is "province city address parts..."
      String[] parts = this.activity.locationResult.split(" ");
      String address = "";
      // Parts after the first two are joined with no separator: "P C Road 5" gives province P,
      // city C and address "Road5"; at least two parts are needed for parts[1].
      for (int i = 2; i < parts.length; i++)
        address = address + parts[i];
      HistoryPositionEntity entity = new HistoryPositionEntity();
      entity.setAddress(address);
      entity.setCity(parts[1]);
      entity.setProvince(parts[0]);
      this.activity.locatedAddressView.setText(parts[0] + " " + parts[1] + " " + address);
      this.activity.locatedAddressView.setVisibility(View.VISIBLE);
      // Kept as the view's tag so a later click can copy its three values into the form.
      this.activity.locatedAddressView.setTag(entity);
      this.activity.locatedPop.setText("定位位置");
      this.activity.locationMode = "OFF";
      this.activity.progressBar.setVisibility(View.GONE);
      this.activity.locateButton.setVisibility(View.VISIBLE);
      this.activity.stopLocation();
    }
  }
}
