/*
 * Shows found users in the attention row layout: avatar, login name and signature, with the
 * greeting view hidden. Rows are bound the same way for every user.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.view.View;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Attention;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

/**
 * 搜索到的用户：头像、登录名、签名（沿用关注列表的行，不带打招呼）
 */
public class UserSearchAdapter extends CommonAdapter<Attention> {

	public UserSearchAdapter(Context context) {
		super(context, new ArrayList<Attention>(), R.layout.list_item_attention);
	}

	@Override
	public void convert(ViewHolder helper, Attention item) {
		// Relative avatar paths get the fixed host prepended; http or https paths pass through,
		// and an empty path clears the image.
		helper.setImageByUrl(R.id.list_attention_roundImage,
				StringUtil.getFullImageUrl("http://passport.example", item.getHeadImageUrl()));
		helper.setText(R.id.list_attention_name, item.getLoginName());
		helper.setText(R.id.list_attention_content, item.getSpaceSignature());
		// GONE rather than INVISIBLE, so the hidden view takes no space in the row.
		helper.setVisibility(R.id.list_attention_dazhaohu, View.GONE);
	}
}
