/*
 * Shows share records with title, creation time, HTML content and an author name and picture.
 * Without a CmlUser each row shows the share's own author; with one, as for a user's personal
 * record, every row shows that user's name and head image instead.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.text.Html;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

public class ShareAdapter extends CommonAdapter<Share> {
	private CmlUser mObjCmlUser;

	public ShareAdapter(Context context) {
		super(context, new ArrayList<Share>(), R.layout.list_item_share);
	}

	/**
	 * 此构造方法为个人版分享记录调用 需要传入CmlUser对象
	 * 
	 * @param context
	 */
	public ShareAdapter(Context context, CmlUser mObjCmlUser) {
		super(context, new ArrayList<Share>(), R.layout.list_item_share);
		this.mObjCmlUser = mObjCmlUser;
	}

	@Override
	public void convert(ViewHolder helper, Share item) {
		helper.setText(R.id.share_lsit_name, item.getTitle());
		helper.setText(R.id.share_lsit_time, StringUtil.getdate(item.getCreateTime()));
		// getContentLess holds markup that Html.fromHtml turns into styled text.
		helper.setText(R.id.share_lsit_content, Html.fromHtml(item.getContentLess()));
		if (null == mObjCmlUser) {
			helper.setText(R.id.share_lsit_Personal_name, item.getUserName());
			helper.setImageByUrl(R.id.share_list_image, item.getHeadImg());// 显示用户的图像
		} else {
			helper.setText(R.id.share_lsit_Personal_name, mObjCmlUser.getName());
			// The user's head image path is joined to the passport host by
			// StringUtil.getFullImageUrl, whereas getHeadImg above is passed as it stands.
			helper.setImageByUrl(R.id.share_list_image, StringUtil.getFullImageUrl("http://passport.travel-app.example", mObjCmlUser.getHeadImageUrl()));// 显示用户的图像
		}
	}
}
