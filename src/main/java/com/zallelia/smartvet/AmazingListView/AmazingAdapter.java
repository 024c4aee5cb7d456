package com.zallelia.smartvet.AmazingListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer, OnScrollListener {

	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	/**
	 * The state of the pinned header for the first visible position:
	 * pushed up when that position is the last row of its section.
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
		if (position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof AmazingListView) {
			((AmazingListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// nothing to do: the header follows onScroll
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View res = getAmazingView(position, convertView, parent);
		bindSectionHeader(res, position, position == getPositionForSection(getSectionForPosition(position)));
		return res;
	}

	/** Paging hook that LabRequestDetailAdapter overrides; AmazingListView does not call it. */
	protected abstract void onNextPageRequested(int page);

	/** Shows or hides the section header inside the row view. */
	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	/** The row view without its section header. */
	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/** Fills the pinned header with the section of the given position. */
	public abstract void configurePinnedHeader(View header, int position, int alpha);

}
