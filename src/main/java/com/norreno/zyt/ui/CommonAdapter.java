/*
 * Base list adapter that keeps one backing list and binds rows through ViewHolder. getView fetches
 * or inflates a row holder, records the bound position in mPosition, then hands the holder and
 * item to the subclass's convert. update and addData change that same list in place and then
 * refresh the list view.
 */
package com.norreno.zyt.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器，子类只需实现 convert
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected Context mContext;
	/**
	 * Never null after construction, because a null argument is replaced by an empty list, so
	 * update and addData can change it directly. A list passed in is shared, not copied.
	 */
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	/**
	 * 正在绑定的位置
	 */
	protected int mPosition;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		// Set before convert so subclasses can tell which row is being bound; it only holds
		// meaning during that call.
		mPosition = position;
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);

	/**
	 * 替换数据（传入自己的列表时保持不变）
	 */
	public void update(List<T> datas) {
		// Passing the adapter's own list skips clear, which would otherwise empty it before addAll
		// copied from it and leave nothing. A null list simply empties the adapter.
		if (datas != mDatas) {
			mDatas.clear();
			if (datas != null) {
				mDatas.addAll(datas);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 追加数据
	 */
	public void addData(List<T> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public List<T> getSourceData() {
		return mDatas;
	}
}
