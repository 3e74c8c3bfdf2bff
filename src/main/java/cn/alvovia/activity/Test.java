/*
 * Builds a seven-entry message filter menu for the message_list screen. Each entry is a map whose
 * MENUKEY is a code and whose MENUNAME is the label shown. MenuAdapter binds the entries into the
 * inflated category_menu view, and TravelTagClickListener handles its item clicks. Clicks on the
 * header button go to LocationPopupToggleListener, which receives this activity and so can reach
 * popupWindow and menuView.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.alvovia.R;
import cn.alvovia.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Test extends Activity {
	ImageView headerButton;
	  PopupWindow popupWindow;
	  View menuView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.message_list);
	    headerButton = (ImageView) findViewById(R.id.menuBtn);
	    headerButton.setOnClickListener(new LocationPopupToggleListener(this));
	    // The order entries are added here is the order of positions the item click listener
	    // receives.
	    List menus = new ArrayList();//存放菜单项的集合
		Map allMap = new HashMap();
		allMap.put("MENUKEY", "ALL");
		allMap.put("MENUNAME", "全部消息");
		menus.add(allMap);
		
		Map markedMap = new HashMap();
		markedMap.put("MENUKEY", "MARKED");
		markedMap.put("MENUNAME", "我标记的消息");
		menus.add(markedMap);
		
		Map sendMap = new HashMap();
		sendMap.put("MENUKEY", "SEND");
		sendMap.put("MENUNAME", "我发送的消息");
		menus.add(sendMap);
		
	  
		Map savedMap = new HashMap();
		savedMap.put("MENUKEY", "SAVED");
		savedMap.put("MENUNAME", "我保存的消息");
		menus.add(savedMap);
		
		Map senderSearchMap = new HashMap();
		// MENUKEY values are kept as spelled, so any code matching on them must use the same
		// strings.
		senderSearchMap.put("MENUKEY", "SENDERSERACH");
		senderSearchMap.put("MENUNAME", "按发送人搜索");
		menus.add(senderSearchMap);
		
	  
		Map contentSearchMap = new HashMap();
		contentSearchMap.put("MENUKEY", "CONTENTSERACH");
		contentSearchMap.put("MENUNAME", "按正文搜索");
		menus.add(contentSearchMap);
		
	  
		Map failedMap = new HashMap();
		failedMap.put("MENUKEY", "FAILED");
		failedMap.put("MENUNAME", "发送失败");
		menus.add(failedMap);
		// The view is inflated with no parent, so the XML root's layout params only apply once it
		// is placed in a container.
		menuView = getLayoutInflater().inflate(R.layout.category_menu, null);
		ListView menuLibList = (ListView) menuView. findViewById(R.id.menuList);
		menuLibList.setOnItemClickListener(new TravelTagClickListener(this));
		MenuAdapter tagSelectAdapter = new  MenuAdapter(
				this, menus);
		menuLibList.setAdapter(tagSelectAdapter);
	};
		
		
	}
