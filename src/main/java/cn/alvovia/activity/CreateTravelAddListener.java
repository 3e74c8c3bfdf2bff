/*
 * Handles the travel form's add buttons by view id. The picture button marks the dialog as an add
 * and opens it, unless the picture row already holds five entries. The customer and colleague
 * buttons collect the ids already shown by reading each row's tag. They then start their pickers
 * for a result, with request codes 10 and 20.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

/**
 * 功能：添加图片、添加关联客户、添加同事。
 */
final class CreateTravelAddListener implements View.OnClickListener {
	final CreateTravelActivity activity;

	CreateTravelAddListener(final CreateTravelActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.addPic:
			activity.action = "ADD";
			// The action is set before the check. With 5 children, 5 > 4 shows the toast; with 4
			// children, the dialog opens.
			if (activity.picturesLayout.getChildCount() > 4) {
				CommonUtil.showToast(activity.context, "每次最多上传5张图片");
				return;
			}
			activity.showPictureDialog();
			break;
		case R.id.addCustomer:
			activity.newIntent = new Intent();
			activity.newIntent.setClass(activity, CustomerListActivity.class);
			int customerCount = activity.customerLayout.getChildCount();
			int[] customerIds = new int[customerCount];
			for (int index = 0; index < customerCount; index++) {
				// Each row's tag must hold an integer string, because Integer.parseInt throws
				// otherwise.
				customerIds[index] = Integer.parseInt(activity.customerLayout.getChildAt(index).getTag().toString());
			}
			activity.newIntent.putExtra("CUSTOMERIDARRAY", customerIds);
			activity.startActivityForResult(activity.newIntent, 10);
			break;
		case R.id.addColleague:
			activity.newIntent = new Intent();
			activity.newIntent.setClass(activity, PSelectWorkmateActivity.class);
			int colleagueCount = activity.colleagueLayout.getChildCount();
			int[] teamUserIds = new int[colleagueCount];
			for (int index = 0; index < colleagueCount; index++) {
				teamUserIds[index] = Integer.parseInt(activity.colleagueLayout.getChildAt(index).getTag().toString());
			}
			activity.newIntent.putExtra("FLAG", "WORKMATE");
			activity.newIntent.putExtra("TEAMUSERIDARRAY", teamUserIds);
			activity.startActivityForResult(activity.newIntent, 20);
			break;
		default:
		}
	}
}
