/*
 * Dialog button handler that closes the dialog and then downloads the FileRow captured at
 * construction, the same call AttachmentClickListener makes when no size warning applies.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

import cn.alvovia.attachment.FileRow;

final class ConfirmDownloadListener
  implements DialogInterface.OnClickListener
{
  final MessageContentActivity activity;
  private final FileRow item;

  ConfirmDownloadListener(MessageContentActivity paramMessageContentActivity, FileRow paramFileRow)
  {
    this.activity = paramMessageContentActivity;
    this.item = paramFileRow;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.activity.downloadAttachment(this.item);
  }
}
