/*
 * Wraps a ListView under a hidden header bar, so that dragging down at the top of the list reveals
 * the bar and releasing it far enough starts a refresh. Touches pass through dispatchTouchEvent
 * into a GestureDetector whose onScroll calls moveHeader. moveHeader shifts header and list
 * together and records headerTop, so onLayout keeps that position. On release, handleRelease
 * either arms a refresh (state 3) or aims the header back at hidden, and hands a distance to the
 * scroller. moveHeader with ignoreState turns state 3 into loading (state 1) and notifies the
 * listener once the header reaches top 0; onRefreshComplete or onLoadComplete later returns state
 * to 0 and re-lays out with the header hidden.
 */
package cn.alvovia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.listviewutil.OnPullDownListener;
import cn.alvovia.listviewutil.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The view listens to its own gestures and to the arrow rotations. It must be built with an
 * AttributeSet, since the constructor reads it unchecked, and its second child must be a ListView
 * by the end of inflation.
 */
public class PullDownListView extends FrameLayout implements
GestureDetector.OnGestureListener, Animation.AnimationListener {

	/**
	 * Shared by every instance; it gives the month-day hour:minute suffix appended to the header
	 * texts.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	// 自定义刷新按钮的高度
	public static int barHeight = 0;

	/**
	 * Set in onFinishInflate from child 1 and null before that, so any method touching it must run
	 * after inflation.
	 */
	public ListView listView;

	// 上一个Y坐标点
	private float lastY;

	// 当前刷新状态
	int state;

	// 可以下拉
	boolean canPullDown = true;

	// 可以上推(底部加载条显示时, 见 setFooterHidden)
	boolean canPullUp = false;

	// 可以刷新
	boolean canRefresh = true;

	// Helpers
	private GestureDetector gestureDetector;
	/**
	 * Receives the release distance from handleRelease through startPull.
	 */
	private ScrollRunnable scroller;

	// Header
	private LinearLayout headerLayout;
	private TextView titleText;
	private FrameLayout arrowContainer;
	private ImageView arrowImage;
	private ProgressBar loadingBar;

	// 自定义顶部下拉条
	View headerBar;

	private String pullText; // 下拉时文本
	private String releaseText; // 释放刷新文本
	private String loadingText; // 正在加载数据文本
	private Animation rotateUp;
	private Animation rotateDown;
	/**
	 * The header top that onLayout uses; moveHeader copies the live top into it after each shift,
	 * so a relayout mid-drag does not snap the header back. A value of -barHeight means fully
	 * hidden.
	 */
	private int headerTop;
	/**
	 * The header top seen by the previous updateHeaderState call; comparing it with the current
	 * top tells which way the header crossed 0, and so which rotation to start.
	 */
	private int lastTop;

	// FotterView
	LinearLayout footerView;

	// 刷新条
	LinearLayout refreshView;
	private TextView refreshText;
	private ProgressBar refreshProgress;

	// 无数据显示
	LinearLayout headerView;

	// 是否添加空白头部视图,可通过属性 useempty 配置
	private boolean useEmpty = true;

	// Misc
	private int topOffset;
	/**
	 * When set, the next handleRelease only clears it and returns true, without moving the header.
	 */
	private boolean skipNext = false;
	/**
	 * While true, dispatchTouchEvent drops every event and returns false.
	 */
	private boolean disabled = false;

	// 页面滚动监听
	protected Marker listener;

	// touch事件控制
	boolean inTouch;
	private boolean pointerMoved = false;// 是否进行了滚动操作
	MotionEvent downEvent;
	Rect bounds = new Rect();
	/**
	 * Posted on each ACTION_DOWN and removed on the first ACTION_MOVE, so it runs only when the
	 * finger stays put past the long-press timeout plus 100 ms.
	 */
	private LongPressCheckRunnable longPressTask = new LongPressCheckRunnable(this);

	// 点击状态还原
	CancelTouchRunnable pendingTask = new CancelTouchRunnable(this);

	// Contants
	String tag = "PullDownListView";

	public PullDownListView(Context context, AttributeSet attrs) {

		super(context, attrs);

		// 自定义属性

		useEmpty = attrs.getAttributeBooleanValue(null, "useempty", true);

		gestureDetector = new GestureDetector(this); // 手势监测器
		scroller = new ScrollRunnable(this); // 下拉控制

		// Read on every construction into the static field, so all instances use the value loaded
		// last.
		barHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);

		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false);
		// Long presses are tracked through longPressTask instead of the detector.
		gestureDetector.setIsLongpressEnabled(false);
		// Start fully hidden: for a 60 px bar the header sits at -60, and onLayout puts the list
		// just below it at 0.
		headerTop = (-barHeight);
		lastTop = (-barHeight);

		// All three texts are the same string plus the construction time, e.g. "03-07 14:05". They
		// are replaced by setUpdateTime.
		pullText = getContext().getText(R.string.loading) .toString()+ dateFormat.format(new Date(System.currentTimeMillis()));
		releaseText = getContext().getText(R.string.loading) .toString()+ dateFormat.format(new Date(System.currentTimeMillis()));
		loadingText = getContext().getText(R.string.loading) .toString()+ dateFormat.format(new Date(System.currentTimeMillis()));
		rotateUp = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
		// Both rotations report to onAnimationEnd, which swaps the arrow drawable once a turn
		// finishes.
		rotateUp.setAnimationListener(this);
		rotateDown = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
		rotateDown.setAnimationListener(this);

		// 初始化顶部布局并且添加到当前布局中
		headerBar = LayoutInflater.from(getContext()).inflate(R.layout.refresh_bar, null);
		// Added first, so it is child 0; onScroll reads the header through that index and
		// onFinishInflate expects the list at index 1.
		this.addView(headerBar);
		headerLayout = (LinearLayout) headerBar;
		arrowContainer = (FrameLayout) getChildAt(0).findViewById(R.id.iv_content);

		// 添加箭头图标
		arrowImage = new ImageView(getContext());
		android.widget.FrameLayout.LayoutParams arrowParam = new android.widget.FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		arrowImage.setLayoutParams(arrowParam);
		arrowImage.setImageResource(R.drawable.arrow_down);
		arrowContainer.addView(arrowImage);

		// 添加进度条
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		loadingBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmallInverse);
		loadingBar.setIndeterminate(false);
		int p = getResources().getDimensionPixelSize(R.dimen.updatebar_padding);
		loadingBar.setPadding(p, p, p, p);
		loadingBar.setLayoutParams(params);
		arrowContainer.addView(loadingBar);

		// 添加标题
		titleText = (TextView)this.findViewById(R.id.tv_title);
	}

	/**
	 * Shifts header and list together by -y pixels, where y is a scroll distance and positive
	 * means the finger moved up. It returns true when the move counts as a header drag, which
	 * dispatchTouchEvent uses to keep the move from the list. With ignoreState, the header top may
	 * not go below topOffset; otherwise a loading header cannot be pulled past top 0, and any
	 * overshoot above -barHeight snaps back.
	 */
	final boolean moveHeader(float y, boolean ignoreState) {
		boolean shouldReturn = false;
		// Pushing up while the header is already fully hidden moves nothing and returns false,
		// leaving the move to the list.
		if ((((y > 0)) && ((headerLayout.getTop()) == ((-barHeight))))) {
			headerTop = (-barHeight);
		} else if (ignoreState) {
			// Clamp so the new top is never less than topOffset: with topOffset -60, top -30 and y
			// 40 the move would reach -70, so y becomes 30 and the header lands on -60.
			if (headerLayout.getTop() - y < topOffset) {
				y = headerLayout.getTop() - topOffset;
			}
			headerLayout.offsetTopAndBottom((int) -y);
			listView.offsetTopAndBottom((int) -y);
			headerTop = headerLayout.getTop();
			// Only the armed state 3 with topOffset 0 becomes loading, and only once the header
			// sits exactly at 0. The listener is told through OnPullDownListener if it implements
			// it, or else as a RefreshListener.
			if (topOffset == 0 && headerLayout.getTop() == 0 && state == 3) {
				state = 1;
				titleText.setText(loadingText);
				loadingBar.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.INVISIBLE);
				if (listener instanceof OnPullDownListener) {
					((OnPullDownListener) listener).onRefresh();
				} else if (listener != null) {
					((RefreshListener) listener).onPullDownRefresh();
				}
			}
			invalidate();
			updateHeaderState();
			shouldReturn = true;
		} else {
			// Outside loading, any move applies; while loading, pulling down is handled in the
			// next branch so the header stops at 0.
			if (!((state == 1) && (y <= 0))) {
				headerLayout.offsetTopAndBottom((int) (-y));
				listView.offsetTopAndBottom((int) (-y));
				headerTop = headerLayout.getTop();
			} else if ((state == 1) && (y < 0)
					&& (headerLayout.getTop() <= 0)) {
				// Cap the pull at 0: top -10 with y -25 would reach 15, so y becomes -10.
				if (headerLayout.getTop() - y > 0) {
					y = headerLayout.getTop();
				}
				headerLayout.offsetTopAndBottom((int) (-y));
				listView.offsetTopAndBottom((int) (-y));
				headerTop = headerLayout.getTop();
			}
			// A fast upward push can carry the header past hidden. Both views move back by the
			// excess: top -80 with barHeight 60 gives t = 20. The method then returns false so the
			// list can take over.
			if (((y > 0)) && ((headerLayout.getTop()) <= ((-barHeight)))) {
				headerTop = ((int)(-barHeight));
				float t = (-barHeight) - headerLayout.getTop();
				headerLayout.offsetTopAndBottom((int) t);
				listView.offsetTopAndBottom((int) t);
				headerTop = headerLayout.getTop();
				// 快速下拉的状态点捕捉
				updateHeaderState();
				invalidate();
			} else {
				updateHeaderState();
				invalidate();
				shouldReturn = true;
			}
		}
		return shouldReturn;
	}

	/**
	 * Keeps arrow, spinner and text in step with the header top while not loading. Rising above 0
	 * starts rotateUp unless state is 2, dropping below 0 starts rotateDown, and a top of exactly
	 * 0 changes nothing. lastTop is updated in every state.
	 */
	void updateHeaderState() {
		if (state != 1) {
			if (headerLayout.getTop() < 0) {
				arrowImage.setVisibility(View.VISIBLE);// 显示箭头图标
				loadingBar.setVisibility(View.INVISIBLE);// 隐藏进度条
				titleText.setText(pullText);// 设置为下拉文本
				if (lastTop >= 0) {
					if (state != 2) {
						arrowImage.startAnimation(rotateUp);
					}
				}
			} else if (headerLayout.getTop() > 0) {
				titleText.setText(releaseText + "");
				loadingBar.setVisibility(View.INVISIBLE);
				arrowImage.setVisibility(View.VISIBLE);
				if (lastTop <= 0) {
					arrowImage.startAnimation(rotateDown);
				}
			}
		}
		lastTop = headerLayout.getTop();
	}

	/**
	 * Decides where the header goes after the finger lifts. Released below 0, it arms a refresh:
	 * state 3, topOffset 0, and the current top as the scroller distance. Otherwise topOffset
	 * becomes -barHeight so ignoreState moves stop at hidden, and the scroller gets barHeight.
	 */
	private boolean handleRelease() {
		boolean shouldResetView = false;
		if (skipNext) {
			skipNext = false;
			shouldResetView = true;
		} else {
			if (headerLayout.getTop() > 0) {
				state = 3;
				topOffset = 0;
				scroller.startPull(headerLayout.getTop());
				// force refresh
			} else {
				topOffset = -barHeight;
				scroller.startPull(barHeight);
			}

			invalidate();
		}
		return shouldResetView;
	}

	/**
	 * Puts the footer bar into loading and disables it, so its click listener does not fire until
	 * onLoadComplete re-enables it. It needs refreshView, so it may only run after inflation. A
	 * RefreshListener is sent onRefreshComplete here.
	 */
	public final void showLoading() {
		refreshView.setEnabled(false);
		state = 1;
		refreshProgress.setVisibility(View.VISIBLE);
		refreshText.setText(R.string.loading);
		if (this.listener instanceof OnPullDownListener) {
			((OnPullDownListener) listener).onLoadMore();
		} else if (this.listener != null) {
			((RefreshListener) listener).onRefreshComplete();
		}
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void enableRefresh(boolean enabled) {
		canPullDown = enabled;
	}

	/**
	 * 设置顶部刷新条显示的最近更新时间
	 */
	public void setUpdateTime(String time) {
		// Only the texts are kept (the list pages call this from their worker threads); the header
		// shows them on the next drag, in updateHeaderState.
		pullText = releaseText = loadingText = getContext().getText(R.string.loading) + time;
	}

	/**
	 * 显示顶部刷新条并通知监听开始刷新
	 */
	public void startRefresh() {
		// moveHeader(0, true) relies on the clamp there: from a hidden top of -60, y becomes -60
		// and the header lands on 0. With state 3 and topOffset 0, loading starts and the listener
		// is notified at once.
		state = 3;
		topOffset = 0;
		moveHeader(0, true);
	}

	/**
	 * 刷新结束: 收起顶部刷新条
	 */
	public void onRefreshComplete() {
		// requestLayout makes onLayout place the header back at -barHeight, replacing the offsets
		// moveHeader applied.
		state = 0;
		headerTop = -barHeight;
		lastTop = -barHeight;
		requestLayout();
	}

	/**
	 * 加载结束: 底部加载条复原, 顶部刷新条一并收起
	 */
	public void onLoadComplete() {
		refreshView.setEnabled(true);
		refreshProgress.setVisibility(View.GONE);
		refreshText.setText("更多");
		// Also collapses the header, so state returns to 0 as well.
		onRefreshComplete();
	}

	/**
	 * 没有更多数据时隐藏底部加载条
	 */
	public void setFooterHidden(boolean hidden) {
		canPullUp = !hidden;
		// Removing first keeps repeated calls with false from adding the footer twice.
		listView.removeFooterView(refreshView);
		if (!hidden) {
			listView.addFooterView(refreshView);
		}
	}

	/**
	 * Every event goes to the gesture detector before the code decides whether the children see
	 * it; handled is true only when onScroll took the move as a header drag. Events that get past
	 * the early checks return true, so this view keeps the gesture even when children do not.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 不可进行操作
		if (disabled) {
			return false;
		}
		float y = ev.getY();
		int act = ev.getAction();
		// While inTouch is set, any event other than ACTION_DOWN is refused with false.
		if (inTouch && act != MotionEvent.ACTION_DOWN) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			inTouch = true;
		}

		boolean handled = gestureDetector.onTouchEvent(ev);// 判断用户是否进行了滑动操作

		switch (act) {
			case MotionEvent.ACTION_DOWN: {
				downEvent = ev;
				lastY = y;
				inTouch = false;
				postDelayed(longPressTask,ViewConfiguration.getLongPressTimeout() + 100);
				pointerMoved = false;
				super.dispatchTouchEvent(ev);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// A positive sub means the finger moved up, the same sign as the detector's
				// distanceY.
				float sub = lastY - y;
				lastY = y;
				if (!pointerMoved) {
					removeCallbacks(longPressTask); // 如果移动了一定距离,把长按事件取消
					pointerMoved = true;
				}
				// With no header drag and the header fully hidden, the list scrolls normally; an
				// exception from a child is printed and the event still counts as consumed.
				if (!handled && headerLayout.getTop() == -barHeight) {
					try {
						return super.dispatchTouchEvent(ev);
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				} else if (handled && listView.getTop() > 0 && sub < 0) {
					// not in normal state
					ev.setAction(MotionEvent.ACTION_CANCEL);
					// Once the header shows and the finger moves down, the children get a cancel,
					// so a pressed row is released and the list does not scroll too. Other
					// header-drag moves are not passed on at all.
					super.dispatchTouchEvent(ev);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				boolean shouldSkip = false;
				// True when the lift point falls within the list's current vertical span.
				if (listView.getTop() <= ev.getY() && ev.getY() <= listView.getBottom()) {
					shouldSkip = true;
				}
				if ((!handled && (headerLayout.getTop() == -barHeight) && shouldSkip)
						|| (state == 1)) {
					// A plain tap on the list with the header hidden, or any lift while loading,
					// reaches the children unchanged.
					super.dispatchTouchEvent(ev);
					break;
				}
				// Every other lift settles the header without forwarding the event to the
				// children.
				handleRelease();
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				// A cancelled gesture settles the header just as a lift would, and is still
				// forwarded so the children reset.
				handleRelease();
				super.dispatchTouchEvent(ev);
				break;
			}
		}
		return true;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// Picks the arrow from the final top. Above 0 gives arrow_down. From 0 down gives
		// arrow_up, except a top of exactly 0 with a positive lastTop, which gives arrow_down. For
		// example, top 15 gives arrow_up and top -5 gives arrow_down.
		int t = headerLayout.getTop();
		if (t < 0) {
			arrowImage.setImageResource(R.drawable.arrow_down);
		} else {
			if (t <= 0 && t < lastTop) {
				arrowImage.setImageResource(R.drawable.arrow_down);
			} else {
				arrowImage.setImageResource(R.drawable.arrow_up);
			}
		}
	}
	@Override
	public void onAnimationRepeat(Animation arg0) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false means the detector reports ACTION_DOWN as not handled.
		return false;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The second child is the list that PullDownView / PullDownExpandView add in their
		// constructors; child 0 is the header added by this constructor.
		listView = (ListView) this.getChildAt(1);
		
		 // 加载空视图
		 footerView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.empty_main, null);
		 
		// 设置刷新区域视图
		refreshView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ref2, null);
		refreshText = (TextView) refreshView.findViewById(R.id.ref);
		refreshProgress = (ProgressBar) refreshView.findViewById(R.id.refbar);
		refreshProgress.setVisibility(View.GONE);
		
		// 设置无数据融合
		if (useEmpty) {
			// With useempty left true, an extra header from empty_main sits above the list rows.
			headerView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.empty_main, null);
			listView.addHeaderView(headerView);
		}
		// footerView is always added; refreshView is only inflated here and joins the list through
		// setFooterHidden(false).
		listView.addFooterView(footerView);

		refreshView.setOnClickListener(new PullDownClickListener(this));
		listView.setOnScrollListener(new PullDownScrollListener(this));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int w, int h) {
		// 布局在组件垂直布局中的位置高度
		int headerHeight = headerTop;
		// Header and list take the measured width; the bounds passed in are not used.
		int offset = getMeasuredWidth();
		headerLayout.layout(0, headerHeight, offset, barHeight + headerHeight);
		int headerbot = barHeight + headerHeight;
		// The list keeps the full measured height and moves with the header. With barHeight 60 and
		// height 800, hidden gives header -60..0 and list 0..800, while headerTop 0 gives header
		// 0..60 and list 60..860, past the bottom edge.
		int listHeight = getMeasuredHeight() + headerHeight + barHeight;
		listView.layout(0, headerbot,offset, listHeight);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean shouldPull = true;
		boolean shouldReturn = false;
		// Damp the drag to 90%: a 20 px move down (distanceY -20) moves the header 18 px.
		float extra = (float) (distanceY * 0.9);
		// An empty list can always be pulled; otherwise only when row 0 is visible and its top is
		// flush with the list top.
		if (listView.getCount() != 0) {
			View firstChild = (View) listView.getChildAt(0);
			shouldPull = listView.getFirstVisiblePosition() == 0&& (firstChild != null && firstChild.getTop() == 0);
		}
		// 处于正常状态需要下拉
		if ((extra < 0 && shouldPull) || getChildAt(0).getTop() > -barHeight) {
			// Drag the header when pulling down at the very top, or in either direction whenever
			// the header is already partly shown.
			shouldReturn = moveHeader(extra, false);
		}
		return shouldReturn;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
