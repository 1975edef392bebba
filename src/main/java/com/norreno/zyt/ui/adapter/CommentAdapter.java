/*
 * Binds CommodityComment entries to item_shoppingcomment rows: user name, creation time formatted
 * by StringUtil as yyyy-MM-dd HH:mm:ss, content, and grade as plain text. The adapter starts with
 * an empty list.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.CommodityComment;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class CommentAdapter extends CommonAdapter<CommodityComment> {

    public CommentAdapter(Context context) {
        super(context, new ArrayList<CommodityComment>(), R.layout.item_shoppingcomment);
    }

    @Override
    public void convert(ViewHolder helper, CommodityComment item) {
        helper.setText(R.id.item_name, item.getUserName());
        helper.setText(R.id.item_time, StringUtil.dateToString(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.item_msg, item.getContent());
        helper.setText(R.id.item_rating, item.getGrade().toString());
    }
}
