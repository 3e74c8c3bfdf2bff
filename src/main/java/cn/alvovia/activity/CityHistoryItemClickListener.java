package cn.alvovia.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.alvovia.entity.HistoryPositionEntity;

/**
 * Copies the tapped history entry into the address, province and city fields; position indexes
 * historyList.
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
    ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
    this.activity.addressEdit.setText(((HistoryPositionEntity)this.activity.historyList.get(position)).getAddress());
    this.activity.provinceText.setText(((HistoryPositionEntity)this.activity.historyList.get(position)).getProvince());
    this.activity.cityText.setText(((HistoryPositionEntity)this.activity.historyList.get(position)).getCity());
    // Puts the cursor after the filled address.
    this.activity.addressEdit.setSelection(((HistoryPositionEntity)this.activity.historyList.get(position)).getAddress().length());
    // OFF makes LocateResultHandler ignore any result still arriving.
    this.activity.locateState = "OFF";
    this.activity.stopLocation();
  }
}
