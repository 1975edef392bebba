/*
 * Lists supplier categories with codes 1 to 8: travel agency, hotel, scenic area, mall,
 * distributor, merchant, activity leader and activity club. There is no lookup from code to
 * constant; getType only builds a code-to-label map.
 */
package com.norreno.zyt.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SupplierType {
    TravelAgency(1, "旅行社"),
    Hotel(2, "酒店"),
    Scenic(3, "景区"),
    Mall(4, "商城"),
    Distributor(5, "分销商"),
    Supplier(6, "商家"),
    ActivityLeader(7,"活动领队"),
    ActivityClub(8,"活动俱乐部");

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

    SupplierType(int id,String name){
        this.id = id;
        this.name = name;
    }
    public static Map<Integer,String> getType(){
        // Built anew on each call and holds the six entries with ids 1 to 6 in that order;
        // ActivityLeader (7) and ActivityClub (8) are not put into it.
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(TravelAgency.getId(), TravelAgency.getName());
        map.put(Hotel.getId(), Hotel.getName());
        map.put(Scenic.getId(), Scenic.getName());
        map.put(Mall.getId(), Mall.getName());
        map.put(Distributor.getId(), Distributor.getName());
        map.put(Supplier.getId(), Supplier.getName());
        return map;
    }
}
