/*
 * An Android screen that lists either Chinese provinces or the cities of one province, chosen by
 * the "FLAG" string extra and built from a table that onCreate fills. onCreate wires the views and
 * listeners, reads the "FLAG" and "ADDRESS" extras, fills the table and then calls loadItems,
 * which fills displayItems and attaches a TextListAdapter. The level field tracks navigation:
 * refreshList sets it to 1, and while it is 1 the back key calls showProvinces instead of the
 * default handling. showProvinces refills the same list, notifies the adapter and resets level to
 * 0.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.adapter.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityListActivity extends  BaseActivity {
	TextView  titleView ;
	private ImageButton returnButton ;
	private ListView  cityListView ;
	/**
	 * Each entry is a two-element String[]: the province name, then its cities joined by '|'.
	 */
	List  provinceData ;
	/**
	 * Shared with the adapter. loadItems appends to it and showProvinces clears and refills it, so
	 * the adapter always sees the current rows.
	 */
	List  displayItems ;
	TextListAdapter  adapter ;
	String CITY_MODE = "CITY";
	String PROVINCE_MODE = "PROVINCE";
    /**
     * Stays null if the "FLAG" extra is absent. The equals checks are called on the constants, so
     * null simply matches neither mode and the list stays empty.
     */
    String mode = "";
    /**
     * In CITY mode this is matched against province names after a trailing 省 or 市 is removed.
     */
    private String address = "";
    String pendingAddress = "" ;  // province whose cities are listed.
   
    /**
     * 0 while provinces are shown. 1 is set only through refreshList, and then the back key
     * returns to the province list.
     */
    int level = 0;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.provincecity);
	
	returnButton = findImageButton(R.id.returnBtn);
	returnButton.setOnClickListener(backClickListener);
	
	titleView = (TextView) findViewById(R.id.tvTitle);
	
	cityListView=findListView(R.id.province_city_listview);
	cityListView.setOnItemClickListener(itemClickListener);
	
	cityListView.setDivider(getResources().getDrawable(R.drawable.lines));
	cityListView.setSelector(R.drawable.graybg);
	cityListView.setCacheColorHint(Color.TRANSPARENT);
	
	// province or city
	Intent intent = getIntent();
	mode = intent.getStringExtra("FLAG");
	
	// the last selected address
	address = intent.getStringExtra("ADDRESS");

	// Must exist before loadItems runs, because loadItems appends to it without creating it.
	displayItems = new ArrayList();
	
	// init province--city data
	provinceData = new ArrayList();
	// The first element must match the trimmed address exactly, or no cities are shown.
	provinceData.add(new String[]{"北京", "东城区|西城区|崇文区|宣武区|朝阳区|丰台区|石景山区|海淀区|门头沟区|房山区|通州区|顺义区|昌平区|大兴区|怀柔区|平谷区|密云县|延庆县"});
	provinceData.add(new String[]{"上海", "黄浦区|卢湾区|徐汇区|长宁区|静安区|普陀区|闸北区|虹口区|杨浦区|闵行区|宝山区|嘉定区|浦东新区|金山区|松江区|青浦区|南汇区|奉贤区|崇明县"});
	provinceData.add(new String[]{"天津", "和平区|河东区|河西区|南开区|河北区|红桥区|塘沽区|汉沽区|大港区|东丽区|西青区|津南区|北辰区|武清区|宝坻区|宁河县|静海县|蓟县"});
	provinceData.add(new String[]{"重庆", "万州区|涪陵区|渝中区|大渡口区|江北区|沙坪坝区|九龙坡区|南岸区|北碚区|万盛区|双桥区|渝北区|巴南区|黔江区|长寿区|江津区|合川区|永川区|南川区|綦江县|潼南县|铜梁县|大足县|荣昌县|璧山县|梁平县|城口县|丰都县|垫江县|武隆县|忠县|开县|云阳县|奉节县|巫山县|巫溪县|石柱土家族自治县|秀山土家族苗族自治县|酉阳土家族苗族自治县|彭水苗族土家族自治县"});
	provinceData.add(new String[]{"黑龙江", "哈尔滨市|齐齐哈尔市|鸡西市|鹤岗市|双鸭山市|大庆市|伊春市|佳木斯市|七台河市|牡丹江市|黑河市|绥化市|大兴安岭地区"});
	provinceData.add(new String[]{"吉林", "长春市|吉林市|四平市|辽源市|通化市|白山市|松原市|白城市|延边朝鲜族自治州"});
	provinceData.add(new String[]{"辽宁", "沈阳市|大连市|鞍山市|抚顺市|本溪市|丹东市|锦州市|营口市|阜新市|辽阳市|盘锦市|铁岭市|朝阳市|葫芦岛市"});
	provinceData.add(new String[]{"山东", "济南市|青岛市|淄博市|枣庄市|东营市|烟台市|潍坊市|济宁市|泰安市|威海市|日照市|莱芜市|临沂市|德州市|聊城市|滨州市|菏泽市"});
	provinceData.add(new String[]{"山西", "太原市|大同市|阳泉市|长治市|晋城市|朔州市|晋中市|运城市|忻州市|临汾市|吕梁市"});
	provinceData.add(new String[]{"陕西", "西安市|铜川市|宝鸡市|咸阳市|渭南市|延安市|汉中市|榆林市|安康市|商洛市"});
	provinceData.add(new String[]{"河北", "石家庄市|唐山市|秦皇岛市|邯郸市|邢台市|保定市|张家口市|承德市|沧州市|廊坊市|衡水市"});
	provinceData.add(new String[]{"河南", "郑州市|开封市|洛阳市|平顶山市|安阳市|鹤壁市|新乡市|焦作市|濮阳市|许昌市|漯河市|三门峡市|南阳市|商丘市|信阳市|周口市|驻马店市|济源市"});
	provinceData.add(new String[]{"湖北", "武汉市|黄石市|十堰市|宜昌市|襄樊市|鄂州市|荆门市|孝感市|荆州市|黄冈市|咸宁市|随州市|恩施土家族苗族自治州|仙桃市|潜江市|天门市|神农架林区"});
	provinceData.add(new String[]{"湖南", "长沙市|株洲市|湘潭市|衡阳市|邵阳市|岳阳市|常德市|张家界市|益阳市|郴州市|永州市|怀化市|娄底市|湘西土家族苗族自治州"});
	provinceData.add(new String[]{"海南", "海口市|三亚市|五指山市|琼海市|儋州市|文昌市|万宁市|东方市|定安县|屯昌县|澄迈县|临高县|白沙黎族自治县|昌江黎族自治县|乐东黎族自治县|陵水黎族自治县|保亭黎族苗族自治县|琼中黎族苗族自治县"});
	provinceData.add(new String[]{"江苏", "南京市|无锡市|徐州市|常州市|苏州市|南通市|连云港市|淮安市|盐城市|扬州市|镇江市|泰州市|宿迁市"});
	provinceData.add(new String[]{"江西", "南昌市|景德镇市|萍乡市|九江市|新余市|鹰潭市|赣州市|吉安市|宜春市|抚州市|上饶市"});
	provinceData.add(new String[]{"广东", "广州市|韶关市|深圳市|珠海市|汕头市|佛山市|江门市|湛江市|茂名市|肇庆市|惠州市|梅州市|汕尾市|河源市|阳江市|清远市|东莞市|中山市|潮州市|揭阳市|云浮市"});
	provinceData.add(new String[]{"广西", "南宁市|柳州市|桂林市|梧州市|北海市|防城港市|钦州市|贵港市|玉林市|百色市|贺州市|河池市|来宾市|崇左市"});
	provinceData.add(new String[]{"云南", "昆明市|曲靖市|玉溪市|保山市|昭通市|丽江市|普洱市|临沧市|楚雄彝族自治州|红河哈尼族彝族自治州|文山壮族苗族自治州|西双版纳傣族自治州|大理白族自治州|德宏傣族景颇族自治州|怒江傈僳族自治州|迪庆藏族自治州"});
	provinceData.add(new String[]{"贵州", "贵阳市|六盘水市|遵义市|安顺市|铜仁地区|黔西南布依族苗族自治州|毕节地区|黔东南苗族侗族自治州|黔南布依族苗族自治州"});
	provinceData.add(new String[]{"四川", "成都市|自贡市|攀枝花市|泸州市|德阳市|绵阳市|广元市|遂宁市|内江市|乐山市|南充市|眉山市|宜宾市|广安市|达州市|雅安市|巴中市|资阳市|阿坝藏族羌族自治州|甘孜藏族自治州|凉山彝族自治州"});
	provinceData.add(new String[]{"内蒙古", "呼和浩特市|包头市|乌海市|赤峰市|通辽市|鄂尔多斯市|呼伦贝尔市|巴彦淖尔市|乌兰察布市|兴安盟|锡林郭勒盟|阿拉善盟"});
	provinceData.add(new String[]{"宁夏", "银川市|石嘴山市|吴忠市|固原市|中卫市"});
	provinceData.add(new String[]{"甘肃", "兰州市|嘉峪关市|金昌市|白银市|天水市|武威市|张掖市|平凉市|酒泉市|庆阳市|定西市|陇南市|临夏回族自治州|甘南藏族自治州"});
	provinceData.add(new String[]{"青海", "西宁市|海东地区|海北藏族自治州|黄南藏族自治州|海南藏族自治州|果洛藏族自治州|玉树藏族自治州|海西蒙古族藏族自治州"});
	provinceData.add(new String[]{"西藏", "拉萨市|昌都地区|山南地区|日喀则地区|那曲地区|阿里地区|林芝地区"});
	provinceData.add(new String[]{"新疆", "乌鲁木齐市|克拉玛依市|吐鲁番地区|哈密地区|昌吉回族自治州|博尔塔拉蒙古自治州|巴音郭楞蒙古自治州|阿克苏地区|克孜勒苏柯尔克孜自治州|喀什地区|和田地区|伊犁哈萨克自治州|塔城地区|阿勒泰地区|石河子市|阿拉尔市|图木舒克市|五家渠市"});
	provinceData.add(new String[]{"安徽", "合肥市|芜湖市|蚌埠市|淮南市|马鞍山市|淮北市|铜陵市|安庆市|黄山市|滁州市|阜阳市|宿州市|巢湖市|六安市|亳州市|池州市|宣城市"});
	provinceData.add(new String[]{"浙江", "杭州市|宁波市|温州市|嘉兴市|湖州市|绍兴市|金华市|衢州市|舟山市|台州市|丽水市"});
	provinceData.add(new String[]{"福建", "福州市|厦门市|莆田市|三明市|泉州市|漳州市|南平市|龙岩市|宁德市"});
	provinceData.add(new String[]{"台湾", "台湾"});
	provinceData.add(new String[]{"香港", "中西区|湾仔区|东区|南区|油尖旺区|深水埗区|九龙城区|黄大仙区|观塘区|荃湾区|葵青区|沙田区|西贡区|大埔区|北区|元朗区|屯门区|离岛区"});
	provinceData.add(new String[]{"澳门", "澳门"});
	
	// Runs last because it needs the title and list views, the mode, the address and the filled
	// table.
	loadItems();
}

/**
 * Field initializers run when the object is built, before onCreate, so these listeners get the
 * activity before any view exists.
 */
AdapterView.OnItemClickListener itemClickListener  = new ProvinceCityItemClickListener(this);

View.OnClickListener	backClickListener = new ProvinceCityBackClickListener(this);

private void loadItems(){
	if(PROVINCE_MODE.equals(mode)){
	  titleView.setText("省份");
	  // The raw List is cast to List<String[]>, which holds because every entry added in onCreate
	  // is a String[].
	  for(String[] province:(List<String[]>) provinceData){
		  displayItems.add(province[0]);
	  }
	}else if(CITY_MODE.equals(mode)){
	  titleView.setText("城市");
	  for(String[] province : (List<String[]>) provinceData){

		  // Null or empty addresses skip every province and leave the city list empty.
		  if(null!=address && !"".equals(address)){
			  // This check sits inside the loop, so the trim runs again on each province checked
			  // while the address still ends in either character.
			  if(address.endsWith("省") || address.endsWith("市")){
				  // Example: "北京市" becomes "北京", which equals the first table entry.
				  address = address.substring(0, address.length()-1);
			  }
			  
			  if(address.equals(province[0])){
				  // split takes a regex, so the pipe is escaped. A one-name entry such as "台湾"
				  // yields a single row.
				  String[] cities = province[1].split("\\|");
				  for(int i=0; i<cities.length; i++){
					  displayItems.add(cities[i]);
				  }
				  
				  // Stops at the first matching province, so at most one province's cities are
				  // listed.
				  break;
			  }
		  }
	  }
	
	}
	
	// A new adapter is built here, and showProvinces later reuses it rather than building another.
	adapter = new TextListAdapter(context, displayItems);
	cityListView.setAdapter(adapter);
}

/**
 * Changes only the level flag, not the displayed rows. It makes the next back key press show the
 * province list.
 */
static void refreshList(ProvinceCityListActivity activity){
	activity.level = 1;
}

final void showProvinces(){
	displayItems.clear();
    titleView.setText("省份");
	  for(String[] province:(List<String[]>) provinceData){
		  displayItems.add(province[0]);
	  }
	  // Passes the same list object back to the adapter, then forces a redraw.
	  adapter.setItems(displayItems);
	  adapter.notifyDataSetChanged();
	  level = 0;
}

@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	
	boolean process = true;
	// At level 1 the press is handled here and reports true, so the default back behaviour does
	// not run.
	if(KeyEvent.KEYCODE_BACK == keyCode && 1==level ){
		showProvinces();
	}else{
		// All other keys, and back at level 0, get the superclass result.
		process = super.onKeyUp(keyCode, event);
	}
	
	return process;
}
}
