/*
 * Handles taps on rows of the file list. onItemClick copies the row's hidden text views into
 * fields and ignores rows whose data id already has an entry in AppConfig.downloadTasks. For large
 * files without Wi-Fi it shows a confirm dialog whose buttons are ConfirmDownloadListener and
 * DismissDialogListener; otherwise it calls onFileClick at once. onFileClick opens images in
 * ShowPicActivity, opens other files already on disk in a system viewer, or starts a download with
 * DownloadHelper, a DownloadProgressThread and a FileRow saved in downloadTasks. The fields are
 * shared state, so onFileClick relies on onItemClick having filled them first.
 */
package cn.alvovia.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.activity.ShowPicActivity;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DownloadHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文件列表的项目点击事件
 * 
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final DataListController owner;
	/**
	 * Filled from the tapped row by onItemClick and read later by onFileClick, which can run after
	 * the confirm dialog.
	 */
	TextView localUrlView;
	TextView urlView;
	TextView localThumbView;
	TextView fileNameView;
	TextView dataIdView;
	TextView fileTypeView;
	TextView midView;
	TextView fileSizeView;
	ImageView downFinishView;
	/**
	 * Id returned by DownloadHelper.enqueue for the latest download; it goes into the cancel
	 * button tag and the FileRow.
	 */
	long downloadId;
	ProgressBar progressBar;
	RelativeLayout starParentLayout;
	Button cancelButton;
	TextView timeView;
	public double lastProgress = 0;
	public double lastPercent = -1;
	DownloadHelper downloader;

	FileItemClickListener(DataListController datalistcontroller) {
		owner = datalistcontroller;

		downloader = new DownloadHelper(datalistcontroller.context);
	}

	private static String encodeUrl(String url) throws UnsupportedEncodingException {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		String directory = url.substring(0, url.lastIndexOf("/") + 1);

		return directory + URLEncoder.encode(fileName, "UTF-8");
	}

	public final void onFileClick(View view, int position) {
		// Images are detected from the row's fileType text, matched case-sensitively against five
		// extensions.
		if (fileTypeView.getText().toString().equals("jpg") || fileTypeView.getText().toString().equals("jpeg") || fileTypeView.getText().toString().equals("png") || fileTypeView.getText().toString().equals("gif") || fileTypeView.getText().toString().equals("bmp")) {// 图片
			try {
				Intent intent = new Intent();
				intent.setClass(owner.context, ShowPicActivity.class);
				intent.putExtra("source", "dataList");
				intent.putExtra("localUrl", localUrlView.getText().toString());
				intent.putExtra("url", encodeUrl(urlView.getText().toString()));
				// 本地文件存在或网络可用时打开
				String absolutePath = AppConfig.rootPath + AppConfig.loginId + "/M_" + midView.getText().toString() + "/" + urlView.getText().toString().substring(urlView.getText().toString().lastIndexOf("/") + 1);
				// The local path has the form rootPath + loginId + "/M_" + mid + "/" + the file
				// name from the url; non-image files below use the same form.
				File localFile = new File(absolutePath);
				// With no local copy and no network, the tap does nothing and shows no message.
				if (localFile.exists() || CommonUtil.isNetworkAvailable(owner.context)) {
					intent.putExtra("fileName", urlView.getText().toString().substring(urlView.getText().toString().lastIndexOf("/") + 1));
					intent.putExtra("mid", "/M_" + midView.getText().toString() + "/");

					owner.context.startActivity(intent);// 跳转
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {// 其它类型的文件
			// The row's dataId text is the key into downloadTasks and is parsed as an int;
			// non-numeric text throws NumberFormatException here.
			TextView downFrame = (TextView) view.findViewById(R.id.dataId);
			String fileName = urlView.getText().toString().substring(urlView.getText().toString().lastIndexOf("/") + 1);
			String folderName = midView.getText().toString();
			String filePath = AppConfig.rootPath + AppConfig.loginId + "/M_" + folderName + "/" + fileName;

			// A file that exists but whose row is still in downloadTasks is not opened, so a
			// file still being downloaded is left alone.
			if (new File(filePath).exists() && AppConfig.downloadTasks.get(Integer.parseInt(((TextView) (downFrame)).getText().toString())) == null) {
				// 已下载的文件用系统程序打开
				File file = new File(AppConfig.rootPath + AppConfig.loginId + "/M_" + midView.getText().toString() + "/" + urlView.getText().toString().substring(urlView.getText().toString().lastIndexOf("/") + 1));
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				String name = file.getName();
				// The extension is the text after the last dot, lower-cased. With no dot,
				// lastIndexOf gives -1, so the whole name is used.
				String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
				String type;
				if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") || extension.equals("xmf") || extension.equals("ogg") || extension.equals("wav") || extension.equals("amr")) {
					type = "audio";
				} else if (extension.equals("3gp") || extension.equals("mp4")) {
					type = "video";
				} else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp")) {
					type = "image";
				} else if (extension.equals("apk")) {
					type = "application/vnd.android.package-archive";
				} else if (extension.equals("txt") || extension.equals("java")) {
					type = "text";
				} else {
					type = "*";
				}
				String mimeType = !extension.equals("apk") ? type + "/*" : type;
				intent.setDataAndType(Uri.fromFile(file), mimeType);
				owner.context.startActivity(intent);
			} else if ((urlView.getText().toString() != null) && !urlView.getText().toString().isEmpty()) {
				if (CommonUtil.isNetworkAvailable(owner.context)) { // 网络可用
					try {
						// 最多同时下载2个文件
						if(AppConfig.downloadTasks.size() < 2) {
							// The request uses the encoded url, but the file is saved under
							// /alvovia/<loginId>/M_<mid>/ with the unencoded name.
							downloadId = downloader.enqueue(encodeUrl(urlView.getText().toString()), "/alvovia/" + AppConfig.loginId + "/M_" + midView.getText().toString() + "/", urlView.getText()

															.toString().substring(urlView.getText().toString().lastIndexOf("/") + 1));
							cancelButton = (Button) view.findViewById(R.id.cancelDownload);
							starParentLayout = (RelativeLayout) view.findViewById(R.id.starparent);
							progressBar = (ProgressBar) view.findViewById(R.id.progressDataList);
							progressBar.setVisibility(View.VISIBLE);// 显示进度条
							
							// The tag joins both ids with a comma; for example, download 17 for
							// data id 305 gives "17,305".
							cancelButton.setTag(downloadId + "," + downFrame.getText().toString());
							cancelButton.setVisibility(View.VISIBLE);// 取消按钮显示

							// 隐藏星标区域
							starParentLayout.setVisibility(View.GONE);

							// 隐藏日期
							timeView = (TextView) view.findViewById(R.id.timeTv);
							timeView.setVisibility(View.GONE);

							// 异步线程
							DownloadProgressThread downloadThread = new DownloadProgressThread(owner, position, Integer.parseInt(((TextView) (downFrame)).getText().toString()), downloadId);
							downloadThread.start();
							// 保存视图，下载结束时恢复
							FileRow holder = new FileRow();
							holder.setDownloadId(Long.toString(downloadId));
							holder.setLoadingBar(progressBar);
							holder.setPrimaryButton(cancelButton);
							holder.setTitleView(timeView);
							holder.setContainer(starParentLayout);
							holder.setDid(downFrame.getText().toString());
							holder.setDownloadId(Long.toString(downloadId));
							// downFinishView comes from onItemClick; DownloadProgressHandler makes
							// it visible again on completion.
							holder.setIcon(downFinishView);
							// The row is registered last. The entry counts toward the two-download
							// limit, and onItemClick ignores the row until the handler removes it.
							AppConfig.downloadTasks.put(Integer.parseInt(((TextView) (downFrame)).getText().toString()), holder);
						} else {
							CommonUtil.showToast(owner.context, "下载队列已满，请稍后再试");
						}
						
					} catch (Exception e) {
						// Any exception from enqueue, encoding or view lookups is only printed,
						// and no toast is shown.
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView wi, View view, int position, long id) {
		localUrlView = (TextView) view.findViewById(R.id.localUrl);
		urlView = (TextView) view.findViewById(R.id.url);
		localThumbView = (TextView) view.findViewById(R.id.localThumbUrl);
		fileNameView = (TextView) view.findViewById(R.id.fileName);
		dataIdView = (TextView) view.findViewById(R.id.dataId);
		fileTypeView = (TextView) view.findViewById(R.id.fileType);
		midView = (TextView) view.findViewById(R.id.mid);
		fileSizeView = (TextView) view.findViewById(R.id.fileSize);
		downFinishView = (ImageView) view.findViewById(R.id.downfinish);

		// Rows with a download in progress ignore taps completely.
		if (AppConfig.downloadTasks.get(Integer.parseInt(dataIdView.getText().toString())) == null) {
			// The size comes from the fileSize view's tag, not its text. The limit is 5 * 1024 =
			// 5120 in that tag's unit, and the dialog text calls it 5MB.
			if (Integer.parseInt(fileSizeView.getTag().toString()) > 5 * 1024) {
				ConnectivityManager connectivityManager = (ConnectivityManager) owner.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				boolean wifiConnected = false;
				if (connectivityManager != null) {
					// Wi-Fi counts as connected only if some network has the type name "WIFI" and
					// is connected; with no ConnectivityManager it counts as absent.
					NetworkInfo netInforArray[] = connectivityManager.getAllNetworkInfo();
					if (netInforArray != null)
						for (int index = 0; index < netInforArray.length; index++)
							if (netInforArray[index].getTypeName().equals("WIFI") && netInforArray[index].isConnected()) {
								wifiConnected = true;
								break;
							}

				}
				if (!wifiConnected) {
					AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
					builder.setMessage("该文件超过5MB，建议WIFI时下载，是否继续下载？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new ConfirmDownloadListener(this, view, position));
					builder.setNegativeButton("取消", new DismissDialogListener(this));
					builder.create().show();
					// Returning here means the file action runs only if the user confirms, through
					// ConfirmDownloadListener.
					return;
				}
			}
			onFileClick(view, position); // 点击文件
		}
	}
}
