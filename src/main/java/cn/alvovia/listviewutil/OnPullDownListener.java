/*
 * Extending Marker lets this listener share the listener field that the pull-down views inherit.
 */
package cn.alvovia.listviewutil;

import cn.alvovia.widget.Marker;

/**
 * PullDownView 的监听: 下拉刷新和滚动到底部加载更多
 */
public interface OnPullDownListener extends Marker {
	public void onRefresh();

	public void onLoadMore();
}
