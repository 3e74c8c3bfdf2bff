/*
 * Tab screen on top of MainListActivity that starts with the message list layout. run marks the
 * tapped tab by showing its indicator. For the group tab, run also swaps in the group list layout
 * and starts a background load. more handles two popup-menu entries, opening the team list or team
 * info screen with the static teamId. After either entry it restyles the tapped view, keeps it as
 * backButton, resets the anchor and closes the popup.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.GroupManager;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends MainListActivity {
	GroupManager groupManager;
	ListView groupListView;
	List items = new ArrayList();

	/**
	 * Static, so every instance shares one value; this class only reads it and passes it on as the
	 * "teamId" extra.
	 */
	static int teamId;
	protected View.OnClickListener clickListener = new EmptyClickListener(this);

	public void more(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.teamList:
				intent = new Intent(this, TeamListActivity.class);
				intent.putExtra("teamId", teamId);
				startActivity(intent);
				break;
			case R.id.teamInfo:
				intent = new Intent(this, TeamInfoActivity.class);
				intent.putExtra("teamId", teamId);
				startActivity(intent);
				break;
		}
		// Runs for every id, matched or not, so any view routed here must be a Button or the cast
		// below throws ClassCastException.
		v.setBackgroundResource(R.drawable.clickdownbo);
		backButton = (Button) v;
		anchorView.setBackgroundResource(R.drawable.away);
		menuPopup.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist);
	}

	// Only the indicator of the tapped tab stays visible.
	public void run(View v) {
		switch (v.getId()) {
			case R.id.message:
				currentIndicator = messageIndicator;
				break;
			case R.id.data:
				currentIndicator = dataIndicator;
				break;
			case R.id.addressbook:
				currentIndicator = addressbookIndicator;
				break;
			// Unlike the other tabs, this one replaces the whole content view, so views found
			// before the call no longer belong to the shown layout.
			case R.id.group: {
				currentIndicator = groupIndicator;
				setContentView(R.layout.grouplist);
				TextView tv = (TextView) findViewById(R.id.tvTitle);
				tv.setText(context.getResources().getString(R.string.group));
				ImageButton addPerBtn = findImageButton(R.id.AddperBtn);
				addPerBtn.setVisibility(View.VISIBLE);
				groupListView = (ListView) findViewById(R.id.listview);
				groupManager = new GroupManager(context);
				// Creates the manager before starting the task, which gets this activity twice as
				// its arguments.
				new LoadMessageListTask(this, this).showDefaultProgressIfConnected();
			}
				break;
			case R.id.customer:
				currentIndicator = customerIndicator;
				break;
			case R.id.travelexpress:
				currentIndicator = travelExpressIndicator;
				break;
		}
		// If no case matched, currentIndicator keeps its previous value, so the previously
		// selected tab stays marked; hiding all six first is what clears the old one.
		ImageView imageview = currentIndicator;
		messageIndicator.setVisibility(View.INVISIBLE);
		dataIndicator.setVisibility(View.INVISIBLE);
		addressbookIndicator.setVisibility(View.INVISIBLE);
		groupIndicator.setVisibility(View.INVISIBLE);
		customerIndicator.setVisibility(View.INVISIBLE);
		travelExpressIndicator.setVisibility(View.INVISIBLE);
		imageview.setVisibility(View.VISIBLE);
	}

}
