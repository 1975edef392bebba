/*
 * Pages a fixed list of views one to one, so position n shows the nth view added and the view
 * itself serves as the page key.
 */
package com.norreno.zyt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomViewPagerAdapterTwo extends PagerAdapter{
	private List<View> lsPageView = new ArrayList<View>();
	
	private Context context;
	public CustomViewPagerAdapterTwo(Context context)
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
		// Views added after the pager is attached count only once notifyDataSetChanged has been
		// called.
		return lsPageView.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View img = lsPageView.get(position);
		container.removeView(img);		
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {						
		View img = lsPageView.get(position);
		container.addView(img);

		return img;
	} 
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Comparing by identity works because instantiateItem returns the view itself as the page
		// key.
		return view == obj;
	}

}
