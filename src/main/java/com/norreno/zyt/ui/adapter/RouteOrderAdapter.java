/*
 * Shows route orders with stream number, order time as yyyy-MM-dd HH:mm:ss, route name, child and
 * adult counts, one price and the status name looked up through RouteOrderStatus.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.RouteOrderStatus;
import com.norreno.zyt.entity.RouteOrderTwo;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class RouteOrderAdapter extends CommonAdapter<RouteOrderTwo> {

	public RouteOrderAdapter(Context context) {
		super(context, new ArrayList<RouteOrderTwo>(), R.layout.item_fragment_route);
	}

	@Override
	public void convert(ViewHolder helper, RouteOrderTwo item) {
		helper.setText(R.id.route_num, "订单编号：" + item.getOrderStreamNo());
		helper.setText(R.id.route_data, StringUtil.dateToString(item.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
		helper.setText(R.id.route_name, item.getRouteName());
		TextView route_typeView = helper.getView(R.id.route_type);
		// Cleared first so a reused row keeps no count or price from a previous order when this
		// one lacks children or adults.
		helper.setText(R.id.children_num, "");
		helper.setText(R.id.adult_num, "");
		helper.setText(R.id.route_price, "");
		if (item.getChildren() != null) {
			helper.setText(R.id.children_num, "x" + item.getChildren().getCount());
			helper.setText(R.id.route_price, "￥" + item.getChildren().getPrice());

		}
		// Checked after children, so when both exist the adult price replaces the child one:
		// children at ￥50 and adults at ￥120 show ￥120.
		if (item.getAdult() != null) {
			helper.setText(R.id.adult_num, "x" + item.getAdult().getCount());
			helper.setText(R.id.route_price, "￥" + item.getAdult().getPrice());
		}
		String _orderSt = RouteOrderStatus.getCategory(item.getStatus()).getName();
		route_typeView.setText(_orderSt);

	}
}
