/*
 * Single click handler for the receiver picker's buttons, dispatched by view id. Return goes to
 * onActionClick. The send button acts on the stage field: stages 0 and 1 collect the picks and
 * switch to a review of the chosen receivers, and stage 2 puts the gathered targets on the message
 * and submits them. The two tab buttons switch between the employee list, with its search bar and
 * letter index, and the group list.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class ReceiverButtonClickListener implements View.OnClickListener {
    final PSelectReciverActivity activity;

    ReceiverButtonClickListener(PSelectReciverActivity paramPSelectReciverActivity) {
        activity = paramPSelectReciverActivity;
    }

    @Override
    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.returnBtn:
                this.activity.onActionClick();
                break;
            case R.id.sendBtn:
                switch (this.activity.stage) {
                    // Stages 0 and 1 share this branch. The two selected layouts are emptied first
                    // so the showSelected calls redraw them without rows left from an earlier
                    // visit.
                    case 0:
                    case 1:
                        this.activity.selectedGroupLayout.removeAllViews();
                        this.activity.selectedEmployeeLayout.removeAllViews();
                        this.activity.filterSelected();
                        // If both selection lists are empty, a toast is shown and the stage stays
                        // unchanged. One employee or one group is enough to continue.
                        if ((activity.selectedEmployees.size() <= 0) && (activity.selectedGroups.size() <= 0)) {
                            CommonUtil.showToast(this.activity.context, "你没有选择接收人!");
                            break;
                        }
                        this.activity.sendButton.setBackgroundResource(R.layout.send_title_press);
                        this.activity.titleView.setText("接收人列表");
                        PSelectReciverActivity.enterSelectedStage(activity);
                        this.activity.chooseLayout.setVisibility(View.GONE);
                        this.activity.showSelectedGroups();
                        this.activity.showSelectedEmployees();
                        break;
                    case 2:
                        this.activity.collectTargets();
                        // An empty targets array after collectTargets means there is no one to
                        // send to, so only a toast is shown and no task starts.
                        if (this.activity.targets.length > 0) {
                            this.activity.message.setTargets(this.activity.targets);
                            new SubmitSelectTask(activity, activity.context, 2).showDefaultProgress();
                            break;
                        }
                        CommonUtil.showToast(this.activity.context, "请选择接收人!");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.teamUserBtn:
                // ReceiverSearchTextWatcher checks for currentTab 1 before searching employees. On
                // tab 2, typing only toggles the clear button.
                this.activity.currentTab = 1;
                this.activity.searchLayout.setVisibility(View.VISIBLE);
                this.activity.teamUserList.setVisibility(View.VISIBLE);
                this.activity.groupList.setVisibility(View.GONE);
                this.activity.letterListView.setVisibility(View.VISIBLE);
                this.activity.categoryLayout.setBackgroundResource(R.drawable.selected_people_2);
                break;
            case R.id.groupBtn:
                this.activity.currentTab = 2;
                this.activity.searchLayout.setVisibility(View.GONE);
                this.activity.teamUserList.setVisibility(View.GONE);
                this.activity.groupList.setVisibility(View.VISIBLE);
                this.activity.letterListView.setVisibility(View.GONE);
                this.activity.categoryLayout.setBackgroundResource(R.drawable.selected_team_2);
                break;
            default:
                break;
        }
    }
}
