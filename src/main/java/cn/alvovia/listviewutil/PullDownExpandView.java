/*
 * Pull-down container whose constructor adds an ExpandableListView child and whose setter stores a
 * RefreshListener in the inherited listener field. getListView casts the inherited listView field,
 * so it throws ClassCastException if that field holds a plain ListView.
 */
package cn.alvovia.listviewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import cn.alvovia.widget.PullDownListView;

/**
 * 下拉刷新列表, 内含一个 ExpandableListView
 */
public class PullDownExpandView extends PullDownListView {

	public PullDownExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new ExpandableListView(context));
	}

	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	public ExpandableListView getListView() {
		return (ExpandableListView) listView;
	}
}
