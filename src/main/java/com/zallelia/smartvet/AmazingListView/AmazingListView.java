/*
 * Draws a header view over the top of the list showing the section of the first visible row, and
 * slides it up and fades it out as the next section arrives. setAdapter registers the
 * AmazingAdapter as the scroll listener, so every scroll calls configureHeaderView, which asks the
 * adapter for the header state and places the header. onMeasure and onLayout size and position the
 * header, and dispatchDraw paints it after the rows. Nothing is pinned until setPinnedHeaderView
 * has supplied a view.
 */
package com.zallelia.smartvet.AmazingListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose top section header stays pinned over the rows while they scroll.
 * Needs an AmazingAdapter.
 */
public class AmazingListView extends ListView {

	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	private AmazingAdapter adapter;

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast throws a ClassCastException for any adapter that is not an AmazingAdapter.
		this.adapter = (AmazingAdapter) adapter;
		super.setAdapter(adapter);
		// This registration is what drives configureHeaderView on every scroll. A later call to
		// setOnScrollListener would replace it.
		setOnScrollListener(this.adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	public void configureHeaderView(int position) {
		// With no header view or no visible rows there is nothing to pin, so the header is hidden.
		if (mHeaderView == null || getChildCount() == 0) {
			mHeaderViewVisible = false;
			return;
		}

		switch (adapter.getPinnedHeaderState(position)) {
			case AmazingAdapter.PINNED_HEADER_GONE:
				mHeaderViewVisible = false;
				break;

			case AmazingAdapter.PINNED_HEADER_VISIBLE:
				adapter.configurePinnedHeader(mHeaderView, position, 255);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;

			case AmazingAdapter.PINNED_HEADER_PUSHED_UP:
				// the last row of a section pushes the header up as it leaves
				int bottom = getChildAt(0).getBottom();
				// With a 40 px header and the first row's bottom at 25, y is -15 and alpha is
				// 255*25/40 = 159. Once the bottom is at 40 or more, y is 0 and alpha is the full
				// 255.
				int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
				int alpha = 255 * (mHeaderViewHeight + y) / mHeaderViewHeight;
				adapter.configurePinnedHeader(mHeaderView, position, alpha);
				if (mHeaderView.getTop() != y) {
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				}
				mHeaderViewVisible = true;
				break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

}
