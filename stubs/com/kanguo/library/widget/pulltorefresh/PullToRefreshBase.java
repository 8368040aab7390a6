// Stand-in for the maker's base library (com.kanguo.library): frame holding a refreshable view; a downward
// pull of at least 60dp while that view is at its top fires the refresh listener.
package com.kanguo.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	private final T mRefreshableView;
	private final int mTouchSlop;
	private final int mThreshold;
	private boolean mEnabled = true;
	private boolean mDragging;
	private float mStartY;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		mRefreshableView = createRefreshableView(context);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Called from the constructor: must not use the subclass's own fields. */
	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view is scrolled to its top. */
	protected boolean isReadyForPull() {
		return mRefreshableView.getScrollY() == 0;
	}

	/** Children declared in a layout go into the refreshable view when it can hold them. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
		mListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
		mListener = null;
	}

	public void onRefreshComplete() {
		mRefreshableView.setTranslationY(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && ev.getY() - mStartY > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mEnabled) {
			return super.onTouchEvent(ev);
		}
		float dy = ev.getY() - mStartY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mDragging = false;
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && dy > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			if (mDragging) {
				mRefreshableView.setTranslationY(Math.max(0, dy) / 2);
			}
			return true;
		case MotionEvent.ACTION_UP:
			mRefreshableView.setTranslationY(0);
			if (mDragging && dy > mThreshold) {
				if (mListener != null) {
					mListener.onRefresh(this);
				} else if (mListener2 != null) {
					mListener2.onPullDownToRefresh(this);
				}
			}
			mDragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mRefreshableView.setTranslationY(0);
			mDragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
