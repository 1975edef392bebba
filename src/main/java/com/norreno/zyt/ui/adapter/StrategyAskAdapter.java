/*
 * Lists questions with the asker's name, head image resolved against the passport host, time, and
 * content that falls back to the title when content is null. A comma-separated tag string fills up
 * to three tag views, which are shown or hidden on every bind so reused rows stay consistent.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.view.View;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.AskQuestion;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class StrategyAskAdapter extends CommonAdapter<AskQuestion> {

	public StrategyAskAdapter(Context context) {
		super(context, new ArrayList<AskQuestion>(), R.layout.list_item_wenda);
	}

	@Override
	public void convert(ViewHolder helper, AskQuestion item) {
		helper.setText(R.id.wenda_name, item.getUserName());
		helper.setImageByUrl(R.id.wenda_touxiang, StringUtil.getFullImageUrl("http://passport.travel-app.example", item.getHeadImg()));
		helper.setText(R.id.wenda_time, StringUtil.getdate(item.getCreateTime()));

		// Only null falls back to the title; an empty content string is still shown.
		if (item.getContent() != null) {
			helper.setText(R.id.wenda_content, item.getContent());
		} else {
			helper.setText(R.id.wenda_content, item.getTitle());
		}

		if (item.getTag() != null) {
			// String.split drops trailing empty parts, so "a,b," yields two tags and hides the
			// third view, while "a" alone yields one and hides all three.
			String[] list = item.getTag().split(",");
			// Any other tag count hides the three views, as when there is no tag.
			if (list.length == 2) {
				helper.setVisibility(R.id.wenda_place, View.VISIBLE);
				helper.setVisibility(R.id.wenda_foot, View.VISIBLE);
				helper.setVisibility(R.id.wenda_wan, View.GONE);
				helper.setText(R.id.wenda_place, list[0]);
				helper.setText(R.id.wenda_foot, list[1]);

			} else if (list.length == 3) {
				helper.setVisibility(R.id.wenda_place, View.VISIBLE);
				helper.setVisibility(R.id.wenda_foot, View.VISIBLE);
				helper.setVisibility(R.id.wenda_wan, View.VISIBLE);
				helper.setText(R.id.wenda_place, list[0]);
				helper.setText(R.id.wenda_foot, list[1]);
				helper.setText(R.id.wenda_wan, list[2]);
			} else {
				helper.setVisibility(R.id.wenda_place, View.GONE);
				helper.setVisibility(R.id.wenda_foot, View.GONE);
				helper.setVisibility(R.id.wenda_wan, View.GONE);
			}

		} else {
			helper.setVisibility(R.id.wenda_place, View.GONE);
			helper.setVisibility(R.id.wenda_foot, View.GONE);
			helper.setVisibility(R.id.wenda_wan, View.GONE);
		}

	}
}
