/*
 * Translates review state between stored integer codes and display labels: 0 pending, 1 passed, 2
 * rejected. getType turns a code into a constant. getAll and getCategory give callers every state,
 * as a list or as a code-to-label map, in declaration order.
 */
package com.norreno.zyt.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**   
 * 功能    描述:审核状态(0待审核1审核通过2审核不通过)
 */
public enum CheckType {
    NORMAL(0, "待审核"),
    PASS(1, "审核通过"),
    NOPASS(2, "审核不通过");

    /**
     * Filled once by the static block in declaration order; getAll hands out this same mutable
     * list, so a caller that edits it changes what every later caller sees.
     */
    static List<CheckType> checkList = new ArrayList<CheckType>();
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
        checkList.add(NORMAL);
        checkList.add(PASS);
        checkList.add(NOPASS);
    }
    CheckType(int id,String name){
        this.id = id;
        this.name = name;
    }
    public static CheckType getType(int id){
        // Any code outside 0 to 2 keeps this default, so getType(7) returns NORMAL rather than
        // null.
        CheckType checkType = NORMAL;
        switch (id) {
            case 0:
                checkType = NORMAL;
                break;
            case 1:
                checkType = PASS;
                break;
            case 2:
                checkType = NOPASS;
                break;
            default:
                ;
        }
        return checkType;
    }
    
    public static List<CheckType> getAll(){
        return checkList;
    }
    
    public static Map<Integer,String> getCategory(){
        // Built fresh on each call from the current getId and getName values, so callers may edit
        // it freely; LinkedHashMap keeps the keys in the order 0, 1, 2.
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(CheckType.NORMAL.getId(), CheckType.NORMAL.getName());
        map.put(CheckType.PASS.getId(), CheckType.PASS.getName());
        map.put(CheckType.NOPASS.getId(), CheckType.NOPASS.getName());
        return map;
    }
}
