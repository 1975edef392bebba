/*
 * Lists scenic spots with picture, name and distance from the user; tapping the picture opens
 * ScenicBookingTwoActivity with the whole Scene under scenicdetail and its scene number under no.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.travel.ScenicBookingTwoActivity;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.List;

public class ScenicListAdapter extends CommonAdapter<Scene> {

	public ScenicListAdapter(Context context, List<Scene> mDatas) {
		super(context, mDatas, R.layout.item_hotel);
	}

	/**
	 * For other row layouts, which must contain the same view ids that convert fills.
	 */
	public ScenicListAdapter(Context context, List<Scene> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, final Scene item) {
		helper.setImageByUrl(R.id.hotel_img, item.getListRightPic());
		helper.setText(R.id.hotel_name, item.getName());
		// Distance is shown only when both coordinates are non-empty, and each is parsed with
		// Double.parseDouble, so a non-numeric value throws; otherwise the text is cleared so a
		// reused row shows no stale distance.
		if (!StringUtil.empty(item.getLatitude()) && !StringUtil.empty(item.getLongitude())) {
			String distanceStr = StringUtil.getDistanceByKM(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
			helper.setText(R.id.hotel_address, "距离我 " + distanceStr);
		} else {
			helper.setText(R.id.hotel_address, "");
		}
		helper.getView(R.id.hotel_img).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, ScenicBookingTwoActivity.class);
				it.putExtra("scenicdetail", item);
				it.putExtra("no", item.getSceneNo());
				mContext.startActivity(it);
			}
		});

	}
}
