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

		// Up to three images. Each slot is set only when its path is non-null; a null path leaves
		// that image view as it was.
		if (item.getPath1() != null) {
			helper.setImageBitmap(R.id.image_one, StringUtil.getBitmap(item.getPath1()));
		}
		if (item.getPath2() != null) {
			helper.setImageBitmap(R.id.image_two, StringUtil.getBitmap(item.getPath2()));
		}

		if (item.getPath3() != null) {
			helper.setImageBitmap(R.id.image_three, StringUtil.getBitmap(item.getPath3()));
		}

	}
}
