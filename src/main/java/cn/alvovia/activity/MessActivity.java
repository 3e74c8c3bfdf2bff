/*
 * In onCreate, when the intent's function extra is "megcontext", messageLayout is filled with five
 * message rows of fixed text, each followed by a separator image. onNewIntent stores the new
 * intent, sets the layout id that RouteRegistry returns for that extra, falling back to
 * R.layout.main on any exception, then passes three key, class, button and layout sets to
 * recordEvent.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvovia.R;

public class MessActivity extends BaseActivity {

	private LinearLayout messageLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(launchIntent.getStringExtra("function").equals("megcontext")){

			for(int i=0;i<5;i++){

				// Each row is a horizontal line: header button, then a vertical column of two
				// texts, then the date text.
				LinearLayout lineHolder=new LinearLayout(this);
				ImageButton ibHeader=new ImageButton(this);
				// All five header buttons share id 1.
				ibHeader.setId(1);
				ibHeader.setBackgroundResource(R.drawable.headimage);

				TextView msgDate=new TextView(this);
				msgDate.setText("11\u670816\u65e5 18:15");
				msgDate.setPadding(55, 13, 5, 5);
				lineHolder.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams selfParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				selfParam.leftMargin=15;
				// setMargins replaces the leftMargin set just above, with the same value of 15.
				selfParam.setMargins(15, 18, 15, 5);
				lineHolder.addView(ibHeader,selfParam);
				LinearLayout horizontalHolder=new LinearLayout(this);
				LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.leftMargin=10;
				TextView tvDepartmentName=new TextView(this);
				tvDepartmentName.setText("\u7535\u4fe1  (\u804c\u5458)");
				tvDepartmentName.setPadding(5, 13, 5, 5);
				TextView tvContext=new TextView(this);
				tvContext.setText("\u5f88\u671f\u5f85.....");
				tvContext.setPadding(5, 13, 5, 5);
				ImageView iv=new ImageView(this);
				iv.setBackgroundResource(R.drawable.mesline);
				horizontalHolder.addView(tvDepartmentName);
				horizontalHolder.addView(tvContext,ll);
				horizontalHolder.setOrientation(LinearLayout.VERTICAL);
				lineHolder.addView(horizontalHolder);
				lineHolder.addView(msgDate);
				messageLayout.addView(lineHolder);
				messageLayout.addView(iv);


			}
		}else if(launchIntent.getStringExtra("function").equals("createmeg")){

		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String code = "";
		launchIntent=getIntent();
		// Any exception from the lookup or setContentView leaves R.layout.main as the layout.
		try {
			code = launchIntent.getStringExtra("function");
			int id = cn.alvovia.account.RouteRegistry.getCode(code);
			setContentView(id);
		} catch (Exception e) {
			setContentView(R.layout.main);
		}

		//发送状态
		recordEvent("messSend", MessSendActivity.class, R.id.MessSendBtn,R.layout.pselectreciver);
		//保存状态
		recordEvent("messSave", MainActivity.class, R.id.MessSaveBtn,R.layout.messagelist);
		//单个留言详情状态
		recordEvent("megcontext", MessActivity.class, R.id.ll_meglist,R.layout.messagecontent);

	}
	public void test(View v){
		switch (v.getId()) {
			case R.id.ll_meglist:
				break;

			default:
				break;
		}	
	}
	
}
