/*
 * Binds Comment entries to rows showing a name, a formatted time, the text and a round avatar.
 * Inflated rows are reused through a ViewHolder stored in the row's tag.
 */
package com.norreno.zyt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Comment;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class ComentAdapter extends BaseAdapter {
	private List<Comment> data = new ArrayList<Comment>();
	
	/**
	 * Keeps the caller's list itself, so an addData call after this appends into that list.
	 */
	public void setData(List<Comment> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to whichever list the adapter currently holds, which after setData is the caller's
	 * own list.
	 */
	public void addData(List<Comment> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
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
		if(convertView == null) {
			viewHoler = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_share_comment, null);
			viewHoler.name = (TextView) convertView.findViewById(R.id.share_lsit_name);
			viewHoler.date = (TextView) convertView.findViewById(R.id.share_lsit_time);
			viewHoler.content = (TextView) convertView.findViewById(R.id.share_lsit_content);
			viewHoler.image = (CircularImageView) convertView.findViewById(R.id.share_list_image);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, because a recycled row still shows the previous
		// comment's values.
		Comment comment = data.get(position);
		viewHoler.name.setText(comment.getUserName());
		// The comment time is turned into display text by StringUtil.getdate.
		viewHoler.date.setText(StringUtil.getdate(comment.getCommentTime()));
		viewHoler.content.setText(comment.getContent());
		// A null head image clears whatever avatar the recycled row last showed.
		if(comment.getUserHeadImg() != null) {
			UIHelp.setImage(viewHoler.image, comment.getUserHeadImg());
		} else {
			viewHoler.image.setImageDrawable(null);
		}
		return convertView;
	}
	
	class ViewHolder {
		CircularImageView image;
		TextView name;
		TextView date;
		TextView content;
		TextView title;
	}
}
