/*
 * Handles the travel form's delete, save, save-with-reviewers and return buttons, after hiding the
 * soft keyboard. Delete asks for confirmation through DeleteConfirmListener, while save runs
 * TravelSaveTask directly; both pass their choice to the task through fields on the activity.
 * Save-with-reviewers saves nothing here. It validates the form, builds travelParams, and hands
 * them to PSelectWorkmateActivity with the local id and the shortened content. In each save path
 * checkInput runs before buildTravelParams, and if either returns false the click stops.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.R;
import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.StringUtils;

import java.util.List;

/**
 * 页面按钮事件处理
 */
final class CreateTravelClickListener2 implements View.OnClickListener {
	final CreateTravelActivity activity;

	CreateTravelClickListener2(final CreateTravelActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides the soft keyboard first when a view holds focus, using the window of the currently focused view, and then acts
	 * on the clicked button's id.
	 */
	@Override
	public final void onClick(View view) {
		CommonUtil.hideSoftKeyboard(activity, InputMethodManager.HIDE_NOT_ALWAYS);
		switch (view.getId()) {
		case R.id.deleteBtn:
			activity.online = CommonUtil.isNetworkConnected(activity.context);
			// Only a travel with a positive server id needs the network to be deleted; one with id
			// 0 or less can be removed offline.
			if ((activity.travelEntity.getTravelId() > 0) && !activity.online) {
				CommonUtil.showToast(activity.context, "请先连接网络");
				return;
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("您确认删除该差旅吗？");
			builder.setPositiveButton("删除", new DeleteConfirmListener(this));
			// The Cancel listener only dismisses the dialog, so nothing is deleted.
			builder.setNegativeButton("取消", new DialogDismissListener(this));

			builder.create().show();
			break;
		case R.id.perSaveBtn:
			if (!activity.checkInput(activity))
				return;
			// taskAction chooses TravelSaveTask's branch: actionSave saves, and actionDelete (set
			// by DeleteConfirmListener) deletes.
			activity.taskAction = activity.actionSave;
			activity.online = CommonUtil.isNetworkConnected(activity.context);
			if (!activity.buildTravelParams(activity))
				return;
			// The summary is the trimmed content with tabs and line breaks removed, then shortened
			// by StringUtils.truncate with an ellipsis marker; for example " a\nb " becomes "ab"
			// before truncation.
			activity.simplified = StringUtils.truncate(activity.contentEdit.getEditableText().toString().trim().replaceAll("[\\t\\n\\r]", ""), "...");
			new TravelSaveTask(activity, activity).showProgress("保存中");
			break;
		case R.id.MoreSavePersonInfoBtn:
			if (!activity.checkInput(activity))
				return;
			if (!activity.buildTravelParams(activity))
				return;
			activity.newIntent = new Intent();
			activity.newIntent.setClass(activity, PSelectWorkmateActivity.class);
			// The picker receives each reviewer's getTeamUserId() value, one per reviewer. With
			// no reviewers the extra is left out.
			if ((activity.travelEntity != null) && (activity.travelEntity.getReviewers().size() > 0)) {
				int[] workmateIds;
				List<ReceiverView> attachmentList = activity.travelEntity.getReviewers();
				workmateIds = new int[attachmentList.size()];
				for (int i = 0; i < workmateIds.length; i++) {
					workmateIds[i] = attachmentList.get(i).getTeamUserId();
				}
				activity.newIntent.putExtra("TEAMUSERIDARRAY", workmateIds);
			}
			activity.simplified = StringUtils.truncate(activity.contentEdit.getEditableText().toString().trim().replaceAll("[\\t\\n\\r]", ""), "...");
			activity.newIntent.putExtra("FLAG", "REVIEWER");
			activity.newIntent.putExtra("SIMPLIFIED", activity.simplified);
			activity.newIntent.putExtra("PM", activity.travelParams);
			activity.newIntent.putExtra("LOCALID", activity.travelQueueId);
			// Started with startActivity, not for a result, so this screen gets nothing back from
			// the picker.
			activity.startActivity(activity.newIntent);
			break;
		case R.id.ReturnToEntrance:
			activity.confirmExit();
			break;
		default:
		}
	}
}
