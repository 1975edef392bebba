/*
 * Posts a new question made of a user number, title, type, tag and content. The AskQuestion object
 * parsed from the reply goes to an UpdateListener. Request failures reach onErrorResponse, and
 * every path calls finishRequestStatus before the listener hears anything.
 */
package com.norreno.zyt.datamodel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AskQuestion;

public class AddQuestionDataModel extends BaseDataModel
{
  private UpdateListener<AskQuestion> updateListener;
  
  public AddQuestionDataModel setUpdateListener(UpdateListener<AskQuestion> updateListener)
  {
    this.updateListener = updateListener;
    return this;
  }
  
  public void loadData(String userNo, String title, Integer type, String tag, String content)
  {
    String str = "http://mls.tripguide.example/api/askQuestion/addQuestion";
    ParamUtil paramUtil = ParamUtil.getNewInstance();
    paramUtil.addParam("userNo", userNo);
    paramUtil.addParam("title", title);
    // type is the only non-string argument and must be non-null since toString is called on it;
    // the string arguments are passed to addParam as given.
    paramUtil.addParam("type", type.toString());
    paramUtil.addParam("tag", tag);
    paramUtil.addParam("content", content);
    post(str, paramUtil);
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    Log.e(getClass().getName(), error.getMessage(), error);
    finishRequestStatus();
    this.updateListener.error(error);
  }
  
  @Override
  public void onResponse(String response)
  {
    try
    {
      finishRequestStatus();
      TypeReference<ClientJsonResp<AskQuestion>> typeRef = new TypeReference<ClientJsonResp<AskQuestion>>() {};
      ClientJsonResp<AskQuestion> cl = JSON.parseObject(response, typeRef);
      // Success requires both a parsed envelope and code 0; anything else is reported as an error.
      if ((cl != null) && (cl.getCode() == 0))
      {
        // A single created item has no paging, so -1 stands in for the page count.
        this.updateListener.update(cl.getResponse(), -1);
        return;
      }
      this.updateListener.error(new Exception("接口请求返回的数据失败"));
      return;
    }
    catch (Exception e)
    {
      // Parse failures are logged with this class's name and handed to the listener.
      Log.e(getClass().getName(), e.getMessage(), e);
      this.updateListener.error(e);
    }
  }
}
