/*
 * Binds each activity entry to a row of list_item_activity, showing its medium image, a price line
 * and a name.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Activitys;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.List;

/**
 * 活动
 * 
 * @ClassName: ActivityAdapter
 * @Description: 活动Adapter
 * 
 */
public class ActivityAdapter extends CommonAdapter<Activitys> {

	/**
	 * @Title: ActivityAdapter
	 * @Description: 构造方法
	 * @param context
	 * @param mDatas
	 */
	public ActivityAdapter(Context context, List<Activitys> mDatas) {
		super(context, mDatas, R.layout.list_item_activity);
	}

	@Override
	public void convert(ViewHolder helper, Activitys item) {
		
		helper.setImageByUrl(R.id.activity_imageview, item.getImgMedium());
		// The price line uses the total price when it is non-zero and the unit price otherwise;
		// for example a total of 0 and a price of 120 shows ￥120.
		helper.setText(R.id.activity_price,
				item.getTotalPrice() != 0 ? "￥" + item.getTotalPrice() : "￥"
						+ item.getPrice());
		// StringUtil.stringValue gets the action name and the plain name, and its result decides
		// which one the row shows.
		helper.setText(R.id.activity_content,
				StringUtil.stringValue(item.getActionName(), item.getName()));

	}
	

}
