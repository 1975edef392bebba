/*
 * A ListView that asks for more data when the user stops scrolling at the end. onScroll records
 * the last visible position and the total count. onScrollStateChanged calls onLoad when scrolling
 * is idle at the end and no load is running. loadComplete clears the flag and removes the footer.
 */
package com.norreno.zyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 上拉加载更多的ListView：停在最后一条时调用一次ILoadListener.onLoad，
 * 加载中显示底部提示，直到loadComplete。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	public interface ILoadListener {
		void onLoad();
	}

	private ILoadListener iLoadListener;
	private boolean isLoading;
	private int lastVisibleItem;
	private int totalItemCount;
	private TextView footer;

	public LoadListView(Context context) {
		super(context);
		init(context);
	}

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footer = new TextView(context);
		footer.setText("正在加载...");
		footer.setGravity(Gravity.CENTER);
		// The padding is in raw pixels, not dp.
		footer.setPadding(0, 20, 0, 20);
		setOnScrollListener(this);
	}

	public void setInterface(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	/** 加载完毕：去掉底部提示，可再次触发加载 */
	public void loadComplete() {
		isLoading = false;
		removeFooterView(footer);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// One past the last visible index, so it equals totalItemCount exactly when the last row
		// is on screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isLoading blocks a second onLoad until loadComplete; an empty list also qualifies, since
		// both counts are then 0, and the listener has to be set because it is called without a
		// null check.
		if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
			isLoading = true;
			// The footer cannot be selected, and while shown it adds one to totalItemCount.
			addFooterView(footer, null, false);
			iLoadListener.onLoad();
		}
	}
}
