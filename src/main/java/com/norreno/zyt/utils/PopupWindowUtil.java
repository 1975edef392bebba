/*
 * Builds and drives one PopupWindow whose content is inflated from a layout and shown at the
 * bottom of the screen, and wires a trigger view so each tap on it toggles the popup.
 * createPopupWindow must run before the other popup members, because it alone sets mPopupWindow
 * and contentPopView, which show, showPopUp, dismiss, setCancel, findViewById and
 * bindClickListener read. Child views fetched by id are cached in a map, and the X and Y offsets
 * kept here are passed to showAtLocation on every show.
 */
package com.norreno.zyt.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.norreno.zyt.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class PopupWindowUtil {
	/**
	 * A dimension resource id, not pixels; createPopupWindow resolves it when the caller gives no
	 * usable height id.
	 */
	private static final int HEIGHT_DEFAULT_VALUE = R.dimen.popwindow_gridview_height;
	/**
	 * Pixel height from the last createPopupWindow call; stays 0 until then.
	 */
	private int mPopupWindowHeight = 0;
	private int mPopupWindowX = 0;
	/**
	 * Offset used with Gravity.BOTTOM; the constructor replaces this 0 with a resource dimension.
	 */
	private int mPopupWindowY = 0;
	
	public int getmPopupWindowHeight() {
		return mPopupWindowHeight;
	}

	public int getmPopupWindowY() {
		return mPopupWindowY;
	}

	public int getmPopupWindowX() {
		return mPopupWindowX;
	}
	
	public void setmPopupWindowX(int mPopupWindowX) {
		this.mPopupWindowX = mPopupWindowX;
	}

	public void setmPopupWindowY(int mPopupWindowY) {
		this.mPopupWindowY = mPopupWindowY;
	}

	private PopupWindow mPopupWindow;
	private View contentPopView;
	public View getContentPopView() {
		return contentPopView;
	}

	/**
	 * Keyed by view id; a lookup that finds nothing is cached as null, so later calls for that id
	 * return null without searching again.
	 */
	private Map<Integer,View> mMapCacheView = new LinkedHashMap<Integer, View>();
	
	private Context context;
	private View triggerView;

	public static PopupWindowUtil getNewInstance(Context context,View triggerView)
	{
		return new PopupWindowUtil(context,triggerView);
	}
	
	private PopupWindowUtil(Context context ,View triggerView)
	{
		this.context = context;
		this.triggerView = triggerView;
		// getDimension gives float pixels; the cast drops the fraction, so 120.75 becomes 120.
		mPopupWindowY = (int)context.getResources().getDimension(R.dimen.popwindow_location_y); 
	}
	
	public PopupWindow createPopupWindow(int layoutId, int dimenHeightId) 
	{
		contentPopView = LayoutInflater.from(context).inflate(layoutId, null);
		
		int heightResId = dimenHeightId;
		// An id of zero or below falls back to the default height resource.
		if(dimenHeightId<=0)
			heightResId = HEIGHT_DEFAULT_VALUE;
		mPopupWindowHeight = (int) context.getResources().getDimension(heightResId);  
		
		mPopupWindow = new PopupWindow(contentPopView,
				LayoutParams.MATCH_PARENT, mPopupWindowHeight, true);
		// A background drawable together with outside-touchable lets a tap outside the popup close
		// it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black_e_overlay)));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		
		// Replaces any click listener already on the trigger view, so its taps now toggle the
		// popup.
		triggerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopUp();
			}
		});
		return mPopupWindow;
	}
	
	private OnClickListener cancelClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mPopupWindow.isShowing())
			{
				mPopupWindow.dismiss();
			}
		}
	};
	
	public void setCancel(int resId)
	{
		View _cancel = findViewById(resId);
		_cancel.setOnClickListener(cancelClickListener);
	}
	
	public void setCancel(View view)
	{
		view.setOnClickListener(cancelClickListener);
	}
	
	/**
	 * T is fixed by the caller's assignment; a view of another type fails with ClassCastException
	 * at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int resId)
	{
		View v =null;
		if(mMapCacheView.containsKey(resId))
			v = mMapCacheView.get(resId);
		else {
			v = contentPopView.findViewById(resId);
			mMapCacheView.put(resId, v);
		}
		return (T) v;
	}
	
	public void bindClickListener(OnClickListener clickListener,int... resIds)
	{
		// A null or empty id list binds nothing.
		if (resIds != null && resIds.length > 0)
		{
			View v =null;
			for (int resId : resIds)
			{
				v = findViewById(resId);
				v.setOnClickListener(clickListener);
			}
		}
	}
	
	public void showPopUp()
	{
		// A call while the popup is visible closes it instead.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAtLocation(triggerView,
					Gravity.BOTTOM, mPopupWindowX, mPopupWindowY);
			mPopupWindow.update();

		}
	}
	
	/**
	 * Unlike showPopUp, a call while visible leaves the popup open.
	 */
	public void show()
	{
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(triggerView,
					Gravity.BOTTOM, mPopupWindowX, mPopupWindowY);
			mPopupWindow.update();
		}
	}
	
	public void dismiss()
	{
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
}
