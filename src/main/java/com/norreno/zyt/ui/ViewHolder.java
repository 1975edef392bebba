/*
 * Caches the child views of one inflated list row, so each findViewById runs once per row. get
 * either inflates a new row and stores the holder in the row's tag, or recovers the holder from a
 * recycled row's tag. The setters look views up through getView and return the holder so calls can
 * be chained.
 */
package com.norreno.zyt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * 列表项的控件缓存
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final Context mContext;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mContext = context;
		this.mPosition = position;
		// attachToRoot is false so the parent's layout params apply without adding the row to the
		// parent; the adapter returns the row instead.
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// The tag is cast without a check, so every recycled row must have been created by this
		// class.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// Cache keyed by view id; an id not found stores null, so it is searched for again on the
		// next call.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type fails with ClassCastException
		// at the caller's assignment.
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// A null, empty or whitespace-only url clears the image, so a recycled row does not keep
		// the previous row's picture.
		if (url == null || url.trim().length() == 0) {
			view.setImageDrawable(null);
		} else {
			Picasso.with(mContext).load(url).into(view);
		}
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setVisible(int viewId) {
		return setVisibility(viewId, View.VISIBLE);
	}

	public ViewHolder setInvisible(int viewId) {
		return setVisibility(viewId, View.INVISIBLE);
	}

	public ViewHolder setTag(int viewId, Object tag) {
		getView(viewId).setTag(tag);
		return this;
	}
}
