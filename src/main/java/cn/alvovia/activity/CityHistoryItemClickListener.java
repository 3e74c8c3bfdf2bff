/*
 * Fills the travel city form from a tapped location-history row and stops any locating in
 * progress, so the chosen entry stays in place.
 */
package cn.alvovia.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.alvovia.entity.HistoryPositionEntity;
import cn.alvovia.util.CommonUtil;

/**
 * Copies the tapped history entry into the address, province and city fields; position indexes
 * cities.
 */
final class CityHistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TravelCityActivity activity;

  CityHistoryItemClickListener(TravelCityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    CommonUtil.hideSoftKeyboard(this.activity, InputMethodManager.HIDE_NOT_ALWAYS);
    this.activity.addressEdit.setText(((HistoryPositionEntity)this.activity.cities.get(position)).getAddress());
    this.activity.provinceView.setText(((HistoryPositionEntity)this.activity.cities.get(position)).getProvince());
    this.activity.cityView.setText(((HistoryPositionEntity)this.activity.cities.get(position)).getCity());
    // Puts the caret after the last character: an address of 12 characters gives selection 12.
    this.activity.addressEdit.setSelection(((HistoryPositionEntity)this.activity.cities.get(position)).getAddress().length());
    // With OFF, LocateResultHandler only stores any later result and no longer updates the
    // located-address views.
    this.activity.locationMode = "OFF";
    this.activity.stopLocation();
  }
}
