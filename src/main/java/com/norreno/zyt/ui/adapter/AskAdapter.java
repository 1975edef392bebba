/*
 * Binds question entries to list_item_wenda rows, showing an avatar, the user name, a formatted
 * creation time and the content. The tag views are hidden.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.AskInfo;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.List;

/**
 * 疑问
 * 
 * @ClassName: AskAdapter
 * @Description: 问答Adapter
 * 
 */
public class AskAdapter extends CommonAdapter<AskInfo> {

	/**
	 * @Title: AskAdapter
	 * @Description: 构造函数
	 * @param context
	 * @param mDatas
	 */
	public AskAdapter(Context context, List<AskInfo> mDatas) {
		super(context, mDatas, R.layout.list_item_wenda);
	}

	/**
	 * 列表设置数据
	 * 
	 * @param helper
	 * @param item
	 */
	@Override
	public void convert(ViewHolder helper, AskInfo item) {

		// The avatar path is joined to a fixed passport host by StringUtil.getFullImageUrl before
		// the image is loaded.
		helper.setImageByUrl(
				R.id.wenda_touxiang,
				StringUtil.getFullImageUrl("http://passport.example",
						item.getHeadImg()));
		helper.setText(R.id.wenda_name, item.getUserName());

		helper.setText(R.id.wenda_time,
				StringUtil.getdate(item.getCreateTime()));
		// Non-null content is parsed as HTML. Only when the content is null does the row show the
		// plain title.
		if (item.getContent() != null)
			helper.setText(R.id.wenda_content,Html.fromHtml(item.getContent()));
		else
			helper.setText(R.id.wenda_content, item.getTitle());

		// AskQuestionAdapter uses the same layout and fills these three views from tags. This list
		// has no tags, so all three are hidden.
		helper.setVisibility(R.id.wenda_place, View.GONE);
		helper.setVisibility(R.id.wenda_foot, View.GONE);
		helper.setVisibility(R.id.wenda_wan, View.GONE);

	}
}
