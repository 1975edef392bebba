package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Airline;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.List;

/**
 * 航空公司
 * 
 * @ClassName: AirCompanyListAdapter
 * @Description: 航空公司Adapter
 * 
 */
public class AirCompanyListAdapter extends CommonAdapter<Airline> {

	/**
	 * @Title: AirCompanyListAdapter
	 * @Description: 构造函数
	 * @param context
	 * @param mDatas
	 */
	public AirCompanyListAdapter(Context context, List<Airline> mDatas) {
		// Rows use item_air; the list passed in is the one displayed.
		super(context, mDatas, R.layout.item_air);
	}

	/**
	 * 为列表项设置数据
	 * 
	 * @param helper
	 * @param item
	 */
	@Override
	public void convert(ViewHolder helper, Airline item) {
		// Binds the airline name and loads its slogan image by URL.
		helper.setText(R.id.air_name, item.getFname());
		helper.setImageByUrl(R.id.air_img, item.getSloganUrl());
	}

}
