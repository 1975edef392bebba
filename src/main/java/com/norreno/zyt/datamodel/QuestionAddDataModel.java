/*
 * Posts a new question with title, content, type and tag for a user. Reply handling is left to the
 * DataModel base class, whose constructor receives AskQuestion.class.
 */
package com.norreno.zyt.datamodel;

import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.DataModel;
import com.norreno.zyt.entity.AskQuestion;

/**
 * 添加问题
 *
 */
public class QuestionAddDataModel extends DataModel<AskQuestion>{

    public QuestionAddDataModel() {
        super(AskQuestion.class);
    }

    public void loadData(String userNo, String accessToken, String loginName, String topic, String content,String type, String tag){
        String url = "https://mls.travelapp.example/api/msg/addQuestion";
        ParamUtil paramUtil = ParamUtil.getNewInstance();
        paramUtil.addParam("accessToken",accessToken);
        paramUtil.addParam("loginName", loginName);
        paramUtil.addParam("userNo",userNo);
        // The topic argument is sent under the key title.
        paramUtil.addParam("title",topic);
        paramUtil.addParam("content", content);
        paramUtil.addParam("type", type);
        paramUtil.addParam("tag", tag);
        post(url, paramUtil);
    }

}
