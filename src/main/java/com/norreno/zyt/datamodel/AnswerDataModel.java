/*
 * Requests a page of questions from the question-list endpoint. The parsed AskQuestion list and
 * the reported page count go to an UpdateListener. Both callbacks call finishRequestStatus first,
 * and the listener must be set before loadData.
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

import java.util.List;

public class AnswerDataModel extends BaseDataModel
{
  private UpdateListener<List<AskQuestion>> updateListener;
  
  public AnswerDataModel setUpdateListener(UpdateListener<List<AskQuestion>> updateListener)
  {
    this.updateListener = updateListener;
    return this;
  }
  
  public void loadData(Integer pageNo, Integer pageSize)
  {
    String str = "http://mls.tripguide.example/api/askQuestion/questionList";
    ParamUtil paramUtil = ParamUtil.getNewInstance();
    // The paging keys here are pageNo and pageSize; loadData(1, 20), for example, sends pageNo=1
    // and pageSize=20, and both must be non-null.
    paramUtil.addParam("pageNo", pageNo.toString());
    paramUtil.addParam("pageSize", 
    		pageSize.toString());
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
      TypeReference<ClientJsonResp<List<AskQuestion>>> typeRef = new TypeReference<ClientJsonResp<List<AskQuestion>>>() {};
      ClientJsonResp<List<AskQuestion>> cl = JSON.parseObject(response, typeRef);
      // A missing envelope or a non-zero code becomes an error call.
      if ((cl != null) && (cl.getCode() == 0))
      {
        // The page count comes straight from the envelope.
        this.updateListener.update(cl.getResponse(), cl.getPageCount());
        return;
      }
      this.updateListener.error(new Exception("接口请求返回的数据失败"));
      return;
    }
    catch (Exception e)
    {
      // Any parse or notification exception is logged and passed to the listener.
      Log.e(getClass().getName(), e.getMessage(), e);
      this.updateListener.error(e);
    }
  }
}
