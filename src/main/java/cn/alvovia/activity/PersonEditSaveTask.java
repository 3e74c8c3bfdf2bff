/*
 * Saves the edited profile. doRequest copies the edit fields into the loaded userEntity, adds the
 * photo paths only when they are set, and sends the entity through userLoader. onSuccess opens the
 * info screen with the same values and closes the editor. It needs PersonEditLoadTask to have set
 * userEntity and userLoader first.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

/**
 * 类描述：个人信息修改保存异步任务
 */
final class PersonEditSaveTask extends HandlerHelp {
	final PersonEditActivity activity;
	protected PersonEditSaveTask(PersonEditActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess() {
		Intent intent = new Intent(activity, PersonInfoActivity.class);
		intent.putExtra("name", activity.nameEdit.getText().toString());
		intent.putExtra("phone", activity.phoneText.getText().toString());
		intent.putExtra("title", activity.titleEdit.getText().toString());
		intent.putExtra("company", activity.companyEdit.getText().toString());
		intent.putExtra("email", activity.emailEdit.getText().toString());
		// These are passed as they stand and may be null when no new photo was chosen.
		intent.putExtra("localPhoto", activity.filePath);
		intent.putExtra("localPrePhoto", activity.remotePath);
		activity.startActivity(intent);
		activity.finish();
	}
			
	@Override
	public final void doRequest() throws ApiException {
		// The phone is not written to the entity; only name, company, email and title are.
		activity.userEntity.setName(activity.nameEdit.getText().toString());
		activity.userEntity.setCompany(activity.companyEdit.getText().toString());
		activity.userEntity.setEmail(activity.emailEdit.getText().toString());
		activity.userEntity.setTitle(activity.titleEdit.getText().toString());
		if(activity.filePath!=null){
			activity.userEntity.setPhoto(activity.filePath);
		}
		if(activity.remotePath!=null){
			activity.userEntity.setLocalPrePhoto(activity.remotePath);
		}
		activity.userLoader.updateUser(activity.userEntity);
	}
}
