/*
 * Stand-in for AndBase's pull-to-refresh view (com.ab.view.pullview), which no package registry
 * serves: a small working replacement with only the members this app calls.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout round one list: a pull down while the list is at its top calls
 * OnHeaderRefreshListener, a pull up while it is at its end calls OnFooterLoadListener. No further
 * pull is taken until onHeaderRefreshFinish or onFooterLoadFinish ends the one under way.
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private final int touchSlop;
	private float downY;
	/** 1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
	private int pull;
	private boolean loading;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshFinish() {
		loading = false;
	}

	public void onFooterLoadFinish() {
		loading = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		track(event);
		return pull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		return true;
	}

	private void track(MotionEvent event) {
		View list = getChildAt(0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (!loading && pull == 0 && list != null) {
				if (dy > touchSlop && !list.canScrollVertically(-1) && headerListener != null) {
					pull = 1;
				} else if (dy < -touchSlop && !list.canScrollVertically(1) && footerListener != null) {
					pull = -1;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pull != 0) {
				loading = true;
				if (pull == 1) {
					headerListener.onHeaderRefresh(this);
				} else {
					footerListener.onFooterLoad(this);
				}
			}
			pull = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			pull = 0;
			break;
		}
	}
}
