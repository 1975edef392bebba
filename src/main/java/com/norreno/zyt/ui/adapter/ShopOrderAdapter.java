/*
 * Binds ordered commodities from a list supplied by the caller to rows showing image, name, brand
 * and the getPriceMeili value prefixed with ￥.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.List;

public class ShopOrderAdapter extends CommonAdapter<OrderItem> {
	public ShopOrderAdapter(Context context, List<OrderItem> mDatas) {
		super(context, mDatas, R.layout.item_shoppingorder);
	}

	@Override
	public void convert(ViewHolder helper, final OrderItem item) {
		helper.setImageByUrl(R.id.item_img, item.getCommodityImg());
		helper.setText(R.id.item_title, item.getCommodityName());
		helper.setText(R.id.item_msg, item.getBrandName());
		helper.setText(R.id.item_num, "￥" + item.getPriceMeili());
	}
}
