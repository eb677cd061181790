/*
 * A ListView whose header grows as the user drags down at the top of the list. onTouchEvent tracks
 * the finger and resizes the header content. On a release past refreshHeight it enters the
 * refreshing state and calls the listener. The owner ends that state with stopRefresh; while it
 * lasts, the header is held at refreshHeight.
 */
package com.calravo.huanletao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.culiukeji.huanletao.R;

/**
 * A ListView with pull-to-refresh: pulling the top of the list down past the header's height and
 * letting go calls onRefresh; stopRefresh closes the header again.
 */
public class XListView extends ListView {
	private final View header;
	private final View headerContent;
	private final TextView hint;
	private final TextView time;
	private final int refreshHeight;
	private IXListViewListener listener;
	/**
	 * -1 means no finger position is being tracked yet.
	 */
	private float lastY = -1;
	/**
	 * While true, drags do not resize the header and a release leaves it open.
	 */
	private boolean refreshing;

	public interface IXListViewListener {
		void onRefresh();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		hint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		time = (TextView) header.findViewById(R.id.xlistview_header_time);
		// 60 dp in pixels: at density 2.0 the threshold is 120 px.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		addHeaderView(header);
		setHeaderHeight(0);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			hint.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
	}

	public void setRefreshTime(String text) {
		time.setText(text);
	}

	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Heights below 0 are clamped, so an upward drag can never give the layout a negative
		// height.
		headerContent.getLayoutParams().height = Math.max(0, height);
		headerContent.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN never reached this view, so the first move still has
		// a base.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (dy > 0 || headerHeight() > 0) && !refreshing) {
				// The finger's travel is divided by 1.8, so a 90 px drag grows the header by 50
				// px; while the header is open, upward moves (dy < 0) shrink it.
				setHeaderHeight(headerHeight() + (int) (dy / 1.8f));
				hint.setText(headerHeight() > refreshHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		default:
			// Every other action, not just ACTION_UP and ACTION_CANCEL, ends the gesture here.
			lastY = -1;
			if (!refreshing && headerHeight() > refreshHeight) {
				refreshing = true;
				hint.setText(R.string.xlistview_header_hint_loading);
				setHeaderHeight(refreshHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
