/*
 * Callback through which a data model delivers its parsed result or its failure.
 */
package com.norreno.zyt.datamodel.listener;

public interface UpdateListener<T> {

    //当数据更新时调用
    void update(T t, Integer pageCount);

    //当加载失败时调用
    void error(Exception e);
}
