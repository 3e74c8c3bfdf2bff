/*
 * Lets the user choose a travel province and city, enter a detailed address, and pick from earlier
 * positions, with AMap network location as an option. Results from the province and city pickers
 * arrive in onActivityResult. History rows come from PositionService for the current login.
 * Location runs only in mode "OP": onResume starts updates on the "lbs" provider, and each
 * AMapLocation's description is passed to LocateResultHandler as a Message. onPause and onDestroy
 * stop the client and release it.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.adapter.HistoryPositionAdapter;
import cn.alvovia.service.PositionService;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

public class TravelCityActivity extends BaseActivity implements com.amap.api.location.AMapLocationListener{
	TextView  provinceView; // 显示用户点选的省份
	TextView  cityView;
	View locatedLine;
	private String selectedProvince;
	EditText addressEdit;
	TextView locatedAddressView;

	private String selectedCity;
	private ListView cityList;
	private HistoryPositionAdapter cityAdapter;
	private ImageButton returnButton;
	private ImageButton saveButton;

	ImageButton locateButton;

	ProgressBar progressBar;
	LinearLayout localLayout;
	PositionService positionService;
	List cities;
	/**
	 * Both request codes expect result code 40 back; any other result code is ignored.
	 */
	int provinceRequestCode = 40;
	int cityRequestCode = 50;
	TextView locatedPop; 
	private com.amap.api.location.LocationManagerProxy locationClient = null;
	/**
	 * "OP" lets startLocation request updates; onCreate switches this to "OFF" unless both place
	 * extras are empty strings.
	 */
	String locationMode = "OP";
	String cityText;
	String locationResult;
	AdapterView.OnItemClickListener itemClickListener = new CityHistoryItemClickListener(
			 this);
	View.OnClickListener clickListener = new TravelCityClickListener(
			this);
	private Handler handler = new LocateResultHandler(this);
	 public final void onLocationChanged(AMapLocation location) {
			// A null location sends nothing, and a location without extras sends an empty string
			// as msg.obj.
			if(location!=null){
				Bundle bundle = location.getExtras();
				String result ="";
				if(bundle != null){
					result = bundle.getString("desc");
				}
				 Message msg = new Message();
				msg.obj = result;
				if(handler!=null)
				handler.sendMessage(msg);
				}
		}
		public final boolean startLocation(){
			boolean flag = false;
			// Returns true only when the mode is "OP" and the lbs provider is enabled.
			// locationClient must already be set, which holds from onResume because onCreate runs
			// first.
			if(locationMode!=null&&"OP".equals(locationMode)){
				if(locationClient.isProviderEnabled("lbs")){
					locationClient.requestLocationUpdates("lbs", this);
					flag = true;
				}
			}
			return flag;
		}
		public final void stopLocation(){
			// Also called from onCreate in mode OFF and from onPause; it needs a non-null
			// locationClient.
			locationClient.removeUpdates(this);
		}
		@Override
		protected void onResume() {
			super.onResume();
			// Runs after onCreate and on every resume; in mode OFF it returns false and starts
			// nothing.
			startLocation();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			stopLocation();
		}
		/**
		 * These plain Location callbacks exist to satisfy the listener interface; only the
		 * AMapLocation overload above acts.
		 */
		public void onLocationChanged(Location location) {

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The province picker's result also carries a city, which replaces the current one. Both
		// branches read data, so result code 40 must arrive with an intent.
		if (requestCode == provinceRequestCode && resultCode == 40) {
			String province = data.getStringExtra("PROVINCE");
			provinceView.setText(province);
			cityView.setText(data.getStringExtra("CITY"));
		} else if (requestCode == cityRequestCode && resultCode == 40) {
			String city = data.getStringExtra("CITY");
			cityView.setText(city);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		provinceView = (TextView) findViewById(R.id.province);
		cityView = (TextView) findViewById(R.id.city);
		provinceView.setOnClickListener(clickListener);
		cityView.setOnClickListener(clickListener);
		addressEdit=findEditText(R.id.detailedAddress);
		locatedAddressView=(TextView)findViewById(R.id.locationedAddress);
		locatedLine=findViewById(R.id.locationedLine);
		locatedPop=(TextView)findViewById(R.id.locationedPop);
		locatedAddressView.setOnClickListener(clickListener);
		cityList = findListView(R.id.cityList);
		cityList.setOnItemClickListener(itemClickListener);
		cityList.setDivider(getResources()
				.getDrawable(R.drawable.lines));
		cityList.setSelector(R.drawable.graybg);
		cityList.setCacheColorHint(Color.TRANSPARENT);
		returnButton = findImageButton(R.id.ReturnToEntrance);
		saveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		localLayout = (LinearLayout) findViewById(R.id.local_layout);
		returnButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		locateButton = findImageButton(R.id.locateBtn);
		locateButton.setOnClickListener(clickListener);
	     positionService = new PositionService(context);
	     cities = new ArrayList();
		selectedProvince = getIntent().getStringExtra("PROVINCE");
		// Empty or missing extras leave the layout's own text in place.
		if (selectedProvince != null && !"".equals(selectedProvince)) {
			provinceView.setText(selectedProvince);

		}
		selectedCity=getIntent().getStringExtra("CITY");
		if (selectedCity != null && !"".equals(selectedCity)) {
			cityView.setText(selectedCity);
		}
		String add=getIntent().getStringExtra("ADD");
		// A prefilled address also shows the progress bar, even when locating ends up off.
		if (add != null && !"".equals(add)) {
			addressEdit.setText(add);
			progressBar.setVisibility(View.VISIBLE);
		}
	    // The client is obtained before the branch below because the OFF path calls stopLocation
	    // on it.
	    locationClient = com.amap.api.location.LocationManagerProxy.getInstance(this);
	        // Locating stays on only when both extras are present and empty. A missing extra is
	        // null and fails equals, so a launch with no extras goes to OFF. In the OP case the
	        // locate button hides and a locating prompt shows.
	        if("".equals(selectedCity) && "".equals(selectedProvince)){
	        	progressBar.setVisibility(View.VISIBLE);
	        	locateButton.setVisibility(View.GONE);
				localLayout.setVisibility(View.VISIBLE);
				locatedLine.setVisibility(View.VISIBLE);	
				locatedPop.setText("正在定位...");
	        }else{
	        locationMode = "OFF";
	    	progressBar.setVisibility(View.GONE);
	    	locateButton.setVisibility(View.VISIBLE);
	        stopLocation();
	        }
	     
	    // History is loaded for the current AppConfig.loginId.
	    cities = positionService.listPositions(AppConfig.loginId);
		cityAdapter = new HistoryPositionAdapter(context, cities);
		cityList.setAdapter(cityAdapter);

	}
	protected void onDestroy() {
        super.onDestroy();
        // Updates are removed before the proxy is destroyed, and the field is then nulled.
        if(locationClient != null) {
        	locationClient.removeUpdates(this);
            locationClient.destroy();
        }
        locationClient= null;
    }
}
