/*
 * Shows brands as tiles with an image and a name, each with two tap targets. Tapping the image
 * opens ShoppingListActivity with the brand's id and name as extras. Tapping the surrounding
 * layout opens ShoppingBrandInfoActivity and passes the whole brand serialised to JSON.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.shopping.ShoppingBrandInfoActivity;
import com.norreno.zyt.activity.shopping.ShoppingListActivity;
import com.norreno.zyt.entity.Brand;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.List;

/**
 * 品牌店铺
 * 
 * @ClassName: BrandListAdapter
 * @Description: 品牌店铺Adapter
 * 
 */
public class BrandListAdapter extends CommonAdapter<Brand> {

	/**
	 * @Title: BrandListAdapter
	 * @Description: 构造方法
	 * @param context
	 * @param mDatas
	 */
	public BrandListAdapter(Context context, List<Brand> mDatas) {
		super(context, mDatas, R.layout.item_shopping);
	}

	@Override
	public void convert(ViewHolder helper, final Brand item) {
		helper.setImageByUrl(R.id.shop_img, item.getBrandImg());
		helper.setText(R.id.shop_name, item.getBrandName());

		/**
		 * 设置品牌搜索事件
		 */
		helper.getView(R.id.shop_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The list screen receives only the id and the display name, not the full brand.
				Intent it = new Intent(mContext, ShoppingListActivity.class);
				it.putExtra("id", item.getId()).putExtra("name",
						item.getBrandName());
				// The adapter's context starts the activity. Without FLAG_ACTIVITY_NEW_TASK,
				// Android expects an Activity context here.
				mContext.startActivity(it);
			}
		});

		/**
		 * 设置品牌详情事件
		 */
		helper.getView(R.id.shop_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext,
								ShoppingBrandInfoActivity.class);
						// The whole brand is passed as one fastjson string under "response", so
						// every serialisable field goes with it rather than a few chosen extras.
						it.putExtra("response",
								JSON.toJSONString(item));
						mContext.startActivity(it);
					}
				});

	}
	

}
