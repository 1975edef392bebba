/*
 * Lists Ask entries as question rows with an avatar, a name, a date, a body and up to three tag
 * labels. The adapter keeps its own list and copies incoming items into it. The HttpClientUtil and
 * CmlUser passed to the constructor supply the avatar and name for every row. Views are reused
 * through a ViewHolder stored in the row's tag.
 */
package com.norreno.zyt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Ask;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AskAdapter extends BaseAdapter {
	private List<Ask> data = new ArrayList<Ask>();
	private HttpClientUtil httpClientUtil;
	private CmlUser mObjCmlUser;
	/**
	 * Both arguments must be non-null, because getView dereferences them for every row.
	 */
	public AskAdapter(HttpClientUtil httpClientUtil,CmlUser mObjCmlUser){
		this.httpClientUtil=httpClientUtil;
		this.mObjCmlUser=mObjCmlUser;
	}
	public void addData(List<Ask> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Clears and refills the adapter's own list, so the caller's list is copied rather than kept;
	 * a null argument makes addAll throw after the list has already been cleared.
	 */
	public void setData(List<Ask> data) {
		if (this.data != null) {
			this.data.clear();
		}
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wenda, null);
			viewHolder.touxiang = (CircularImageView) convertView.findViewById(R.id.wenda_touxiang);
			viewHolder.name = (TextView) convertView.findViewById(R.id.wenda_name);
			viewHolder.date = (TextView) convertView.findViewById(R.id.wenda_time);
			viewHolder.content = (TextView) convertView.findViewById(R.id.wenda_content);
			viewHolder.place = (TextView) convertView.findViewById(R.id.wenda_place);
			viewHolder.foot = (TextView) convertView.findViewById(R.id.wenda_foot);
			viewHolder.wan = (TextView) convertView.findViewById(R.id.wenda_wan);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Ask ask = data.get(position);
		// The avatar and name come from the user object given to the constructor, so every row
		// shows the same person whatever the Ask holds.
		httpClientUtil.loadImage(StringUtil.getFullImageUrl("http://passport.travel-app.example", mObjCmlUser.getHeadImageUrl()), viewHolder.touxiang);
		viewHolder.name.setText(mObjCmlUser.getName());
		viewHolder.date.setText(getDate(ask.getCreateTime()));
		// When the content is null, the title is shown instead.
		if(ask.getContent() != null) {
			viewHolder.content.setText(ask.getContent());
		} else {
			viewHolder.content.setText(ask.getTitle());
		}
		if(ask.getTag() != null) {
			// The tag is comma-separated. Two parts fill place and foot; three also fill wan. Any
			// other count hides all three tag views.
			String[] list = ask.getTag().split(",");
			// String.split drops trailing empty parts, so a tag of "a,b," yields two parts: place
			// shows a, foot shows b, and wan is hidden.
			if(list.length == 2) {
				viewHolder.place.setVisibility(View.VISIBLE);
				viewHolder.foot.setVisibility(View.VISIBLE);
				viewHolder.wan.setVisibility(View.GONE);
				viewHolder.place.setText(list[0]);
				viewHolder.foot.setText(list[1]);
			} else if(list.length == 3){
				viewHolder.place.setVisibility(View.VISIBLE);
				viewHolder.foot.setVisibility(View.VISIBLE);
				viewHolder.wan.setVisibility(View.VISIBLE);
				viewHolder.place.setText(list[0]);
				viewHolder.foot.setText(list[1]);
				viewHolder.wan.setText(list[2]);
			} else {
				viewHolder.place.setVisibility(View.GONE);
				viewHolder.foot.setVisibility(View.GONE);
				viewHolder.wan.setVisibility(View.GONE);
			}
		} else {
			// All three labels are hidden explicitly because a recycled row may have left them
			// visible.
			viewHolder.place.setVisibility(View.GONE);
			viewHolder.foot.setVisibility(View.GONE);
			viewHolder.wan.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		CircularImageView touxiang;
		TextView name;
		TextView date;
		TextView content;
		TextView place;
		TextView foot;
		TextView wan;
	}

	/**
	 * Formats epoch milliseconds as year-month-day in the device's default time zone, building a
	 * new SimpleDateFormat on each call; for example, 0 gives 1970-01-01 in a UTC zone.
	 */
	private String getDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		String str = sdf.format(date);
		return str;
	}
	
}
