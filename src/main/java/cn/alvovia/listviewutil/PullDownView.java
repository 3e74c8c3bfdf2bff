/*
 * Pull-down container that adds a plain ListView child in its constructor. setOnPullDownListener
 * stores its listener in the inherited listener field, and getListView returns the inherited
 * listView field without a cast.
 */
package cn.alvovia.listviewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.alvovia.widget.PullDownListView;

/**
 * 下拉刷新列表, 内含一个 ListView
 */
public class PullDownView extends PullDownListView {

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new ListView(context));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	public ListView getListView() {
		return listView;
	}
}
