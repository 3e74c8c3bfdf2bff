/*
 * Lets the user write a reply to a travel record, with an edit box, a remaining-count view, and
 * save and back buttons that share one click listener. It keeps TRAVELID and TABLE from its intent
 * so goToTravelContent can reopen TravelContentActivity with the same pair and then finish itself.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;

/**
 * 
 * <br/>功能描述：编辑回复界面
 *
 */ 
public class WriterReviewActivity extends BaseActivity{
	
	/*文本输入框*/
	EditText contentEdit;
	
	/*可输入字数*/
	TextView remainView;
	
	/*设置默认 下限*/
	int reviewResult = 0;
	
	/*设置默认 上限*/
	int maxLength = 140;
	
	/*独立返回按键*/
	private ImageButton backButton,saveButton;
	
	View.OnClickListener clickListener = new WriterReviewClickListener(this);
	
	int travelId = 0;//差旅ID
	String table;//来源table
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.writereview);//加载视图
		
		//保存按钮
		saveButton = findImageButton(R.id.MoreSavePersonInfoBtn);
		//剩余字数
		remainView = (TextView)findViewById(R.id.reamin);
		
		//返回按钮
		backButton = findImageButton(R.id.ReturnToEntrance);
		
		//保存
		saveButton.setOnClickListener(clickListener);
		//返回
		backButton.setOnClickListener(clickListener);
		
		// Defaults to 0 when the extra is absent; the value is passed back unchanged when
		// returning to the detail screen.
		travelId = getIntent().getIntExtra("TRAVELID", 0);
		table = getIntent().getStringExtra("TABLE");
		
		contentEdit = findEditText(R.id.contentEt);

		contentEdit.addTextChangedListener(new ReviewTextWatcher(this));
				
		//按钮点击事件
		remainView.setOnClickListener(new ReviewOptionsClickListener(this));
	}
	
	/**
	 * 
	 * @Title: goToTravelContent 
	 * @Description: 跳转到上一页详情
	 */
	final void goToTravelContent(){
		newIntent = new Intent();
		newIntent.setClass(this,
				TravelContentActivity.class);
		
		 newIntent.putExtra("TRAVELID",travelId);//id
		 newIntent.putExtra("TABLE",table);
		 
		// A new detail activity is started rather than returning to an earlier one, and finish
		// then closes this screen.
		startActivity(newIntent);
		finish();
	}
	
	/*按键的监听*/
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// When the soft input mode equals 4, back only changes the keyboard state to hidden
			// and stays on this screen; any other mode returns to the detail screen.
			if(getWindow().getAttributes().softInputMode == 4){
				getWindow().setSoftInputMode(
				        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}else{
				//返回评阅详情
				goToTravelContent();
			}
			
			// Returning true keeps the default back handling from also closing the activity.
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
