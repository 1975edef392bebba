/*
 * Binds travel notes to rows: a cover loaded from its image path, the title, the author followed
 * by the creation date, and the intro. The list passed to the constructor becomes the adapter's
 * backing list.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.List;

/**
 * 游记列表：封面、标题、作者与发表日期、简介
 */
public class TravelAdapter extends CommonAdapter<Travel> {

	public TravelAdapter(Context context, List<Travel> mDatas) {
		super(context, mDatas, R.layout.list_item_travel);
	}

	@Override
	public void convert(ViewHolder helper, Travel item) {
		helper.setImageByUrl(R.id.travel_image, item.getImgPath());
		helper.setText(R.id.travel_name, item.getName());
		// A null or empty author becomes an empty string, so the line then starts with the two
		// spaces and the date.
		helper.setText(R.id.travel_author, StringUtil.stringValue(item.getAuthor(), "") + "  " + StringUtil.getdate(item.getCreatTime()));
		helper.setText(R.id.travel_intro, item.getIntro());
	}
}
