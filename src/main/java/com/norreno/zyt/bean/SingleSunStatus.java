/*
 * Translates the order-showing (晒单) flag between integer codes and labels: 0 not shown, 1 shown.
 * getSingleSunStatus decodes a nullable code. The list getter returns one shared list, while
 * getMap builds a new code-to-label map on each call.
 */
package com.norreno.zyt.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum SingleSunStatus {
    NOT(0,"未晒单"), 
    YES(1,"已晒单");

    /**
     * Holds NOT then YES, added once by the static block; getSingleSunStatusList returns this same
     * mutable list to every caller.
     */
    static List<SingleSunStatus> videoSouceList = new ArrayList<SingleSunStatus>();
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
    SingleSunStatus(int id,String name){
        this.id = id;
        this.name = name;
    }
    public static SingleSunStatus getSingleSunStatus(Integer id){
        // Null is read as 0, and any code other than 1 also ends as NOT, so only an explicit 1
        // yields YES.
        if(id == null){
            id = 0;
        }
        SingleSunStatus go = NOT;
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
    public static List<SingleSunStatus> getSingleSunStatusList(){
        return videoSouceList;
    }
    public static Map<Integer,String> getMap(){
        // Fresh on each call and read from the current getId and getName values; keys iterate 0
        // then 1.
        Map<Integer,String> map = new LinkedHashMap<Integer, String>();
        map.put(NOT.getId(), NOT.getName());
        map.put(YES.getId(), YES.getName());
        return map;
    }
}
