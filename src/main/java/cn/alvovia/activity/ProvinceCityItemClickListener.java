/*
 * Handles picks in the province and city picker. In province mode, a tap at level 0 swaps the list
 * to that province's cities, and a tap at level 1 returns both province and city. In city mode a
 * tap returns just the city. Results go back with code 40 and the screen finishes.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 省市ListView项列表监测
 */
final class ProvinceCityItemClickListener implements AdapterView.OnItemClickListener {
	final ProvinceCityListActivity activity;
	ProvinceCityItemClickListener(ProvinceCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.PROVINCE_MODE.equals(activity.mode)){
			// 如果是省级,则刷新当前省份对应的城市列表
			if (activity.level == 0) {
				// pendingAddress keeps the chosen province for the later city pick and the title.
				activity.pendingAddress = (String) activity.displayItems.get(position);
				// Each provinceData entry is {province, cities joined by '|'}; e.g. {"P", "A|B"}
				// shows A and B.
				for (String[] data : (List<String[]>) activity.provinceData) {
					if (activity.pendingAddress.equals(data[0])) {
						String[] cities = data[1].split("\\|");
						// displayItems is reused in place, then given to the adapter again and the
						// adapter is notified.
						activity.displayItems.clear();
						for (String city : cities) {
							activity.displayItems.add(city);
						}
						break;
					}
				}
				// 刷新ListView
				activity.adapter.setItems(activity.displayItems);
				activity.adapter.notifyDataSetChanged();

				activity.titleView.setText(activity.pendingAddress);
				ProvinceCityListActivity.refreshList(activity);
				return;
			}

			//选取市信息
			if (1 == activity.level) {
				activity.newIntent = new Intent();
				activity.newIntent.setClass(activity, TravelCityActivity.class);
				activity.newIntent.putExtra("PROVINCE", activity.pendingAddress);
				activity.newIntent.putExtra("CITY", (String) activity.displayItems.get(position));
				activity.setResult(40, activity.newIntent);
				activity.finish();
			}
		}
		//当模式为城市时的情况
		else if(activity.CITY_MODE.equals(activity.mode)){
			//获取选择的城市信息
			activity.newIntent = new Intent();
			activity.newIntent.setClass(activity, TravelCityActivity.class);
			activity.newIntent.putExtra("CITY", (String) activity.displayItems.get(position));
			activity.setResult(40, activity.newIntent);
			activity.finish();
		}
	}
}
