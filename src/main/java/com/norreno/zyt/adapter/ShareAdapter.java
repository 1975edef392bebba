/*
 * Shows share posts in a list with title, date, short content and an author name and image. The
 * author is taken from each post only when the adapter was built with index 1. The other
 * constructor leaves index at -1, and then every row shows the stored user's name and head image,
 * loaded through the given HttpClientUtil.
 */
package com.norreno.zyt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分享留言
 */
public class ShareAdapter extends BaseAdapter {

	private HttpClientUtil httpClientUtil;
	private CmlUser mObjCmlUser;
	private List<Share> data = new ArrayList<Share>();
	/**
	 * Stays -1 unless the single-argument constructor sets it; only the value 1 selects per-post
	 * authors.
	 */
	private int index = -1;
	public ShareAdapter(int index) {
		this.index = index;
	}
	public ShareAdapter(HttpClientUtil httpClientUtil,CmlUser mObjCmlUser) {
        this.httpClientUtil = httpClientUtil;
        this.mObjCmlUser = mObjCmlUser;
	}
	public void addData(List<Share> data) {
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}
	/**
	 * Replaces the list reference, so the adapter then shares the caller's list and later addData
	 * calls add into it.
	 */
	public void setAdata(List<Share> data){
		this.data = data;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHoler;
		if (convertView == null) {
			viewHoler = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_share, null);
			 
			
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}

		Share share = data.get(position);
		// The views are looked up again on every bind, so the holder saves only the tag setup and
		// not the lookups.
		viewHoler.title = (TextView) convertView
				.findViewById(R.id.share_lsit_name);
		viewHoler.name = (TextView) convertView
				.findViewById(R.id.share_lsit_Personal_name);
		viewHoler.date = (TextView) convertView
				.findViewById(R.id.share_lsit_time);
		viewHoler.content = (TextView) convertView
				.findViewById(R.id.share_lsit_content);
		viewHoler.image = (ImageView) convertView
				.findViewById(R.id.share_list_image);
		
		viewHoler.title.setText(share.getTitle());
		viewHoler.date.setText(getdate(share.getCreateTime()));
		viewHoler.content.setText(share.getContentLess());
		// With index 1 the HttpClientUtil and user are never read, so the single-argument
		// constructor can leave them unset.
		if (index == 1) {
			viewHoler.name.setText(share.getUserName());
			UIHelp.setImage(viewHoler.image, share.getHeadImg());
		} else {
			viewHoler.name.setText(mObjCmlUser.getName());
			httpClientUtil.loadImage(StringUtil.getFullImageUrl(
					"http://passport.app.example", mObjCmlUser.getHeadImageUrl()),
					viewHoler.image);
		}
		return convertView;
	}

	private String getdate(long time){
		// The creation time is read as epoch milliseconds and shown as year-month-day in the
		// device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		String str = sdf.format(date);
		return str;
	}
	class ViewHolder {
		TextView title;
		TextView name;
		TextView date;
		TextView content;
		ImageView image;
	}
}
