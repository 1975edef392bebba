/*
 * Feeds a list view with rows for Activitys entries, each row showing an image, a price and a
 * title. Rows are inflated once and then reused through a ViewHolder kept in the row's tag, so
 * getView rewrites every field on each bind.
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
import com.norreno.zyt.entity.Activitys;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter {
	private List<Activitys> data = new ArrayList<Activitys>();
	private HttpClientUtil httpClientUtil;
	private CmlUser mObjCmlUser;

	/**
	 * Appends to the list the adapter currently holds and redraws, so callers can page in more
	 * rows.
	 */
	public void addData(List<Activitys> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Assigns the caller's list rather than copying it, so later addData calls append into that
	 * same list.
	 */
	public void setData(List<Activitys> data) {
		if (this.data != null) {
			this.data = data;
		}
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_activity, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.activity_imageview);
			viewHolder.money = (TextView) convertView.findViewById(R.id.activity_price);
			viewHolder.content = (TextView) convertView.findViewById(R.id.activity_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set from the entity on each bind, because a recycled row still holds the
		// texts of the row it last showed.
		Activitys activity = data.get(position);
		// A nonzero total price takes precedence over the unit price; with a total of 0 and a
		// price of 120 the row reads ￥120.
		if(activity.getTotalPrice() != 0) {
			viewHolder.money.setText("￥" + activity.getTotalPrice());
		} else {
			viewHolder.money.setText("￥" + activity.getPrice());
		}
		
		// When the action name is null, the plain name is shown.
		if(activity.getActionName() != null) {
			viewHolder.content.setText(activity.getActionName());
		} else {
			viewHolder.content.setText(activity.getName());
		}

		UIHelp.setImage(viewHolder.image, activity.getImgMedium());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView content;
		TextView money;
	}
}
