/*
 * Binds each ticket order to one row: serial number, booking time, ticket name, total price,
 * ticket count, and a status name looked up from the order's status value.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.SceneOrderStatus;
import com.norreno.zyt.entity.TicketsOrder;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

/**
 * 门票订单列表：编号、下单时间、门票名、总价、张数、状态
 */
public class TicketsOrderAdapter extends CommonAdapter<TicketsOrder> {

	public TicketsOrderAdapter(Context context) {
		super(context, new ArrayList<TicketsOrder>(), R.layout.item_fragment_tickets);
	}

	@Override
	public void convert(ViewHolder helper, TicketsOrder item) {
		helper.setText(R.id.tickets_num, "订单编号：" + item.getSerialNumber());
		// dateToString takes a Date, a millisecond number or a numeric string; null gives empty
		// text and any other string is shown unchanged.
		helper.setText(R.id.tickets_data, StringUtil.dateToString(item.getBookTime(), "yyyy-MM-dd HH:mm:ss"));
		helper.setText(R.id.tickets_name, item.getTicketName());
		helper.setText(R.id.tickets_price, "￥" + item.getTotalPrice());
		helper.setText(R.id.tickets_count, "x" + item.getTicketNum());
		// The status text comes from SceneOrderStatus.getVideoCategory for this order's status
		// value.
		helper.setText(R.id.tickets_type, SceneOrderStatus.getVideoCategory(item.getStatus()).getName());
	}
}
