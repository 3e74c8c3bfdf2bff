/*
 * Handles every button on the travel city screen. It hides the soft keyboard, then by view id goes
 * back, saves the chosen place to history and returns it to the caller, copies a located address
 * into the form, opens the province or city picker, or starts locating. Opening a picker first
 * switches locating off so a late result is not shown.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.HistoryPositionEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;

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
    CommonUtil.hideSoftKeyboard(this.activity, InputMethodManager.HIDE_NOT_ALWAYS);
    switch (view.getId())
    {
    default:
      return;
    case R.id.ReturnToEntrance:
      this.activity.onBackPressed();
      this.activity.finish();
      return;
    case R.id.MoreSavePersonInfoBtn:
      // Both values are trimmed before the placeholder check, so whitespace-only text counts as
      // empty.
      String province = this.activity.provinceView.getText().toString().trim();
      String city = this.activity.cityView.getText().toString().trim();
      // Saving needs at least a chosen province or a chosen city
      if (("".equals(province)) || ("省份".equals(province)))
        if (("".equals(city)) || ("城市".equals(city)))
        {
          // A chosen province with the city still at its placeholder passes this check, and the
          // placeholder text is then saved as the city.
          CommonUtil.showToast(this.activity.context, "请选择省份/城市");
          return;
        }
      String address = this.activity.addressEdit.getText().toString().trim();
      HistoryPositionEntity entity = new HistoryPositionEntity();
      entity.setAddress(address);
      entity.setCity(this.activity.cityView.getText().toString().trim());
      entity.setCreateDate(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
      entity.setLoginId(AppConfig.loginId);
      entity.setProvince(this.activity.provinceView.getText().toString().trim());
      this.activity.positionService.savePosition(entity);
      this.activity.newIntent = new Intent();
      this.activity.newIntent.setClass(this.activity, CreateTravelActivity.class);
      this.activity.newIntent.putExtra("PROVINCE", this.activity.provinceView.getText().toString().trim());
      this.activity.newIntent.putExtra("CITY", this.activity.cityView.getText().toString().trim());
      this.activity.newIntent.putExtra("ADDRESS", this.activity.addressEdit.getText().toString().trim());
      // Result code 30 with PROVINCE, CITY and ADDRESS extras goes back to the activity that
      // started this screen, which then finishes.
      this.activity.setResult(30, this.activity.newIntent);
      this.activity.finish();
      return;
    case R.id.locationedAddress:
      // The tag must be a HistoryPositionEntity, like the one LocateResultHandler attaches to the
      // located address view.
      HistoryPositionEntity located = (HistoryPositionEntity)view.getTag();
      this.activity.provinceView.setText(located.getProvince());
      this.activity.cityView.setText(located.getCity());
      this.activity.addressEdit.setText(located.getAddress());
      this.activity.addressEdit.setSelection(located.getAddress().length());
      return;
    case R.id.province:
      // Locating is switched off before the picker opens, so LocateResultHandler ignores any
      // result that arrives meanwhile.
      this.activity.locationMode = "OFF";
      this.activity.stopLocation();
      this.activity.newIntent = new Intent();
      this.activity.newIntent.setClass(this.activity, ProvinceCityListActivity.class);
      this.activity.newIntent.putExtra("FLAG", "PROVINCE");
      this.activity.startActivityForResult(this.activity.newIntent, this.activity.provinceRequestCode);
      return;
    case R.id.city:
      this.activity.locationMode = "OFF";
      this.activity.stopLocation();
      String selectedProvince = this.activity.provinceView.getText().toString().trim();
      // The city picker needs a province first; the chosen province is passed under the ADDRESS
      // extra.
      if (("".equals(selectedProvince)) || ("省份".equals(selectedProvince)))
      {
        CommonUtil.showToast(this.activity.context, "请选择省份");
        return;
      }
      this.activity.newIntent = new Intent();
      this.activity.newIntent.setClass(this.activity, ProvinceCityListActivity.class);
      this.activity.newIntent.putExtra("FLAG", "CITY");
      this.activity.newIntent.putExtra("ADDRESS", this.activity.provinceView.getText().toString().trim());
      this.activity.startActivityForResult(this.activity.newIntent, this.activity.cityRequestCode);
      return;
    // locateBtn is the only case that leaves the switch; every other case returns, so the code
    // below runs for this id alone.
    case R.id.locateBtn:
    }
    // OP marks locating active so LocateResultHandler applies the next result; the spinner is
    // shown, the icon and old address hidden.
    this.activity.locationMode = "OP";
    this.activity.progressBar.setVisibility(View.VISIBLE);
    this.activity.locateButton.setVisibility(View.GONE);
    this.activity.locatedAddressView.setVisibility(View.GONE);
    this.activity.localLayout.setVisibility(View.VISIBLE);
    this.activity.locatedLine.setVisibility(View.VISIBLE);
    this.activity.locatedPop.setText("正在定位...");
    // startLocation comes last, after locationMode is OP and the in-progress views are set up.
    this.activity.startLocation();
  }
}
