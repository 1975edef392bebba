/*
 * Posts a comment on a trip: loadData sends the text, trip id and user number through the
 * inherited post, with Object given to the superclass as the type.
 */
package com.norreno.zyt.datamodel;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;

/**
 * 游记评论
 */
public class CommentTravelDataModel extends DataModel<Object> {
	public CommentTravelDataModel() {
		super(Object.class);
	}

	public void loadData(String userNo, Integer tripId, String content) {
		String url = "http://www.tourapp.example/api/trip/tripsComment";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("content", content);
		// tripId must not be null, because its toString would throw before post is reached.
		paramUtil.addParam("tripId", tripId.toString());
		paramUtil.addParam("userNo", userNo);
		post(url, paramUtil);
	}
}
