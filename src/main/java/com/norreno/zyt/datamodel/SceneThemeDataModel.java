/*
 * Provides the list of scene themes, served from a static cache that every instance shares once it
 * holds data. loadData either answers the listener at once from the cache or posts a request.
 * onResponse stores a successful result in the cache before passing it on, and both update calls
 * use a page count of -1.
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
import com.norreno.zyt.entity.SelectTheme;

import java.util.ArrayList;
import java.util.List;

public class SceneThemeDataModel extends BaseDataModel {
    private UpdateListener<List<SelectTheme>> updateListener;
    /**
     * The cache lives with the class, not the instance; a null or empty value makes loadData go to
     * the network.
     */
    private static List<SelectTheme> list = new ArrayList<>();

    public SceneThemeDataModel setUpdateListener(
            UpdateListener<List<SelectTheme>> updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @Override
    public void onResponse(String response) {
        try {
            finishRequestStatus();

            TypeReference<ClientJsonResp<List<SelectTheme>>> typeRef = new TypeReference<ClientJsonResp<List<SelectTheme>>>() {};
            ClientJsonResp<List<SelectTheme>> cl = JSON.parseObject(response,
                    typeRef);
            if (cl != null && cl.getCode() == 0) {
                // Overwrites the cache even with a null or empty response, which sends the next
                // loadData back to the server.
                list = cl.getResponse();
                updateListener.update(cl.getResponse(), -1);
            } else {
                updateListener.error(new Exception("接口请求返回的数据失败"));
            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
            updateListener.error(e);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(this.getClass().getName(), error.getMessage(), error);
        finishRequestStatus();
        updateListener.error(error);
    }

    public void loadData() {
        // Themes are cached statically after the first successful load
        if (list != null && !list.isEmpty()) {
            // A cache hit calls update synchronously and skips finishRequestStatus, because no
            // request was posted.
            updateListener.update(list, -1);
        } else {
            String url = "http://www.tourguide.example/api/scene/getSceneTheme";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            post(url, paramUtil);
        }
    }
}
