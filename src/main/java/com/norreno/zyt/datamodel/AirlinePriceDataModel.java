/*
 * Queries flight prices between two cities and routes the reply to one of two listeners, depending
 * on the search type. loadData stores the type in a field before posting, and onResponse reads
 * that field to choose the response shape. Type S parses a list of FlightNo for updateListener,
 * and any other type parses a FlightSAD for updateTwoListener. Transport failures and parse
 * exceptions are sent to both listeners, so both must be set before loading.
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
import com.norreno.zyt.entity.FlightNo;
import com.norreno.zyt.entity.FlightSAD;

import java.util.List;

public class AirlinePriceDataModel extends BaseDataModel
{
  private UpdateListener<List<FlightNo>> updateListener;
  private UpdateListener<FlightSAD> updateTwoListener;
  /**
   * Holds the type passed to the most recent loadData; onResponse parses whatever reply arrives
   * according to this value.
   */
  private String seachType = "S";
  
  public AirlinePriceDataModel setUpdateListener(UpdateListener<List<FlightNo>> updateListener)
  {
    this.updateListener = updateListener;
    return this;
  }
  
  public AirlinePriceDataModel setUpdateTwoListener(UpdateListener<FlightSAD> updateTwoListener)
  {
    this.updateTwoListener = updateTwoListener;
    return this;
  }
  
  public void loadData(String seachType, String startCity, String endCity, String comeDate, String endDate)
  {
    String str = "http://www.tripguide.example/api/flight/getAirlinePrice";
    ParamUtil paramUtil = ParamUtil.getNewInstance();
    // Keys differ from argument names: endCity goes out as arriveCity, comeDate as dDate and
    // endDate as eDate.
    paramUtil.addParam("seachType", seachType);
    paramUtil.addParam("startCity", startCity);
    paramUtil.addParam("arriveCity", endCity);
    paramUtil.addParam("dDate", comeDate);
    paramUtil.addParam("eDate", endDate);
    // Stored before post so the reply is parsed with this call's type; every later call overwrites
    // it.
    this.seachType = seachType;
    post(str, paramUtil);
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    Log.e(getClass().getName(), error.getMessage(), error);
    finishRequestStatus();
    // A transport error is sent to both listeners without looking at the search type.
    this.updateListener.error(error);
    this.updateTwoListener.error(error);
  }
  
  @Override
  public void onResponse(String response)
  {
    try
    {
      finishRequestStatus();
      // The comparison ignores case, so s and S both select the list branch and every other value
      // falls through to the FlightSAD branch.
      if (this.seachType.equalsIgnoreCase("S"))
      {
        TypeReference<ClientJsonResp<List<FlightNo>>> typeRef = new TypeReference<ClientJsonResp<List<FlightNo>>>() {};
        ClientJsonResp<List<FlightNo>> cl = JSON.parseObject(response, typeRef);
        if ((cl != null) && (cl.getCode() == 0))
        {
          // The list branch forwards the envelope's page count with the FlightNo list.
          this.updateListener.update(cl.getResponse(), cl.getPageCount());
          return;
        }
        this.updateListener.error(new Exception("接口请求返回的数据失败"));
        return;
      }
      TypeReference<ClientJsonResp<FlightSAD>> typeRef = new TypeReference<ClientJsonResp<FlightSAD>>() {};
      ClientJsonResp<FlightSAD> cl = JSON.parseObject(response, typeRef);
      if ((cl != null) && (cl.getCode() == 0))
      {
        // The FlightSAD result also carries the envelope's page count.
        this.updateTwoListener.update(cl.getResponse(), cl.getPageCount());
        return;
      }
      this.updateTwoListener.error(new Exception("接口请求返回的数据失败"));
      return;
    }
    catch (Exception e)
    {
      Log.e(getClass().getName(), e.getMessage(), e);
      // An exception in either branch is reported to both listeners.
      this.updateListener.error(e);
      this.updateTwoListener.error(e);
    }
  }
}
