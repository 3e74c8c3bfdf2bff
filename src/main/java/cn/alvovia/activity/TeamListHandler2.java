/*
 * On success of its HandlerHelp request, opens MainListInfoActivity for module 100 with content
 * shown, sliding the new screen in from the right; doRequest itself does no work.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.HandlerHelp;

final class TeamListHandler2 extends HandlerHelp
{
  final TeamListActivity activity;

  protected TeamListHandler2(TeamListActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public final void onSuccess()
  {
    Intent intent = new Intent(this.activity, MainListInfoActivity.class);
    intent.putExtra("MODULE_KEY", 100);
    // A title extra on this activity's launching intent sets the global AppConfig.showTitle;
    // nothing here resets it.
    if (this.activity.getIntent().getStringExtra("title") != null)
      AppConfig.showTitle = true;
    intent.putExtra("showContent", true);
    this.activity.startActivity(intent);
    this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  @Override
  public final void doRequest()
  {
  }
}
