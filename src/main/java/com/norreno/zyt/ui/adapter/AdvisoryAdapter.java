/*
 * Fills each consultation row with the user's nickname, the consult date, the replier and the
 * reply text. The adapter starts with an empty list.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.text.Html;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.CommodityConsult;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

/**
 * 消费咨询
 * 
 * @ClassName: AdvisoryAdapter
 * @Description: 消费咨询Adapter
 * 
 */
public class AdvisoryAdapter extends CommonAdapter<CommodityConsult> {

	/**
	 * @Title: AdvisoryAdapter
	 * @Description: 构造方法
	 * @param context
	 */
	public AdvisoryAdapter(Context context) {
		super(context, new ArrayList<CommodityConsult>(),
				R.layout.item_shoppingadvisory);
	}

	@Override
	public void convert(ViewHolder helper, CommodityConsult item) {

		helper.setText(R.id.item_name, item.getUserNickname());
		// The consult time is shown as year-month-day only, with no time of day.
		helper.setText(R.id.item_time,
				StringUtil.dateToString(item.getConsultTime(), "yyyy-MM-dd"));
		helper.setText(R.id.item_msg, item.getReplyer());
		// The reply is built as HTML. Only the reply content is wrapped in a dark grey font tag,
		// so the fixed label before it keeps the text view's own colour.
		helper.setText(R.id.item_reply, Html.fromHtml("美丽回复："
				+ "<font color='#333333'>" + item.getReplyContent() + "</font>"));

	}

}
