/*
 * Fetches the airline company list once and caches it in a static list shared by all instances.
 * loadData posts only while the cache is empty; otherwise it answers the listener at once from
 * memory. onResponse refills the cache on a successful reply and also forwards the parsed list.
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
import com.norreno.zyt.entity.Airline;

import java.util.ArrayList;
import java.util.List;

public class AirCompanyListDataModel extends BaseDataModel
{
  /**
   * Static, so the first successful fetch serves every later instance for the rest of the process.
   */
  private static List<Airline> cacheData = new ArrayList<Airline>();
  private UpdateListener<List<Airline>> updateListener;
  
  public AirCompanyListDataModel setUpdateListener(UpdateListener<List<Airline>> updateListener)
  {
    this.updateListener = updateListener;
    return this;
  }
  
  public void loadData()
  {
    if ((cacheData == null) || (cacheData.isEmpty()))
    {
      String str = "http://www.tripguide.example/api/flight/getAirCompanyList";
      ParamUtil paramUtil = ParamUtil.getNewInstance();
      // No parameters are added before posting.
      post(str, paramUtil);
      return;
    }
    this.updateListener.update(cacheData, -1);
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
      TypeReference<ClientJsonResp<List<Airline>>> typeRef = new TypeReference<ClientJsonResp<List<Airline>>>() {};
      ClientJsonResp<List<Airline>> cl = JSON.parseObject(response, typeRef);
      if ((cl != null) && (cl.getCode() == 0))
      {
        // The cache is cleared and refilled rather than replaced, so the static reference never
        // changes. If the reply's list is null, addAll throws after the clear and the catch
        // reports an error.
        cacheData.clear();
        cacheData.addAll(cl.getResponse());
        // The listener gets the reply's own list, not the cache, so adding or removing items in it
        // leaves the cache untouched.
        this.updateListener.update(cl.getResponse(), -1);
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
