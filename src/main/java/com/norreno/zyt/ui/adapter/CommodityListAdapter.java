/*
 * Binds Commodity entries to item_shoppinglist rows: image, brand followed by a tab and the
 * category in 【】 brackets, name, current price from getPriceMeili, and the original price crossed
 * out.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Commodity;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommodityListAdapter extends CommonAdapter<Commodity> {

    public CommodityListAdapter(Context context, List<Commodity> mDatas) {
        super(context, mDatas, R.layout.item_shoppinglist);
    }

    @Override
    public void convert(ViewHolder helper, Commodity item) {
        helper.setImageByUrl(R.id.item_img, item.getImgPath());
        helper.setText(R.id.item_name, item.getBrandName()+"\t【"+item.getCategoryName()
                +"】");
        helper.setText(R.id.item_msg, item.getName());
        helper.setText(R.id.item_price, "￥" + item.getPriceMeili().toString());
        // toEngineeringString gives the same text as toString for plain values such as 199.00, and
        // differs only where toString would use an exponent.
        helper.setText(R.id.item_oldprice, "原价:￥" + item.getPrice().toEngineeringString());
        TextView oldPriceView = helper.getView(R.id.item_oldprice);
        // setFlags replaces the paint's flags, leaving only strikethrough and anti-aliasing.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
    }
}
