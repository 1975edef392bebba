/*
 * Shows messages with their creation time formatted by StringUtil.getdate; when a message has a
 * sender name, its text is prefixed with that name and 向你打招呼:, otherwise the message is shown
 * alone.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.MyMessage;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class MessageAdapter extends CommonAdapter<MyMessage> {

	public MessageAdapter(Context context) {
		super(context, new ArrayList<MyMessage>(), R.layout.list_item_message);
	}

	@Override
	public void convert(ViewHolder helper, MyMessage item) {
		if(item.getUserName() != null){helper.setText(R.id.message_content, item.getUserName()+"向你打招呼:"+item.getMessage());}
		else{
			helper.setText(R.id.message_content, item.getMessage());
		}
		
		helper.setText(R.id.message_time, StringUtil.getdate(item.getCreateTime()));
		

	}
}
