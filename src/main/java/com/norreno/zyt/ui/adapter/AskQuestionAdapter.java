/*
 * Binds questions to the list_item_wenda layout, as AskAdapter does, and also shows up to three
 * comma-separated tags. Content is rendered as HTML when it is present; otherwise the title is
 * shown.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.AskQuestion;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.List;

/**
 * 疑问
 * 
 * @ClassName: AskQuestionAdapter
 * @Description: 问答列表Adapter
 * 
 */
public class AskQuestionAdapter extends CommonAdapter<AskQuestion> {

	/**
	 * @Title: AskQuestionAdapter
	 * @Description: 构造函数
	 * @param context
	 * @param mDatas
	 */
	public AskQuestionAdapter(Context context, List<AskQuestion> mDatas) {
		super(context, mDatas, R.layout.list_item_wenda);
	}

	/**
	 * 列表设置数据
	 * 
	 * @param helper
	 * @param item
	 */
	@Override
	public void convert(ViewHolder helper, AskQuestion item) {

		helper.setImageByUrl(
				R.id.wenda_touxiang,
				StringUtil.getFullImageUrl("http://passport.example",
						item.getHeadImg()));
		helper.setText(R.id.wenda_name, item.getUserName());

		helper.setText(R.id.wenda_time,
				StringUtil.getdate(item.getCreateTime()));
		if (item.getContent() != null)
			helper.setText(R.id.wenda_content,
					Html.fromHtml(item.getContent()));
		else
			helper.setText(R.id.wenda_content, item.getTitle());

		// The tag string is split on commas, and only two or three parts fill the views. "a,b"
		// shows two tags and hides the third, while "a" or "a,b,c,d" hides all three. "a,b," still
		// counts as two parts because String.split drops trailing empty strings.
		if (item.getTag() != null) {
			String[] list = item.getTag().split(",");
			if (list.length == 2) {
				helper.setVisibility(R.id.wenda_place, View.VISIBLE);
				helper.setVisibility(R.id.wenda_foot, View.VISIBLE);
				// Each branch sets all three visibilities, so no tag view is left in whatever
				// state it was in before.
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
