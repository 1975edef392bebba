/*
 * Loads advertisement entries grouped by module name and keeps them in a static map shared by
 * every instance, so the network is used only while that map is empty. onResponse walks the
 * response array by hand instead of using the typed envelope. It rebuilds the map in server order,
 * which the LinkedHashMap keeps. Callers receive the shared map itself through the UpdateListener.
 */
package com.norreno.zyt.datamodel;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AutoScrollInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvListDataModel extends BaseDataModel
{
  /**
   * Public and static, so every instance and any other code reading this field sees the same
   * contents; it is cleared and refilled on each parse that finds a response array.
   */
  public static Map<String, List<AutoScrollInfo>> advModuleMap = new LinkedHashMap<String, List<AutoScrollInfo>>();
  private UpdateListener<Map<String, List<AutoScrollInfo>>> updateListener;
  
  public AdvListDataModel setUpdateListener(UpdateListener<Map<String, List<AutoScrollInfo>>> updateListener)
  {
    this.updateListener = updateListener;
    return this;
  }
  
  public void loadData()
  {
    // A non-empty cache skips the request entirely and calls the listener synchronously with the
    // cached map.
    if ((advModuleMap == null) || (advModuleMap.size() <= 0))
    {
      String str = "http://passport.tripguide.example/api/app/getData";
      ParamUtil paramUtil = ParamUtil.getNewInstance();
      paramUtil.addParam("method", "adv");
      post(str, paramUtil);
      return;
    }
    this.updateListener.update(advModuleMap, -1);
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
      // No code field is checked here; only the presence of the response array decides whether the
      // cache is rebuilt.
      JSONArray resp = JSON.parseObject(response).getJSONArray("response");
      if (resp != null)
      {
        // Clearing first drops modules missing from the new reply. If resp is null, the old
        // contents stay and are still delivered below.
        advModuleMap.clear();
        for (int i = 0; i < resp.size(); i++)
        {
          JSONObject jsonObject = resp.getJSONObject(i);
          String _module = jsonObject.getString("module");
          JSONArray _data = jsonObject.getJSONArray("data");
          // Each module's data array is re-serialised and parsed into AutoScrollInfo objects; a
          // module name repeated later in the array replaces the earlier entry.
          List<AutoScrollInfo> lsAutoScrollInfo = JSON.parseArray(_data.toJSONString(), AutoScrollInfo.class);
          AdvListDataModel.advModuleMap.put(_module, lsAutoScrollInfo);
        }
      }
      this.updateListener.update(advModuleMap, -1);
    }
    catch (Exception e)
    {
      Log.e(getClass().getName(), e.getMessage(), e);
      this.updateListener.error(e);
    }
  }
}
