/*
 * Pages a fixed list of views in an endless loop: the count is Integer.MAX_VALUE and each position
 * maps to a view by position modulo the list size. An image page that has no drawable yet gets one
 * loaded from a resource id kept in the view's tag.
 */
package com.norreno.zyt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norreno.zyt.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomViewPagerAdapter extends PagerAdapter{
	private List<View> lsPageView = new ArrayList<View>();
	
	private Context context;
	public CustomViewPagerAdapter(Context context)
	{
		this.context = context;
	}
	public void addPageView(View v)
	{
		lsPageView.add(v);
	}
	public List<View> getPageViews()
	{
		return lsPageView;
	}
	@Override
	public int getCount() {
		// Reported as effectively unlimited so the pager can keep scrolling; positions wrap in the
		// methods below.
		return Integer.MAX_VALUE;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int i = position%lsPageView.size();
		View img = lsPageView.get(i);
		container.removeView(img);		
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {						
		// With three views, position 7 maps to view 1. At least one view must be added before
		// paging starts, since the modulo of an empty list divides by zero.
		int i = position%lsPageView.size();
		View img = lsPageView.get(i);
		if(img instanceof ImageView)
		{
			ImageView _imgView = (ImageView)img;
			if(_imgView.getDrawable() == null)
			{
				// The tag stored under this key must hold an Integer drawable id; the load runs
				// only while the view still has no drawable.
				Integer drId = (Integer)img.getTag(R.drawable.ic_launcher);
    			Picasso.with(context).load(drId).into(_imgView);
			}
		}
		container.addView(img);

		return img;
	} 
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
