/*
 * Receives the result messages that LoadDataRunnable posts and updates the owning CompanyListView
 * on the thread that created this Handler. what 1 binds the new company list with single-expand
 * and customer-click listeners. 10 hands the ApiException to ApiErrorHandler, 11 shows a failure
 * toast, and 2 only ends the indicators. Each of these cases stops both the pull-down refresh and
 * load-more indicators, and other codes are ignored.
 */
package cn.alvovia.account;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.alvovia.activity.MainActivity;
import cn.alvovia.adapter.CompanyManageAdapter;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.ApiErrorHandler;
import cn.alvovia.util.CommonUtil;

final class ListHandler extends Handler
{

	ListHandler(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		// what 1 means the load succeeded. obj is the complete new list; it becomes owner.groups and
		// a fresh adapter is bound over it.
		case 1:
			MainActivity.updateBadges();
			owner.searchInput.setVisibility(View.VISIBLE);
			owner.groups = (java.util.List)message.obj;
			// A new adapter is built on every success so that it wraps the newly assigned groups
			// list and not the old one.
			owner.companyAdapter = new CompanyManageAdapter(owner.context, owner.groups, owner.activity);
			CompanyListView.expandableListView.setAdapter(owner.companyAdapter);
			CompanyListView.expandableListView.setCacheColorHint(Color.TRANSPARENT);
			CompanyListView.expandableListView.setOnGroupExpandListener(new SingleExpandListener(this));
			owner.pullDownView.onRefreshComplete();
			CompanyListView.expandableListView.setOnChildClickListener(new CustomerClickListener(this));
			owner.pullDownView.onLoadComplete();
			CommonUtil.showToast(owner.context, "\u66F4\u65B0\u5BA2\u6237\u4FE1\u606F\u6210\u529F");
			return;

		// obj holds the ApiException that LoadDataRunnable attached; a missing or different obj
		// would fail this cast.
		case 10:
			(new ApiErrorHandler(owner.context, (ApiException)message.obj)).handleError();
			owner.pullDownView.onRefreshComplete();
			owner.pullDownView.onLoadComplete();
			return;

		case 11:
			Toast.makeText(owner.context, "\u52A0\u8F7D\u5931\u8D25,\u8BF7\u91CD\u8BD5!", Toast.LENGTH_SHORT).show();
			owner.pullDownView.onRefreshComplete();
			owner.pullDownView.onLoadComplete();
			return;

		case 2:
			owner.pullDownView.onRefreshComplete();
			owner.pullDownView.onLoadComplete();
			return;
		}

	}

	final CompanyListView owner;
}
