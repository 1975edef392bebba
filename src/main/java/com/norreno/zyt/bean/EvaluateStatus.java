/*
 * Translates evaluation state between integer codes and labels: 0 not yet evaluated, 1 evaluated.
 * getEvaluateStatus decodes a possibly null code, and the list and map getters supply both states
 * in declaration order.
 */
package com.norreno.zyt.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum EvaluateStatus {
    NOT(0,"未评价"), 
    YES(1,"已评价");

    /**
     * Holds NOT then YES, added by the static block; the getter returns this shared mutable list
     * itself, not a copy.
     */
    static List<EvaluateStatus> videoSouceList = new ArrayList<EvaluateStatus>();
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    static{
        videoSouceList.add(NOT);
        videoSouceList.add(YES);
    }
    EvaluateStatus(int id,String name){
        this.id = id;
        this.name = name;
    }
    public static EvaluateStatus getEvaluateStatus(Integer id){
        // A null code is treated as 0, so null returns NOT instead of throwing
        // NullPointerException when the switch unboxes the Integer.
        if(id == null){
            id = 0;
        }
        EvaluateStatus go = NOT;
        switch (id) {
            case 0:
                go = NOT;
                break;
            case 1:
                go = YES;
                break;
            default:
                go = NOT;
                break;
        }
        return go;
    }
    public static List<EvaluateStatus> getEvaluateStatusList(){
        return videoSouceList;
    }
    public static Map<Integer,String> getEvaluateStatusMap(){
        // A new map on each call, so changes a caller makes stay local; keys iterate 0 then 1.
        Map<Integer, String> map = new LinkedHashMap<Integer, String>() ;
        map.put(NOT.getId(),NOT.getName());
        map.put(YES.getId(),YES.getName());
        return map;
    }
}
