/*
 * Pages through views the caller adds, in order, with addPageView. instantiateItem attaches the
 * stored view for a position and destroyItem detaches it, so each page is the same View object
 * every time and is never rebuilt. An ImageView with no drawable yet gets one loaded through
 * Picasso from a drawable resource id kept in its tag.
 */
package com.norreno.zyt.ui.adapter;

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
    private Context context;
    private List<View> lsPageView = new ArrayList<View>();
    public CustomViewPagerAdapter(Context context){
        this.context = context;
    }

    public void addPageView(android.view.View v){
        lsPageView.add(v);
    }

    public List<View> getPageViews(){

        return this.lsPageView;
    }

    @Override
    public int getCount() {
        return lsPageView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The object returned by instantiateItem is the page view itself, so identity is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View img = lsPageView.get(position);
        container.removeView(img);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View img = lsPageView.get(position);

        // Lazily load the drawable resource stored in the view's tag
        if (img instanceof ImageView) {
            ImageView _imgView = (ImageView)img;
            if (_imgView.getDrawable() == null) {
                // R.drawable.ic_launcher serves only as the tag key, and the value must be an
                // Integer drawable id.
                Integer id = (Integer) img.getTag(R.drawable.ic_launcher);
                Picasso.with(context)
                        .load(id.intValue())
                        .into(_imgView);
            }
        }

        container.addView(img);
        return img;
    }

}
