/*
 * Shows schedule entries with date, time, content and up to three pictures, each turned into a
 * bitmap from its path by StringUtil.getBitmap every time the row is bound.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Schedule;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class ScheduleAdapter extends CommonAdapter<Schedule> {

	public ScheduleAdapter(Context context) {
		super(context, new ArrayList<Schedule>(), R.layout.list_schedule);
	}

	@Override
	public void convert(ViewHolder helper, Schedule item) {
		helper.setText(R.id.list_time, item.getDate());
		helper.setText(R.id.time_two, item.getTime());
		helper.setText(R.id.list_content, item.getContent());

		// Up to three images; a slot with no path shows none (a reused row keeps no other entry's picture).
		helper.setImageBitmap(R.id.image_one, item.getPath1() == null ? null : StringUtil.getBitmap(item.getPath1()));
		helper.setImageBitmap(R.id.image_two, item.getPath2() == null ? null : StringUtil.getBitmap(item.getPath2()));
		helper.setImageBitmap(R.id.image_three, item.getPath3() == null ? null : StringUtil.getBitmap(item.getPath3()));

	}
}
