/*
 * Receives the progress task's result messages on the thread whose looper it was created on. On
 * 10000 it opens the system installer for the downloaded APK, and on 10001 it shows a failure
 * toast. The APK path is built from storagePath plus the owner's updateDirectory and apkName, the
 * same path UpdateManager checks.
 */
package cn.alvovia.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.alvovia.config.AppConfig;

import java.io.File;
import java.util.Arrays;

final class UpdateHandler extends Handler {

	UpdateHandler(UpdateManager updateManager) {
		super();
		owner = updateManager;
	}

	// 安装包须与当前应用包名一致且签名相同
	private static boolean hasMatchingSignature(Context context, String apkPath) {
		// An archive that can't be parsed, has no signatures or carries another package name is
		// rejected before the installed app is looked up; Arrays.equals then requires the same
		// signatures in the same order.
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName))
			return false;
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			String apkPath = (new StringBuilder(
					String.valueOf(AppConfig.storagePath)))
					.append(owner.updateDirectory)
					.append(owner.apkName)
					.toString();
			// Installation starts only when the file exists and passes the signature check;
			// otherwise the code falls through to the same toast shown for 10001.
			if (owner.isApkDownloaded()
					&& hasMatchingSignature(owner.context, apkPath)) {
				Intent apkIntent = new Intent("android.intent.action.VIEW");
				apkIntent.setDataAndType(
						Uri.fromFile(new File(apkPath)),
						"application/vnd.android.package-archive");
				owner.context.startActivity(apkIntent);
				break;
			}
			CommonUtil.showToast(owner.context, "\u5347\u7EA7\u5305\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
			break;
		case 10001:
			CommonUtil.showToast(owner.context, "\u5347\u7EA7\u5305\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
			break;
		default:
			break;
		}
	}

	final UpdateManager owner;
}
