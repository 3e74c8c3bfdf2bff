/*
 * Shows the current team's name, type, member limit and end date. onCreate fetches the team from
 * TeamService using AppConfig.loginId and AppConfig.teamId. It picks the type text and the
 * end-date caption from the team type, and formats the end date with DateUtil. Back returns to
 * MainListInfoActivity on AppConfig.tabIndex; the edit and return buttons use listener objects
 * that receive this activity.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.service.TeamService;
import cn.alvovia.util.DateUtil;

/**
 * Read-only team details. The edit button shows only when roleId is 1.
 */
public class TeamInfoActivity extends BaseActivity {
	
    private TextView numLimitTv;
    private TextView teamTypeTv;
    private TextView trialEndTv;
    TeamManagePresenter teamManager;
    TeamEntity team;
    private int teamId;
    private TextView teamNameTv;
    
    public TeamInfoActivity() {
        team = null;
    }
    
    @Override
    public void onBackPressed()
    {
        // A new MainListInfoActivity is started on the stored tab, with the framework slide
        // animations.
        Intent intent = new Intent(this, MainListInfoActivity.class);
        intent.putExtra("MODULE_KEY", AppConfig.tabIndex);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaminfo);
        teamNameTv = (TextView)findViewById(R.id.teamName);
        teamTypeTv = (TextView)findViewById(R.id.teamTypeTv);
        numLimitTv = (TextView)findViewById(R.id.numLimit);
        trialEndTv = (TextView)findViewById(R.id.trialEnd);
        teamManager = new TeamManagePresenter(context);
        ((TextView)findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.teaminfo));
        
        ImageButton infoEditBtn = findImageButton(R.id.pereditorBtn);
        // Visibility is set on both branches, so the layout's default never applies.
        if (AppConfig.roleId == 1)
        	infoEditBtn.setVisibility(View.VISIBLE);
        else {
        	infoEditBtn.setVisibility(View.GONE);
        }
        teamId = getIntent().getIntExtra("teamId", 0);
        infoEditBtn.setOnClickListener(new TeamInfoEditClickListener(this));
        
        TeamService teamSer = new TeamService(context);
        // Requires findTeam to return a team, because every line below dereferences it.
        team = teamSer.findTeam(AppConfig.loginId, AppConfig.teamId);
    	teamNameTv.setText(team.getName());
    	TextView trailEndLabel = findTextView(R.id.serviceEnd);
    	String teamType = "";
    	// Type 1 gets one pair of type text and end caption. Every other type, including 0, gets
    	// the second pair.
    	if (team.getType() == 1) {
    		teamType = "正式";
    		trailEndLabel.setText("服务结束");
    	} else {
    		teamType = "试用";
    		trailEndLabel.setText("试用结束");
    	}
    	teamTypeTv.setText(teamType);
    	// A limit of 0 is shown as fixed text instead of a number; any other value, such as 20, is
    	// shown as "20".
    	if (team.getUserLimit() == 0) {
    		numLimitTv.setText("无");
    	} else {
    		numLimitTv.setText(team.getUserLimit() + "");
    	}
    	// reformatDate receives the stored end date and the output pattern yyyy-MM-dd.
    	trialEndTv.setText(DateUtil.reformatDate(team.getEndDate(), "yyyy-MM-dd"));
    	
        ImageButton returnBtn = findImageButton(R.id.ReturnToEntrance);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new TeamInfoBackClickListener(this));
    }

}
