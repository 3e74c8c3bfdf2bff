/*
 * Adapter for the team list, where a row whose name is "创建团队" shows a create-team button in place
 * of the name. getView reuses inflated rows and shows the new icon when the entity's isNew
 * converts to true. It wires the button to AddTeamClickListener, which starts the intent given to
 * the constructor.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.entity.TeamEntity;

import java.util.List;

/**
 * 团队列表适配器
 * @ClassName TeamListAdapter
 */
public final class TeamListAdapter extends BaseAdapter {
	private List teams;
	private LayoutInflater inflater;
	private ImageView newIcon;
	private TextView teamNameView;
	Context context;
	Intent intent;
	public TeamListAdapter(Context context, List teams,Intent intent) {
		this.inflater = LayoutInflater.from(context);
		this.teams = teams;
		this.context = context;
		this.intent = intent;
	}

	public final int getCount() {
		return teams.size();
	}

	/**
	 * getItem and getItemId return 0 for every position, so the TeamEntity cannot be reached
	 * through them.
	 */
	public final Object getItem(int item) {
		return 0;
	}

	public final long getItemId(int id) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teamlist_item, null);
		}
		
		// Views are looked up on every bind and stored in fields, so those fields reflect only the
		// last row bound.
		teamNameView = (TextView) convertView.findViewById(R.id.TeamName);
		
		boolean isnew =Boolean.valueOf(((TeamEntity) teams.get(position)).getIsNew());
		
		if(isnew){
			newIcon = (ImageView) convertView.findViewById(R.id.NewTeam);
			newIcon.setVisibility(View.VISIBLE);
		}else{
			newIcon = (ImageView) convertView.findViewById(R.id.NewTeam);
			newIcon.setVisibility(View.GONE);
		}
		
		teamNameView.setText(((TeamEntity) teams.get(position)).getName()
				.toString());

		RelativeLayout addRel = (RelativeLayout) convertView.findViewById(R.id.addRel);
		
		// The button row is chosen by its name, not its position, so it can sit anywhere in the
		// list.
		if (((TeamEntity) teams.get(position)).getName().equals("创建团队")) {
			Button mainTeamBtn = (Button) convertView.findViewById(R.id.MainTeamAddBtn);
			addRel.setVisibility(View.VISIBLE);
			teamNameView.setVisibility(View.GONE);
			// A new listener is attached on each bind of this row. Other rows only hide addRel, so
			// a recycled button keeps its old listener.
			mainTeamBtn.setOnClickListener(new AddTeamClickListener(this));
		}else{
			addRel.setVisibility(View.GONE);
			teamNameView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
