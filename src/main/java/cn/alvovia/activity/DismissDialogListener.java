/*
 * Dialog button handler that only closes the dialog. The activity reference it stores is not read
 * by onClick.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final MessageContentActivity activity;

  DismissDialogListener(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
