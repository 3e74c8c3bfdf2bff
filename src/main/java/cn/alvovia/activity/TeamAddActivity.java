/*
 * Screen for creating a team from a name field. Save and cancel are handled by listener objects
 * that receive this activity; teamManager and teamNameEt are package-private, so those classes can
 * read them. Back reopens TeamListActivity and passes the title extra along when one was given.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.alvovia.R;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.account.TeamManagePresenter;

public class TeamAddActivity extends BaseActivity
{
    TeamManagePresenter teamManager;
    private ImageButton returnBtn;
    private ImageButton saveBtn;
    EditText teamNameEt;
    /**
     * Starts as null and is not assigned anywhere else in this class.
     */
    TeamEntity team;
    
    @Override
    public void onBackPressed() {
    	// The inherited back handling runs before the list screen is started.
    	super.onBackPressed();
        Intent intent = new Intent(this, TeamListActivity.class);
        // title is copied only when present, so otherwise TeamListActivity gets no title extra.
        if (getIntent().getStringExtra("title") != null) {
        	intent.putExtra("title", getIntent().getStringExtra("title"));
        }
    	startActivity(intent);
    }
    
    public TeamAddActivity()
    {
        team = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamadd);
        teamManager = new TeamManagePresenter(this);
        saveBtn = (ImageButton)findViewById(R.id.TeamAddSave);
        teamNameEt = (EditText)findViewById(R.id.TeamNameEt);
        saveBtn.setOnClickListener(new TeamAddSaveClickListener(this));
        returnBtn = (ImageButton)findViewById(R.id.ReturnToEntrance);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new TeamAddCancelClickListener(this));
    }
}
