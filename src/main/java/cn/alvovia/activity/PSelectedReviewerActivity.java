/*
 * Lists the reviewers passed in as the TEAMUSERS extra and lets the user return to picking. On
 * back it turns that list into an int array of team user ids and opens PSelectWorkmateActivity in
 * REVIEWER mode with those ids as the preselection, passing on the form extras it received, then
 * finishes.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.adapter.ReviewerListAdapter;
import cn.alvovia.api.params.TravelAddOrEditPm;
import cn.alvovia.entity.EmployeeEntity;

import java.util.Iterator;
import java.util.List;

/**
 * 移除已选项
 */
public class PSelectedReviewerActivity extends BaseActivity {
	int localId; // 表单ID
	String simplified = ""; // 表单是否简单

	private ListView reviewerList;
	List reviewers;

	TravelAddOrEditPm travelPm; // 暂时保存的PM
	private ImageButton returnButton;
	private ImageButton sendButton;
	private TextView titleView;

	boolean online = false;
	int[] reviewerIds;

	/**
	 * 名称：buttonClickListener
	 * 描述：按钮点击事件
	 */
	View.OnClickListener buttonClickListener = new ReviewerClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pselectedreviewer);
		this.returnButton = this.findImageButton(R.id.returnBtn);
		this.returnButton.setOnClickListener(buttonClickListener);
		this.sendButton = this.findImageButton(R.id.sendBtn);
		this.sendButton.setBackgroundResource(R.layout.send_title_press);
		this.sendButton.setOnClickListener(buttonClickListener);
		this.titleView = (TextView) findViewById(R.id.tvTitle); // 标题
		this.titleView.setText("已选评阅人");
		this.reviewerList = this.findListView(R.id.workmate_listview); // 已选人员列表
		this.reviewerList.setDivider(null);
		this.reviewerList.setSelector(R.drawable.graybg);
		this.reviewerList.setCacheColorHint(Color.TRANSPARENT);

		travelPm = (TravelAddOrEditPm) getIntent().getSerializableExtra("PM");
		// Read as a list whose elements onKeyUp casts to EmployeeEntity.
		reviewers = getIntent().getParcelableArrayListExtra("TEAMUSERS");
		localId = getIntent().getIntExtra("LOCALID", 0);
		simplified = getIntent().getStringExtra("SIMPLIFIED");

		// 设置评阅人列表
		ReviewerListAdapter adapter = new ReviewerListAdapter(context, reviewers);
		reviewerList.setAdapter(adapter);
	}

	int sendResult = 0;
	int limit = 3;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.reviewerIds = new int[reviewers.size()];
			int i = 0;
			// The counter advances in the loop update after each id is stored, so reviewers with
			// ids 4 and 8 give the array 4, 8.
			for (Iterator iterator2 = reviewers.iterator(); iterator2.hasNext();i++) {
				EmployeeEntity employee = (EmployeeEntity) iterator2.next();
				this.reviewerIds[i] = employee.getTeamUserId();
			}
			this.newIntent = new Intent();
			this.newIntent.setClass(this, PSelectWorkmateActivity.class);
			this.newIntent.putExtra("FLAG", "REVIEWER");
			this.newIntent.putExtra("PM", travelPm);
			this.newIntent.putExtra("TEAMUSERIDARRAY", this.reviewerIds);
			this.newIntent.putExtra("LOCALID", localId);
			this.newIntent.putExtra("SIMPLIFIED", simplified);
			// This screen finishes after starting the picker, so back leads on to the picker
			// rather than to the screen before this one.
			startActivity(this.newIntent);
			this.finish();
			return true;
		} else
			return super.onKeyUp(keyCode, event);
	}
}
