/*
 * Shows questions for the strategy screen with the asker's name, head image, date, text and up to
 * three tag labels. Each bind fills the cached views of a possibly recycled row and sets the
 * visibility of all three labels, so no label from a previous row is left showing. setData
 * replaces the contents, while addData extends them.
 */
package com.norreno.zyt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Ask;
import com.norreno.zyt.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 攻略界面问答适配器
 */
public class StrategyAskAdapter extends BaseAdapter {
	private List<Ask> data = new ArrayList<Ask>();
	
	/**
	 * Appends to the current items and refreshes the list.
	 */
	public void addData(List<Ask> data)
	{
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}
	/**
	 * Clears the adapter's own list and copies the given items into it, unlike addData, which only
	 * appends. A null argument throws from addAll after the list has already been cleared.
	 */
	public void setData(List<Ask> data)
	{
		if(this.data != null)
		{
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
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wenda, null);
			viewHolder.touxiang = (CircularImageView)convertView.findViewById(R.id.wenda_touxiang);
			viewHolder.name = (TextView)convertView.findViewById(R.id.wenda_name);
			viewHolder.date = (TextView)convertView.findViewById(R.id.wenda_time);
			viewHolder.content = (TextView)convertView.findViewById(R.id.wenda_content);
			viewHolder.place = (TextView)convertView.findViewById(R.id.wenda_place);
			viewHolder.foot = (TextView)convertView.findViewById(R.id.wenda_foot);
			viewHolder.wan = (TextView)convertView.findViewById(R.id.wenda_wan);
			
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		Ask ask = data.get(position);	
		viewHolder.name.setText(ask.getUserName());
		// Called for every row, so the image is set again on every bind, including for recycled
		// rows.
		UIHelp.setImage(viewHolder.touxiang, ask.getHeadImg());
		viewHolder.date.setText(getDate(ask.getCreateTime()));
		// Falls back to the title only when the content is null; an empty content string is still
		// shown as it is.
		if(ask.getContent() != null)
		{
			viewHolder.content.setText(ask.getContent());
		}else
		{
			viewHolder.content.setText(ask.getTitle());
		}
		if(ask.getTag() != null)
		{
			// Tags are separated by commas; split drops trailing empty pieces, so "a,b," counts as
			// two parts.
			String [] list = ask.getTag().split(",");
			
			// Exactly two parts show place and foot; three parts show all three labels; one part,
			// or more than three, hides every label, so "x,y,z,w" shows none.
			if(list.length == 2)
			{
				viewHolder.place.setVisibility(View.VISIBLE);
				viewHolder.foot.setVisibility(View.VISIBLE);
				viewHolder.wan.setVisibility(View.GONE);
				
				viewHolder.place.setText(list[0]);
				viewHolder.foot.setText(list[1]);			
			}else if(list.length == 3)
			{
				viewHolder.place.setVisibility(View.VISIBLE);
				viewHolder.foot.setVisibility(View.VISIBLE);
				viewHolder.wan.setVisibility(View.VISIBLE);
				
				viewHolder.place.setText(list[0]);
				viewHolder.foot.setText(list[1]);
				viewHolder.wan.setText(list[2]);
			}else
			{
				viewHolder.place.setVisibility(View.GONE);
				viewHolder.foot.setVisibility(View.GONE);
				viewHolder.wan.setVisibility(View.GONE);
			}
		}else
		{
			// A row without tags must hide all three labels, because a recycled view may still
			// show a previous row's labels.
			viewHolder.place.setVisibility(View.GONE);
			viewHolder.foot.setVisibility(View.GONE);
			viewHolder.wan.setVisibility(View.GONE);
			
		}
		return convertView;
	}
	private String  getDate(long time)
	{
		// The creation time is read as epoch milliseconds and shown as year-month-day in the
		// device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		String str = sdf.format(date);
		return str;
	}
	/**
	 * Caches the row's views in its tag so a recycled row skips the lookups.
	 */
	class ViewHolder
	{
		CircularImageView touxiang;
		TextView name;
		TextView date;
		TextView content;
		TextView place;
		TextView foot;
		TextView wan;
	}
}
