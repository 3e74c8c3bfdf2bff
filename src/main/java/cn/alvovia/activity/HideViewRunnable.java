/*
 * Runnable that hides the AddressActivity letter overlay by setting it GONE. The byte constructor
 * only forwards to the private one.
 */
package cn.alvovia.activity;

final class HideViewRunnable
  implements Runnable
{
  final AddressActivity activity;

  private HideViewRunnable(AddressActivity paramAddressActivity)
  {
    this.activity = paramAddressActivity;
  }

  HideViewRunnable(AddressActivity paramAddressActivity, byte paramByte)
  {
    this(paramAddressActivity);
  }

  public final void run()
  {
    this.activity.letterOverlay.setVisibility(android.view.View.GONE);
  }
}
