/*
 * Loads the current user's profile in the background and fills the edit screen with it. The
 * constructor gives the activity a fresh UserPresenter, and doRequest stores loadDetail's result
 * in activity.userEntity. onSuccess then shows the avatar and copies the text fields.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

/**
 * 类描述：个人信息修改异步加载器
 */
final class PersonEditLoadTask extends HandlerHelp {
	final PersonEditActivity activity;
	
	protected PersonEditLoadTask(PersonEditActivity activity, Context context) {
		super(context);
		this.activity = activity;
		// Set here so that doRequest, and later PersonEditSaveTask, can use activity.userLoader.
		this.activity.userLoader = new UserPresenter(context);
	}

	@Override
	public final void onSuccess() {
		// loadDetail returns null when the load fails.
		if(activity.userEntity==null){
			return;
		}
		// Both photo fields are checked in order, and when both are set the photo field loads
		// second. For example, photo "a/b/7.jpg" is cached in the team's avatar folder as "7.jpg".
		if(activity.userEntity.getPrePhoto()!=null && !activity.userEntity.getPrePhoto().trim().isEmpty()){
			activity.avatarView.loadImage(CommonUtil.getFullUrl(activity.userEntity.getPrePhoto()), 
					"/alvovia/"+AppConfig.teamId+"/avatar/", 
					activity.userEntity.getPrePhoto().substring(
							(activity.userEntity.getPrePhoto().lastIndexOf("/"))+1));
			activity.headText.setVisibility(View.GONE);
		}
		if(activity.userEntity.getPhoto()!=null && !activity.userEntity.getPhoto().trim().isEmpty()){
			activity.avatarView.loadImage(CommonUtil.getFullUrl(activity.userEntity.getPhoto()), 
					"/alvovia/"+AppConfig.teamId+"/avatar/", 
					activity.userEntity.getPhoto().substring(
							(activity.userEntity.getPhoto().lastIndexOf("/"))+1));
			activity.headText.setVisibility(View.GONE);
		}
		activity.nameEdit.setText(activity.userEntity.getName().toString());
		activity.titleEdit.setText(activity.userEntity.getTitle().toString());
		activity.companyEdit.setText(activity.userEntity.getCompany().toString());
		activity.emailEdit.setText(activity.userEntity.getEmail().toString());
		activity.phoneText.setText(activity.userEntity.getPhone().toString());
	}

	@Override
	public final void doRequest() throws ApiException {
		// Runs off the UI thread; onSuccess reads the stored result.
		activity.userEntity = (UserEntity) activity.userLoader.loadDetail(1);
	}
}
