/*
 * Binds HotelOder entries to item_fragment_hotel rows: serial number, creation time as yyyy-MM-dd
 * HH:mm:ss, hotel name, order amount, room count, an image set through UIHelp, and a status name.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.HotelOrderStatusType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.HotelOder;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class HotelOderAdapter extends CommonAdapter<HotelOder> {
	public HotelOderAdapter(Context context) {
		super(context, new ArrayList<HotelOder>(), R.layout.item_fragment_hotel);
	}

	@Override
	public void convert(ViewHolder helper, HotelOder item) {
		helper.setText(R.id.hotel_num,"订单编号："+item.getSerialId());
		helper.setText(R.id.hotel_data, StringUtil.dateToString(item.getCreateDate(),"yyyy-MM-dd HH:mm:ss"));
		helper.setText(R.id.hotel_commodity_information, item.getHotelName());
		// The amount and quantity are concatenated as they are, so an amount of 320.00 shows as
		// ￥320.00 and 2 rooms as x2.
		helper.setText(R.id.hotel_commodity_unitprice,  "￥"+item.getOrderAmount());
		helper.setText(R.id.hotel_commodity_num, "x"+item.getRoomQuantity());

        TextView hotel_mode_of_payment = helper.getView(R.id.hotel_mode_of_payment);
        ImageView hotel_commodity_image = helper.getView(R.id.hotel_commodity_image);
        UIHelp.setImage(hotel_commodity_image,item.getImage());

        // The status text is the name of the category HotelOrderStatusType returns for the order's
        // status code.
        String orderStatusName = HotelOrderStatusType.getCategory(item.getOrderStatus()).getName();
        hotel_mode_of_payment.setText(orderStatusName);
	}
}
