/*
 * Posts a user's add request to the userCollect endpoint and reports the server's Boolean result
 * to an UpdateListener. loadData packs its seven arguments into form parameters for the inherited
 * post. A reply is parsed as a Boolean envelope in onResponse, and transport failures go through
 * onErrorResponse. Both callbacks call finishRequestStatus before notifying the listener.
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

public class AddDataModel extends BaseDataModel
{
  private UpdateListener<Boolean> updateListener;
  
  public AddDataModel setUpdateListener(UpdateListener<Boolean> updateListener)
  {
    this.updateListener = updateListener;
    return this;
  }
  
  public void loadData(String userNo, String name, Integer entityId, String accessToken, String loginName, Integer type, Integer subType)
  {
    String str = "http://www.tripguide.example/api/userCollect/add";
    ParamUtil paramUtil = ParamUtil.getNewInstance();
    // The userNo argument is sent under the key userId; the remaining parameters keep their
    // argument names.
    paramUtil.addParam("userId", userNo);
    // entityId, type and subType must be non-null because toString is called on each of them.
    paramUtil.addParam("entityId", entityId.toString());
    paramUtil.addParam("type", type.toString());
    paramUtil.addParam("subType", subType.toString());
    paramUtil.addParam("accessToken", accessToken);
    paramUtil.addParam("loginName", loginName);
    paramUtil.addParam("name", name);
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
      // finishRequestStatus runs before parsing, so the request is closed out even when parsing
      // then throws.
      finishRequestStatus();
      TypeReference<ClientJsonResp<Boolean>> typeRef = new TypeReference<ClientJsonResp<Boolean>>() {};
      ClientJsonResp<Boolean> cl = JSON.parseObject(response, typeRef);
      if ((cl != null) && (cl.getCode() == 0))
      {
        // The Boolean and the envelope's page count are forwarded as received.
        this.updateListener.update(cl.getResponse(), cl.getPageCount());
        return;
      }
      this.updateListener.error(new Exception("接口请求返回的数据失败"));
      return;
    }
    catch (Exception e)
    {
      Log.e(getClass().getName(), e.getMessage(), e);
      this.updateListener.error(e);
    }
  }
}
