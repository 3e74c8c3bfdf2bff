/*
 * Shows a list of groups for the team member passed as teamUId, with return and save buttons.
 * onCreate loads that member's groups for the logged-in user and the current team in AppConfig,
 * then builds the adapter on that list. It attaches item, back and save listener objects that
 * receive this activity. The fields are non-private, so those classes in this package can reach
 * them.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.service.GroupService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the groups of team member teamUserId. pendingGroups comes from a second,
 * separate load of the same list.
 */
public class SelGroupListActivity extends BaseActivity
{
	public ImageButton moreBtn;
	ListView groupListView;
	cn.alvovia.adapter.SelGroupListAdapter groupAdapter;
    int teamUserId;
    private GroupService groupDao;
    /**
     * These start as empty lists. onCreate replaces the first two with service results;
     * selectedGroups is not filled in this class.
     */
    List groups = new ArrayList();
    List pendingGroups = new ArrayList();
    List selectedGroups = new ArrayList();

    /**
     * Back only finishes, using the framework's slide-in-left and slide-out-right animations, and
     * starts no other screen.
     */
    @Override
    public void onBackPressed()
    {
    	finish();
        this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selgrouplist);

        ((TextView)findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.aadteam));
        
        // Both header buttons are made visible here. Their listeners are separate objects that
        // each receive this activity.
        ImageButton returnBtn = findImageButton(R.id.ReturnToEntrance);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new SelGroupBackClickListener(this));
        
        moreBtn = findImageButton(R.id.MoreSavePersonInfoBtn);
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setOnClickListener(new SelGroupSaveClickListener(this));

        groupListView = (ListView) findViewById(R.id.listview);
        groupListView.setDivider(null);

        // teamUserId is 0 when teamUId is not passed.
        teamUserId = getIntent().getIntExtra("teamUId", 0);
        groupDao = new GroupService(context);
        groups = groupDao.listGroupsOf(AppConfig.loginId, AppConfig.teamId, teamUserId);
        pendingGroups = groupDao.listGroupsOf(AppConfig.loginId, AppConfig.teamId, teamUserId);
        // The adapter is built on groups itself, together with teamUserId.
        groupAdapter = new cn.alvovia.adapter.SelGroupListAdapter(this, groups, teamUserId);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new SelGroupItemClickListener(this));
    }

}
