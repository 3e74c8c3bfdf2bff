package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.UploadUserHeadPm;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.HeadUploadManager;
import cn.alvovia.util.CommonUtil;

import java.util.Map;

/**
 * 类描述：上传头像的异步任务
 */
final class AvatarUploadTask extends HandlerHelp {
	final PersonEditActivity activity;
	UploadUserHeadPm params;
	Map uploadResult;
	Context context;
	
	protected AvatarUploadTask(PersonEditActivity activity, Context context, UploadUserHeadPm params) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.params = params;
	}

	@Override
	public final void onSuccess() {
		// doRequest catches upload exceptions itself, so a failed upload arrives here as a null
		// result; a server refusal arrives with SUCCESS "0".
		if(uploadResult==null || !"1".equals(uploadResult.get("SUCCESS"))){
			CommonUtil.showToast(context, "头像上传失败，请重新上传");
		}
		//上传成功后，加载到本地缓存一份
		else{
			String savePath;
			// Local copy is named after the last segment of the returned "url", e.g.
			// ".../x/42.png" is saved as rootPath + teamId + "/avatar/42.png".
			savePath = AppConfig.rootPath
					+AppConfig.teamId+"/avatar/"
					+((String)uploadResult.get("url")).substring(((String)uploadResult.get("url")).lastIndexOf("/")+1);
			CommonUtil.copyFile(params.getFilePath(), savePath, true);
			activity.headText.setVisibility(View.GONE);
		}
	}

	@Override
	public final void doRequest() throws ApiException {
		HeadUploadManager headUploadManager = new HeadUploadManager(context);
		try {
			uploadResult = headUploadManager.uploadUserHead(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
