/*
 * Edit screen for the team's details. onCreate binds the name field, the read-only type, limit and
 * end-date views, and the save, return and delete buttons. It then starts TeamInfoLoadTask, which
 * receives this activity. The fields are package-private, so classes in this package, such as that
 * task and the listeners, can reach them. showDeleteDialog builds a confirmation dialog that names
 * teamName.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.service.UserManager;

public class TeamInfoEditActivity extends BaseActivity {

	UserManager teamSyncDao;
    TeamManagePresenter teamManager;
    EditText teamNameEt;
    TextView teamTypeTv;
    TextView numLimitTv;
    TextView trialEndTv;
    TeamEntity team;
    ImageButton saveBtn;
    Button deleteBtn;
    UserEntity user;
    /**
     * Not set in this class. showDeleteDialog concatenates whatever it holds, which is the text
     * "null" if nothing assigned it.
     */
    String teamName;
    /**
     * Because it is static, one value is shared by every instance and outlives any single activity
     * within the process.
     */
    static int lastState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaminfo_edit);
        
        teamManager = new TeamManagePresenter(context);
    	teamSyncDao = new UserManager(context);
    	user = new UserEntity();
        teamNameEt = (EditText)findViewById(R.id.teamNameEt);
        teamTypeTv = (TextView)findViewById(R.id.teamTypeTv);
        numLimitTv = (TextView)findViewById(R.id.numLimit);
        trialEndTv = (TextView)findViewById(R.id.trialEnd);
        deleteBtn = (Button)findViewById(R.id.delTeamBtn);
        
        ((TextView)findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.teaminfo));
        
        saveBtn = findImageButton(R.id.perSaveBtn);
        saveBtn.setVisibility(View.VISIBLE);
        
        ImageButton returnBtn = findImageButton(R.id.ReturnToEntrance);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new TeamInfoEditBackClickListener(this));
        saveBtn.setOnClickListener(new TeamInfoEditSaveClickListener(this));
        deleteBtn.setOnClickListener(new TeamInfoEditRefreshClickListener(this));
        
		// Started last, after every view field above is assigned, since the task is given this
		// activity.
		TeamInfoLoadTask teamInfoLoadTask = new TeamInfoLoadTask(this, context);
		teamInfoLoadTask.showDefaultProgressIfConnected();
    }

    /**
     * protected final, so subclasses can call it but not override it. The message puts teamName
     * into fixed text. Confirm and cancel each go to a listener object that receives this
     * activity.
     */
    protected final void showDeleteDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("您确定删除团队：" + teamName + "吗？" + "删除团队将删除团队中的全部信息，包括成员、消息、客户、差旅等，而且不可恢复？");
    	builder.setTitle("提示");
    	builder.setPositiveButton("确认", new TeamInfoEditQuitDialogListener(this));
    	builder.setNegativeButton("取消", new TeamInfoEditCancelDialogListener(this));
    	builder.create().show();
    }
    
}
