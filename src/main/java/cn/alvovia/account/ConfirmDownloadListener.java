/*
 * Dialog button handler that closes the large-file warning, then runs the stored row's open or
 * download path through FileItemClickListener.onFileClick.
 */
package cn.alvovia.account;

import android.content.DialogInterface;
import android.view.View;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	final FileItemClickListener owner;
	
	  //确认下载事件
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The view and position are the ones captured when the dialog was built.
		owner.onFileClick(itemView, position);
	}

	private final View itemView;
	private final int position;
	
	ConfirmDownloadListener(FileItemClickListener fileitemclicklistener, View view, int position) {
		owner = fileitemclicklistener;
		itemView = view;
		this.position = position;
	}
}
