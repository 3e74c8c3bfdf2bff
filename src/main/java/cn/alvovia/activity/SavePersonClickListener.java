/*
 * Checks the profile form before saving. A name is always required. If any of the user's teams has
 * role id 1, email, title and company are also required and the email must be valid. A non-empty
 * email must be valid for every user. PersonEditSaveTask starts only when all checks pass.
 */
package cn.alvovia.activity;

final class SavePersonClickListener implements android.view.View.OnClickListener {
	
	final PersonEditActivity activity;
	
	SavePersonClickListener(final PersonEditActivity personEditActivity) {
		activity = personEditActivity;
	}
	
	@Override
	public final void onClick(final android.view.View v) {
		if (activity.nameEdit.getText().toString() == null || activity.nameEdit
				.getText().toString().trim().isEmpty()) {
			cn.alvovia.util.CommonUtil.showToast(activity.context, "请输入您的姓名");
			return;
		}
		boolean isLeader;
		isLeader = false;
		// Teams are loaded for the logged-in id, and a single team with role 1 is enough to apply
		// the stricter rules.
		final java.util.List<cn.alvovia.entity.TeamEntity> list = (new cn.alvovia.service.TeamService(activity.context))
				.loadTeams(cn.alvovia.config.AppConfig.loginId);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getRoleId() == 1) {
				isLeader = true;
				break;
			}
		}

		if (isLeader) {
			// Each checkNotEmpty call acts as a guard: a false result returns without saving, and
			// the check after it is skipped.
			if (activity.checkNotEmpty(activity.emailEdit, "请输入您的邮箱")) {
				if (!cn.alvovia.util.CommonUtil
						.isValidEmail(activity.emailEdit.getText().toString())) {
					cn.alvovia.util.CommonUtil
							.showToast(activity.context, "请提供有效的邮箱地址");
					return;
				}
				if (!activity.checkNotEmpty(activity.titleEdit, "请输入您的职位")
						|| !activity.checkNotEmpty(activity.companyEdit, "请输入您的公司名称")) {
					return;
				}
			} else
				return;
		}
		// Users without role 1 may leave the email blank, since blank text skips the format check.
		if (!activity.emailEdit.getText().toString().trim().isEmpty()
				&& !cn.alvovia.util.CommonUtil
						.isValidEmail(activity.emailEdit.getText().toString())) {
			cn.alvovia.util.CommonUtil.showToast(activity.context, "请提供有效的邮箱地址");
			return;
		}
		new PersonEditSaveTask(activity, activity.context).showDefaultProgressIfConnected();
	}
}
