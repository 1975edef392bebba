/*
 * Caches data models in two static maps so that callers share one instance per key, and cancels or
 * drops them all together. getFactory fills the class-keyed map by reflection, and get fills the
 * name-keyed map through DataModel.get; cancelAll walks both maps.
 */
package com.norreno.zyt.datamodel.factory;

import android.util.Log;

import com.norreno.zyt.datamodel.base.BaseDataModel;
import com.norreno.zyt.datamodel.base.DataModel;

import java.util.LinkedHashMap;
import java.util.Map;

//数据模型工厂
public final class DataModelFactory {

    private static final String TAG = "DataModelFactory";
    private static Map<Class<? extends BaseDataModel>, BaseDataModel> cacheMap = new LinkedHashMap<>();
    private static Map<String, BaseDataModel> cacheToMap = new LinkedHashMap<>();

    private DataModelFactory() {
    }

    /**
     * Empties both caches without cancelling any requests; call cancelAll first if they must stop.
     */
    public static void removeAll() {
        cacheMap.clear();
        cacheToMap.clear();
    }

    public static void cancelAll() {
        for (Map.Entry<Class<? extends BaseDataModel>, BaseDataModel> item : cacheMap.entrySet()) {
            item.getValue().cancelAll();
        }
        if (!cacheToMap.isEmpty()) {
            for (Map.Entry<String, BaseDataModel> item : cacheToMap.entrySet()) {
                item.getValue().cancelAll();
            }
        }
    }

    /**
     * If reflection fails it logs and returns null without caching, so the next call tries again;
     * the cast to T is unchecked.
     */
    public static <T extends BaseDataModel> T getFactory(Class<? extends BaseDataModel> clazz) {
        BaseDataModel baseDataModel = null;
        if (cacheMap.containsKey(clazz)) {
            baseDataModel = cacheMap.get(clazz);
        } else {
            try {
                baseDataModel = clazz.newInstance();
                cacheMap.put(clazz, baseDataModel);
            } catch (InstantiationException e) {
                Log.e(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return (T) baseDataModel;
    }

    public static <T> DataModel<T> get(Class<T> clazz, boolean isList) {
        // Brand with isList true gives the key Brand_list; the flag only changes the key, since
        // DataModel.get receives just the class.
        String _key = clazz.getSimpleName();
        if (isList) {
            _key += "_list";
        }
        DataModel dataModel = null;
        if (cacheToMap.containsKey(_key)) {
            dataModel = (DataModel) cacheToMap.get(_key);
        } else {
            dataModel = DataModel.get(clazz);
            cacheToMap.put(_key, dataModel);
        }
        return dataModel;
    }
}
