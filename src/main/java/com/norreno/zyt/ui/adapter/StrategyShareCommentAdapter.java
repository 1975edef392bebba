package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Comment;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class StrategyShareCommentAdapter extends CommonAdapter<Comment> {

	public StrategyShareCommentAdapter(Context context) {
		super(context, new ArrayList<Comment>(), R.layout.list_item_share_comment);
	}

	@Override
	public void convert(ViewHolder helper, Comment comment) {
		helper.setText(R.id.share_lsit_name, comment.getUserName());
		String commentTime = StringUtil.getdate(comment.getCommentTime());
		helper.setText(R.id.share_lsit_time, commentTime);
		helper.setText(R.id.share_lsit_content, comment.getContent());
		// The avatar is loaded when a URL exists. Otherwise the image view is cleared, so a
		// recycled row does not keep the previous commenter's avatar.
		helper.setImageByUrl(R.id.share_list_image, comment.getUserHeadImg());// 显示用户的图像

	}
}
