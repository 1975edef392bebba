/*
 * Lists the items of one shop order, each row showing image, name, unit price and quantity with
 * return and review buttons. Both buttons read the order status label passed in as typeView when
 * tapped: while it reads 等待付款 they only show a toast, otherwise they open the return or review
 * screen with the item converted by toDetailItem under the class extra. The order detail stored
 * through setDetail is sent only to the return screen.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.user.UserCenterMallOrderReturnActivity;
import com.norreno.zyt.activity.user.UserCenterOrderShopCommentActivity;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.HotelDetail;
import com.norreno.zyt.entity.HotelDetailOrderItems;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;

public class MallDetailOrderItemsAdapter extends CommonAdapter<OrderItem> {
	private HotelDetail detail;
	/**
	 * Status label owned by the order screen; it is read at tap time, so a status change after
	 * binding is seen by both buttons.
	 */
	private TextView typeView;

	public MallDetailOrderItemsAdapter(Context context, TextView typeView) {
		super(context, new ArrayList<OrderItem>(), R.layout.item_user_center_index_order_details);
		this.typeView = typeView;
	}

	public HotelDetail getDetail() {
		return detail;
	}

	public void setDetail(HotelDetail detail) {
		this.detail = detail;
	}

	/**
	 * The return and review screens read the item as HotelDetailOrderItems; same-named fields are copied.
	 */
	private static HotelDetailOrderItems toDetailItem(OrderItem item) {
		return JSON.parseObject(JSON.toJSONString(item), HotelDetailOrderItems.class);
	}

	@Override
	public void convert(ViewHolder helper, final OrderItem item) {
		ImageView itemImgView = helper.getView(R.id.item_img);
		UIHelp.setImage(itemImgView, item.getCommodityImg());
		helper.setText(R.id.item_name, item.getCommodityName());
		// Price and quantity share one text on two lines: price 12.5 and count 2 give ￥12.5, then
		// x2 below.
		helper.setText(R.id.item_price_num, "￥" + item.getPriceMeili() + "\n x" + item.getCommodityNum());
		helper.getView(R.id.item_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("等待付款".equals(typeView.getText().toString())) {
					UIHelp.toastMessage("商品未支付");
				} else {
					Intent it = new Intent(MallDetailOrderItemsAdapter.this.mContext, UserCenterMallOrderReturnActivity.class);
					it.putExtra("class", toDetailItem(item));
					// Whatever setDetail last stored; null if it was never called.
					it.putExtra("detail", detail);
					MallDetailOrderItemsAdapter.this.mContext.startActivity(it);
				}
			}
		});
		helper.getView(R.id.item_public_order).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("等待付款".equals(typeView.getText().toString())) {
					UIHelp.toastMessage("商品未支付");
				} else {
					Intent it = new Intent(MallDetailOrderItemsAdapter.this.mContext, UserCenterOrderShopCommentActivity.class);
					it.putExtra("class", toDetailItem(item));
					MallDetailOrderItemsAdapter.this.mContext.startActivity(it);
				}

			}
		});

	}
}
