/*
 * Shows comments in a list with the commenter's name, date, text and round head image. The views
 * are found once per inflated row and kept in its tag. Each bind fills them from the Comment at
 * that position.
 */
package com.norreno.zyt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Comment;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分享留言
 */
public class ShareCommetAdapter extends BaseAdapter {

	private HttpClientUtil httpClientUtil;
	private CmlUser mObjCmlUser;
	private List<Comment> data = new ArrayList<Comment>();

	public ShareCommetAdapter(HttpClientUtil httpClientUtil,CmlUser mObjCmlUser) {
		this.httpClientUtil = httpClientUtil;
		this.mObjCmlUser = mObjCmlUser;
	}
	
	

	/**
	 * Appends to the current list, which after setData is the caller's own list.
	 */
	public void addData(List<Comment> data) {
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}
	/**
	 * Keeps the caller's list rather than copying it, so a later addData appends into that same
	 * list.
	 */
	public void setData(List<Comment> data) {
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
					R.layout.list_item_share_comment, null);

			viewHoler.name = (TextView) convertView
					.findViewById(R.id.share_lsit_name);
			viewHoler.date = (TextView) convertView
					.findViewById(R.id.share_lsit_time);
			viewHoler.content = (TextView) convertView
					.findViewById(R.id.share_lsit_content);
			viewHoler.image = (CircularImageView) convertView
					.findViewById(R.id.share_list_image);
			
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}

		Comment comment = data.get(position);
		
		
		viewHoler.name.setText(comment.getUserName());
		// The comment time is read as epoch milliseconds.
		viewHoler.date.setText(getdate(comment.getCommentTime()));
		viewHoler.content.setText(comment.getContent());

		// A recycled row would otherwise keep the previous commenter's picture, so a null or empty
		// image URL clears it.
		if(comment.getUserHeadImg() != null && !comment.getUserHeadImg().equals(""))
		{
			UIHelp.setImage(viewHoler.image, comment.getUserHeadImg());
		}
		else
		{
			viewHoler.image.setImageDrawable(null);
		}
		return convertView;
	}

	private String getdate(long time) {
		// Formats as year-month-day in the device's default time zone.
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
		CircularImageView image;
	}
}
