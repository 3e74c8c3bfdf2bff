package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.HistoryPositionEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;

/**
 * Click handler for the city picker screen; every click first hides the soft keyboard, which needs
 * a focused view.
 */
final class TravelCityClickListener
  implements View.OnClickListener
{
  final TravelCityActivity activity;

  TravelCityClickListener(TravelCityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
    switch (view.getId())
    {
    default:
      return;
    case R.id.ReturnToEntrance:
      this.activity.onBackPressed();
      this.activity.finish();
      return;
    // Saving records the entry in history, then returns province, city and address to the caller
    // with result code 30.
    case R.id.MoreSavePersonInfoBtn:
      String province = this.activity.provinceText.getText().toString().trim();
      String city = this.activity.cityText.getText().toString().trim();
      // Saving needs at least a chosen province or a chosen city
      if (("".equals(province)) || ("省份".equals(province)))
        if (("".equals(city)) || ("城市".equals(city)))
        {
          CommonUtil.showToast(this.activity.context, "请选择省份/城市");
          return;
        }
      String address = this.activity.addressEdit.getText().toString().trim();
      HistoryPositionEntity entity = new HistoryPositionEntity();
      entity.setAddress(address);
      entity.setCity(this.activity.cityText.getText().toString().trim());
      entity.setCreateDate(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
      entity.setLoginId(AppConfig.loginId);
      entity.setProvince(this.activity.provinceText.getText().toString().trim());
      this.activity.historyService.save(entity);
      this.activity.intent = new Intent();
      this.activity.intent.setClass(this.activity, CreateTravelActivity.class);
      this.activity.intent.putExtra("PROVINCE", this.activity.provinceText.getText().toString().trim());
      this.activity.intent.putExtra("CITY", this.activity.cityText.getText().toString().trim());
      this.activity.intent.putExtra("ADDRESS", this.activity.addressEdit.getText().toString().trim());
      this.activity.setResult(30, this.activity.intent);
      this.activity.finish();
      return;
    // This view carries as its tag the HistoryPositionEntity set by LocateResultHandler.
    case R.id.locationedAddress:
      HistoryPositionEntity located = (HistoryPositionEntity)view.getTag();
      this.activity.provinceText.setText(located.getProvince());
      this.activity.cityText.setText(located.getCity());
      this.activity.addressEdit.setText(located.getAddress());
      this.activity.addressEdit.setSelection(located.getAddress().length());
      return;
    // Picking by hand turns locating off before the list opens, so a result still arriving is
    // ignored.
    case R.id.province:
      this.activity.locateState = "OFF";
      this.activity.stopLocation();
      this.activity.intent = new Intent();
      this.activity.intent.setClass(this.activity, ProvinceCityListActivity.class);
      this.activity.intent.putExtra("FLAG", "PROVINCE");
      this.activity.startActivityForResult(this.activity.intent, this.activity.provinceRequestCode);
      return;
    case R.id.city:
      this.activity.locateState = "OFF";
      this.activity.stopLocation();
      String selectedProvince = this.activity.provinceText.getText().toString().trim();
      // The city list needs a province; the chosen province is passed under ADDRESS.
      if (("".equals(selectedProvince)) || ("省份".equals(selectedProvince)))
      {
        CommonUtil.showToast(this.activity.context, "请选择省份");
        return;
      }
      this.activity.intent = new Intent();
      this.activity.intent.setClass(this.activity, ProvinceCityListActivity.class);
      this.activity.intent.putExtra("FLAG", "CITY");
      this.activity.intent.putExtra("ADDRESS", this.activity.provinceText.getText().toString().trim());
      this.activity.startActivityForResult(this.activity.intent, this.activity.cityRequestCode);
      return;
    // The locate button falls through to the code after the switch.
    case R.id.locateBtn:
    }
    // OP marks locating active so LocateResultHandler applies the next result; the spinner is
    // shown (0 = VISIBLE), the icon and old address hidden (8 = GONE).
    this.activity.locateState = "OP";
    this.activity.locatingProgress.setVisibility(0);
    this.activity.locateIcon.setVisibility(8);
    this.activity.locatedAddressText.setVisibility(8);
    this.activity.locationLayout.setVisibility(0);
    this.activity.locationTitleLayout.setVisibility(0);
    this.activity.locationTitleText.setText("正在定位...");
    this.activity.startLocation();
  }
}
