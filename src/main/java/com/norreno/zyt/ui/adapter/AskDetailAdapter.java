/*
 * Binds each answer in a question's detail list to a row with the avatar, the user name, the
 * content rendered as HTML and a formatted creation date.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.text.Html;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.LsAllAskInfos;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.List;

/**
 * 疑问
 * 
 * @ClassName: AskDetailAdapter
 * @Description: 问答详情Adapter
 * 
 */
public class AskDetailAdapter extends CommonAdapter<LsAllAskInfos> {

	/**
	 * @Title: AskDetailAdapter
	 * @Description: 构造函数
	 * @param context
	 * @param mDatas
	 */
	public AskDetailAdapter(Context context, List<LsAllAskInfos> mDatas) {
		super(context, mDatas, R.layout.list_item_weda_detail);
	}

	/**
	 * 列表设置数据
	 * 
	 * @param helper
	 * @param item
	 */
	@Override
	public void convert(ViewHolder helper, LsAllAskInfos item) {

		// The head image path is completed with the same fixed passport host that the question
		// lists use.
		helper.setImageByUrl(
				R.id.wenda_touxiang,
				StringUtil.getFullImageUrl("http://passport.example",
						item.getHeadImg()));
		helper.setText(R.id.wenda_name, item.getUserName());

		// Content is always passed to Html.fromHtml here. Unlike the question lists, there is no
		// title to show in its place.
		helper.setText(R.id.wenda_content, Html.fromHtml(item.getContent()));
		// The date goes into wenda_date, which belongs to this separate detail layout, rather than
		// the wenda_time view of the question rows.
		helper.setText(R.id.wenda_date,StringUtil.getdate(item.getCreateTime()));

	}
}
