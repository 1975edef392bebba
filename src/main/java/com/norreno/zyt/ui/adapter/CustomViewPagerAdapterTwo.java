/*
 * Pages through views the caller adds, in order, with addPageView. It attaches the stored view in
 * instantiateItem and detaches it in destroyItem. Unlike CustomViewPagerAdapter it loads no
 * images.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomViewPagerAdapterTwo extends PagerAdapter {
    private Context context;
    private List<View> lsPageView = new ArrayList<View>();

    public CustomViewPagerAdapterTwo(Context context) {
        this.context = context;
    }

    public void addPageView(android.view.View v) {
        lsPageView.add(v);
    }

    public List<View> getPageViews() {

        return this.lsPageView;
    }

    @Override
    public int getCount() {
        return lsPageView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View img = lsPageView.get(position);
        container.removeView(img);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View object is reused each time its page comes back, so it must have no parent
        // when it is added here.
        View img = lsPageView.get(position);
        container.addView(img);
        return img;
    }

}
