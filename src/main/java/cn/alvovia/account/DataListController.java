/*
 * Sets up a data list screen in two steps: the constructor stores the context and activity, starts
 * the loading flag and click time at their defaults, and creates a handler and service. initView
 * then titles the screen, loads the attachments, binds them to the ListView through
 * DataListAdapter and attaches FileItemClickListener. The handler and the listener are both given
 * this controller, and the fields stay package-visible.
 */
package cn.alvovia.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.adapter.DataListAdapter;
import cn.alvovia.service.AttachmentListService;
import cn.alvovia.service.ListStore;

import java.util.List;

public final class DataListController extends BasePresenter
{

	public DataListController(Context context1, Activity activity1)
	{
		loading = false;
		lastClickTime = 0L;
		refreshHandler = new DownloadProgressHandler(this);
		context = context1;
		activity = activity1;
		dataService = new AttachmentListService(context);
	}

	/**
	 * Must run after the activity's layout is set, because tvTitle and listview are looked up here
	 * and a missing view would throw on first use.
	 */
	public final void initView()
	{
		((TextView)activity.findViewById(R.id.tvTitle)).setText(context.getResources().getString(R.string.data));
		// Replaces the service created in the constructor.
		dataService = new AttachmentListService(context);
		listView = (ListView)activity.findViewById(R.id.listview);
		attachmentStore = new ListStore(context);
		// Attachments are loaded on the calling thread for AppConfig.loginId and AppConfig.teamId.
		items = dataService.listAttachments(AppConfig.loginId, AppConfig.teamId);
		adapter = new DataListAdapter(context, items);
		listView.setAdapter(adapter);
		// A null divider removes the separator lines between rows.
		listView.setDivider(null);
		listView.setOnItemClickListener(new FileItemClickListener(this));
	}

	AttachmentListService dataService;
	ListView listView;
	ListStore attachmentStore;
	DataListAdapter adapter;
	List items;
	boolean loading;
	long lastClickTime;
	private Activity activity;
	Handler refreshHandler;


}
