/*
 * Binds each Collect entry to a list_item_collect row, showing its name as the title and loading
 * its image from the item's URL. The adapter starts with an empty list.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Collect;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;

public class CollectAdapter extends CommonAdapter<Collect> {
    public CollectAdapter(Context context) {
        super(context, new ArrayList<Collect>(), R.layout.list_item_collect);
    }

    @Override
    public void convert(ViewHolder helper, Collect item) {
        helper.setText(R.id.text_title, item.getName());
        helper.setImageByUrl(R.id.collect_imageview, item.getImg());
    }
}
