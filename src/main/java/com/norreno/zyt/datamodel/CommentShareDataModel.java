/*
 * Posts a comment on a shared item. loadData packs the comment text, publish id, access token,
 * login name and commenting user number into one ParamUtil and passes it to the inherited post,
 * along with the Comment class given to the superclass constructor.
 */
package com.norreno.zyt.datamodel;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.Comment;

/**
 * 分享评论
 */
public class CommentShareDataModel extends DataModel<Comment> {
	public CommentShareDataModel() {
		super(Comment.class);
	}

	public void loadData(String userNo, String token, String loginName, String content, Integer publishId) {
		String url = "http://mls.tourapp.example/api/share/commentsShareContent";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("content", content);
		// publishId must not be null, because toString is called on it before any request is
		// built.
		paramUtil.addParam("publishId", publishId.toString());
		paramUtil.addParam("accessToken", token);
		paramUtil.addParam("loginName", loginName);
		paramUtil.addParam("commentUserNo", userNo);

		post(url, paramUtil);
	}
}
