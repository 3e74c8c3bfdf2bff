/*
 * Builds a row of 10 by 10 dots inside a given layout, and switches their backgrounds so that one
 * index shows a different drawable from the rest. Construction fills the dots list and the
 * container's children together, and selectDot later looks the views up in that list by index.
 */
package cn.alvovia.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.alvovia.R;

import java.util.ArrayList;

/**
 * 点式指示标签
 */
public final class DotIndicator {

	private ArrayList dots = new ArrayList();
	private Activity activity = null;
	private LinearLayout container;
	private int count = 0;

	/**
	 * Hidden so that every instance gets an activity, a container and a count.
	 */
	@SuppressWarnings("unused")
	private DotIndicator() {
	}

	/**
	 * @param activity
	 *            Activity 上下文
	 * @param container
	 *            父容器
	 * @param count
	 *            点的数量
	 */
	public DotIndicator(Activity activity, LinearLayout container, int count) {
		this.activity = activity;
		this.count = count;
		this.container = container;
		initDots();
	}

	/**
	 * 初始化点
	 */
	private void initDots() {
		// A count of zero or less adds no views.
		if (count > 0) {
			LinearLayout.LayoutParams params;
			ImageView view;
			for (int i = 0; i < count; i++) {
				params = new LinearLayout.LayoutParams(10, 10);
				view = new ImageView(activity);
				params.setMargins(0, 0, 5, 0);
				view.setLayoutParams(params);
				// The first dot starts as dot_none and the rest as dot_selected, the same state
				// selectDot(0) produces.
				if (i == 0) {
					view.setBackgroundResource(R.drawable.dot_none);
				} else {
					view.setBackgroundResource(R.drawable.dot_selected);
				}

				this.container.addView(view);
				dots.add(view);
			}
		}
	}

	/**
	 * 选择指定点
	 * 
	 * @param index
	 *            指定点序号
	 */
	public final void selectDot(int index) {
		// The loop bound is the container's child count, which matches dots only while the
		// container holds nothing else; an index out of range leaves every dot as dot_selected.
		int c = this.container.getChildCount();
		for (int i = 0; i < c; i++) {
			if (i == index) {
				((View) dots.get(i)).setBackgroundResource(R.drawable.dot_none);
			} else {
				((View) dots.get(i))
						.setBackgroundResource(R.drawable.dot_selected);
			}
		}
	}
}
