/*
 * On click, and only when the network is available, prepares the owner's add popup and drops it
 * down under the clicked view. On screens wider than 480 pixels it is shifted 320 pixels left.
 * With no network the click does nothing.
 */
package cn.alvovia.account;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cn.alvovia.util.CommonUtil;

final class PopupShowListener implements android.view.View.OnClickListener
{

	PopupShowListener(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final void onClick(View view)
	{
		WindowManager windowmanager = (WindowManager)owner.activity.getSystemService(Context.WINDOW_SERVICE);
		int i = windowmanager.getDefaultDisplay().getWidth();
		windowmanager.getDefaultDisplay().getHeight();
		if (CommonUtil.isNetworkAvailable(owner.context))
		{
			CompanyListView.prepareAddPopup(owner);
			if (i > 480)
				owner.addPopup.showAsDropDown(view, -320, 0);
			else
				owner.addPopup.showAsDropDown(view);
		}
	}

	final CompanyListView owner;
}
