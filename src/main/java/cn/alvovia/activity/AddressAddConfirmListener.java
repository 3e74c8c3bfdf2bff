/*
 * Handles a dialog button: dismisses the dialog first, then runs a new SaveEmployeeTask for the
 * invite activity through showDefaultProgressIfConnected.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class AddressAddConfirmListener
  implements DialogInterface.OnClickListener
{
  final InviteInfoActivity activity;

  AddressAddConfirmListener(InviteInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    new SaveEmployeeTask(this.activity, this.activity.context).showDefaultProgressIfConnected();
  }
}
