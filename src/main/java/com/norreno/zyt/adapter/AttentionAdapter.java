/*
 * Shows Attention entries as rows with an avatar, a display name, a signature and a dazhaohu_image
 * button. Tapping that button opens a full-screen popup with a text field. Confirming sends the
 * typed text through APIUtil.getDazhaohu for the row's user, using the number, token and login
 * name of the CmlUser given to the constructor, and shows a toast when a response arrives. The
 * Context must be an Activity, because the popup is anchored to that Activity's content root.
 */
package com.norreno.zyt.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.Attention;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseAdapter {
	private List<Attention> data = new ArrayList<Attention>();
	private HttpClientUtil httpClientUtil;
	private CmlUser mObjCmlUser;
	private Context context;

	public AttentionAdapter(HttpClientUtil httpClientUtil, CmlUser mObjCmlUser,Context context) {
		this.httpClientUtil = httpClientUtil;
		this.mObjCmlUser = mObjCmlUser;
		this.context=context;

	}

	public void addData(List<Attention> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list rather than copying it, so addData then appends into the caller's
	 * list as well.
	 */
	public void setData(List<Attention> data) {
		this.data = data;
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
		ViewHodler viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHodler();

			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attention, null);

			viewHolder.image = (CircularImageView) convertView.findViewById(R.id.list_attention_roundImage);
			viewHolder.name = (TextView) convertView.findViewById(R.id.list_attention_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.list_attention_content);
			viewHolder.dazhaohu_image=(ImageView) convertView.findViewById(R.id.list_attention_dazhaohu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHodler) convertView.getTag();
		}

		final Attention attention = data.get(position);
		// A head image path that does not contain "http" gets the host prefix and is written back
		// into the entity, so a later bind of the same row sees a full URL and skips the
		// prefixing.
		if (attention.getHeadImageUrl() != null) {
			if (!attention.getHeadImageUrl().contains("http")) {
				attention.setHeadImageUrl("http://passport.travel-app.example" + attention.getHeadImageUrl());
			}
			httpClientUtil.loadImage(attention.getHeadImageUrl(), viewHolder.image);
		} else {
			// Clearing the drawable stops a recycled row from showing the previous person's
			// avatar.
			viewHolder.image.setImageDrawable(null);
		}

		// When the user name is null, the login name is shown.
		if (attention.getUserName() == null) {
			viewHolder.name.setText(attention.getLoginName());
		} else {
			viewHolder.name.setText(attention.getUserName());
		}
		// A null signature clears the text from the row this view last showed.
		if (attention.getSpaceSignature() != null) {
			viewHolder.content.setText(attention.getSpaceSignature());
		} else {
			viewHolder.content.setText("");
		}

		// The listener is set again on every bind so that a recycled button acts on this row's
		// attention, which is captured as final.
		viewHolder.dazhaohu_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View alert = LayoutInflater.from(context).inflate(R.layout.list_item_alert, null);
				final PopupWindow popupWindow = new PopupWindow(alert, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// Setting a background drawable together with outside touch lets a tap outside the
				// popup dismiss it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				
				// The context is cast to Activity here, so a non-Activity context throws
				// ClassCastException at this line.
				popupWindow.showAtLocation(((Activity)context).findViewById(android.R.id.content).getRootView(), Gravity.BOTTOM, 0, 0);
				
				TextView text_quxiao=(TextView) alert.findViewById(R.id.quxiao);
				TextView text_queding=(TextView) alert.findViewById(R.id.queding);
				final EditText edit=(EditText) alert.findViewById(R.id.alert_content);
				
				text_quxiao.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						popupWindow.dismiss();
						
					}
				});
				
				text_queding.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The value 2 is passed through unchanged. Only a success listener is
						// given, so a failed request shows no toast.
						APIUtil.getDazhaohu(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), attention.getUserNo(),
							edit.getText().toString(), 2, new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									Log.i("MainActivity", response);
									Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
								}
							});
						
						
						// Dismisses the popup right after queuing the request without waiting for
						// the reply, so the toast may appear after the popup is gone.
						popupWindow.dismiss();
						

					}
				});
				
			}
		});
		
		return convertView;
	}

	class ViewHodler {
		CircularImageView image;
		TextView name;
		TextView content;
		ImageView dazhaohu_image;
		
	}
}
