package cn.alvovia.listviewutil;

import cn.alvovia.widget.Marker;

/**
 * PullDownExpandView 的监听: 下拉刷新; onRefreshComplete 在滚动到底部时调用
 */
public interface RefreshListener extends Marker {
	public void onPullDownRefresh();

	public void onRefreshComplete();
}
