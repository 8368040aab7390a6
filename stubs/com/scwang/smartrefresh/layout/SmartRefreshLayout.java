// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): plain stand-in; a pull down at the top refreshes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;

	public SmartRefreshLayout(Context context) {
		super(context);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
		return this;
	}

	/** Starts a refresh; the listener is called from the main queue (also when not yet attached). */
	public boolean autoRefresh() {
		// No header is shown or animated in this stub, unlike the library's autoRefresh.
		if (refreshing) {
			return false;
		}
		refreshing = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRefresh(SmartRefreshLayout.this);
				}
			}
		});
		return true;
	}

	@Override
	public SmartRefreshLayout finishRefresh() {
		// Only clears the flag in this stub; the library also animates its header closed.
		refreshing = false;
		return this;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pulled(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		pulled(ev);
		return true;
	}

	/** True once a downward move of 60dp starts while the content is at its top. */
	private boolean pulled(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
				&& ev.getY() - downY > 60 * getResources().getDisplayMetrics().density
				&& (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
			// This stub refreshes in the middle of the move, while the library waits for the
			// finger to be released past its header.
			autoRefresh();
			return true;
		}
		return false;
	}
}
