/*
 * Fetches the Area list for a given proId and hands it to an UpdateListener. loadData posts the
 * single parameter, and onResponse or onErrorResponse calls finishRequestStatus before notifying
 * the listener, which must be set first.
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
import com.norreno.zyt.entity.Area;

import java.util.List;

public class CityDataModel extends BaseDataModel
{
  private UpdateListener<List<Area>> updateListener;
  
  public CityDataModel setUpdateListener(UpdateListener<List<Area>> updateListener)
  {
    this.updateListener = updateListener;
    return this;
  }
  
  public void loadData(Integer proId)
  {
    String str = "http://www.tripguide.example/api/common/getCity";
    ParamUtil paramUtil = ParamUtil.getNewInstance();
    // proId must be non-null because toString is called on it before posting.
    paramUtil.addParam("proId", proId.toString());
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
      TypeReference<ClientJsonResp<List<Area>>> typeRef = new TypeReference<ClientJsonResp<List<Area>>>() {};
      ClientJsonResp<List<Area>> cl = JSON.parseObject(response, typeRef);
      // A null envelope or a non-zero code is reported as an error instead of an update.
      if ((cl != null) && (cl.getCode() == 0))
      {
        // No paging applies, so -1 is passed in place of a page count.
        this.updateListener.update(cl.getResponse(), -1);
        return;
      }
      this.updateListener.error(new Exception("接口请求返回的数据失败"));
      return;
    }
    catch (Exception e)
    {
      // Parse failures are logged under this class's name and forwarded as errors.
      Log.e(getClass().getName(), e.getMessage(), e);
      this.updateListener.error(e);
    }
  }
}
