/*
 * Pull-to-refresh container that inserts an inflated header as child 0, hidden by a negative top
 * margin equal to its height, and treats child 1 as the content. onInterceptTouchEvent takes over
 * a downward drag once it passes the touch slop while the content is at its top. onTouchEvent then
 * moves the header by half the drag and switches between normal and ready. Releasing in the ready
 * state calls startRefresh, which pins the header open and calls the listener. While refreshing,
 * every touch passes through until finishRefresh resets the state and offset.
 */
package com.evlenix.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlenix.strate.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新容器：布局里包住一个列表（ListView 等），列表在顶部时向下拉，头部（refresh_top_item）
 * 露出；拉过头部高度后松开即进入刷新状态并回调 RefreshListener.onRefresh，数据回来后调用
 * finishRefresh 收起头部并记下刷新时间。加载更多由各列表自己的底部按钮或滚动监听处理。
 */
public class RefreshView extends LinearLayout {

	/** 头部高度（dp） */
	private static final int HEADER_HEIGHT_DP = 60;

	private static final int STATE_NORMAL = 0;// 下拉中，距离不够
	private static final int STATE_READY = 1;// 松开即刷新
	private static final int STATE_REFRESHING = 2;// 刷新中

	private View header;
	private ImageView arrow;
	private ProgressBar progress;
	private TextView hint;
	private TextView time;
	/**
	 * Header height in pixels: 60 dp times density, rounded. At density 2 this is 120 px, which is
	 * also the pull offset needed to reach the ready state.
	 */
	private int headerHeight;
	private int touchSlop;

	/**
	 * Changed only through showState, which also updates the arrow, spinner and hint to match.
	 */
	private int state = STATE_NORMAL;
	/**
	 * Reference Y for the current gesture. It is reset on down and again when a drag starts, so
	 * header offsets are measured from where dragging began, not from the first touch.
	 */
	private float downY;
	/**
	 * True once a downward pull past the slop has been recognised in the current gesture; only
	 * then do moves shift the header and can a release start a refresh.
	 */
	private boolean dragging;
	private RefreshListener listener;

	public RefreshView(Context context) {
		super(context);
		init(context);
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		// Inflated with this view as parent but not attached, so its layout params are resolved;
		// addView then places it at index 0.
		header = LayoutInflater.from(context).inflate(R.layout.refresh_top_item, this, false);
		arrow = (ImageView) header.findViewById(R.id.refresh_arrow);
		progress = (ProgressBar) header.findViewById(R.id.refresh_progress);
		hint = (TextView) header.findViewById(R.id.refresh_hint);
		time = (TextView) header.findViewById(R.id.refresh_time);
		// 头部放在最前面，负的上边距把它藏在容器上方；布局里的子控件排在它后面
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(header, 0, lp);
		showState(STATE_NORMAL);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 数据加载结束（成功或失败）时调用：收起头部，记下本次更新时间。
	 */
	public void finishRefresh() {
		// Clearing the drag and leaving the refreshing state here turns touch handling back on,
		// since both touch methods ignore events while refreshing.
		dragging = false;
		showState(STATE_NORMAL);
		setHeaderOffset(0);
		String now = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
		time.setText(getContext().getString(R.string.last_time) + now);
		time.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a refresh, every event goes to the children, so the list stays scrollable and the
		// header cannot be dragged.
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 只有向下拉并且列表已在顶部时才接管触摸
			if (ev.getY() - downY > touchSlop && !canContentScrollUp()) {
				// Restarting the reference here makes the header begin at offset zero instead of
				// jumping by the slop distance.
				downY = ev.getY();
				dragging = true;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 列表为空等情况下触摸直接落到这里
			downY = ev.getY();
			dragging = false;
			// Returning true on down keeps the later moves of this gesture coming to this method.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (!dragging) {
				if (dy > touchSlop && !canContentScrollUp()) {
					downY = ev.getY();
					dragging = true;
				}
				// Still consumes the move while waiting for the slop, so the gesture is not handed
				// on.
				return true;
			}
			// 拉动距离减半，手感更重
			int offset = (int) Math.max(0, dy / 2);
			// With a 120 px header, a 200 px drag gives offset 100 (normal) and a 240 px drag
			// gives 120 (ready); dragging back above the start point clamps the offset to 0.
			setHeaderOffset(offset);
			showState(offset >= headerHeight ? STATE_READY : STATE_NORMAL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release without a started drag, or below the header height, snaps the header back.
			// A cancel while in the ready state also starts a refresh.
			if (dragging && state == STATE_READY) {
				startRefresh();
			} else {
				setHeaderOffset(0);
				showState(STATE_NORMAL);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	/** 进入刷新状态：头部完整停在顶部并通知监听者 */
	private void startRefresh() {
		showState(STATE_REFRESHING);
		// The state is set before the listener runs, so a listener that calls finishRefresh
		// straight away is not overwritten.
		setHeaderOffset(headerHeight);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/** 头部露出的高度，0 为完全隐藏 */
	private void setHeaderOffset(int offset) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		// Offset 0 gives a margin of -headerHeight (hidden) and offset headerHeight gives 0 (fully
		// shown); larger offsets push the header and the content further down.
		lp.topMargin = offset - headerHeight;
		header.setLayoutParams(lp);
	}

	private void showState(int newState) {
		state = newState;
		switch (newState) {
		case STATE_READY:
			arrow.setVisibility(View.VISIBLE);
			arrow.setImageResource(R.drawable.arrow_up);
			progress.setVisibility(View.GONE);
			hint.setText(R.string.loosen_refresh);
			break;
		case STATE_REFRESHING:
			arrow.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			hint.setText(R.string.refreshing);
			break;
		default:
			arrow.setVisibility(View.VISIBLE);
			arrow.setImageResource(R.drawable.arrow_down);
			progress.setVisibility(View.GONE);
			hint.setText(R.string.arrow_down_update);
			break;
		}
	}

	/**
	 * 内容是否还能向上滚（即没在顶部）。内容取头部之后的第一个子控件，它若只是外层容器，
	 * 就取其中的第一个列表或 ScrollView。
	 */
	private boolean canContentScrollUp() {
		// With only the header present there is no content, so pulls are always allowed.
		if (getChildCount() < 2) {
			return false;
		}
		View target = findScrollable(getChildAt(1));
		if (target == null) {
			target = getChildAt(1);
		}
		if (target instanceof AbsListView) {
			AbsListView list = (AbsListView) target;
			// An empty list counts as being at the top. Otherwise the list is scrolled if the
			// first visible row is past position 0 or the top row sits above the top padding.
			return list.getChildCount() > 0
					&& (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop());
		}
		// Other views, including a ScrollView, use the platform's upward-scroll check.
		return target.canScrollVertically(-1);
	}

	private View findScrollable(View v) {
		// Searches depth-first in child order. The first AbsListView or ScrollView found wins, and
		// null means there is none under v.
		if (v instanceof AbsListView || v instanceof ScrollView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findScrollable(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public interface RefreshListener {
		/** 下拉松开后调用，数据回来后请调用 view.finishRefresh() */
		void onRefresh(RefreshView view);
	}
}
