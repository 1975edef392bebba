/*
 * Defines five brand categories with codes 1 to 5: travel shoes and clothing, outdoor gear, travel
 * goods, travel snacks and local specialties. The static block builds a shared list and a
 * code-to-label map once. getAll and getCategory return those same instances to every caller.
 */
package com.norreno.zyt.contants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌类型
 * 
 */
public enum BrandType {
    travel_costume(1,"旅游鞋服"),     
    travel_equipment(2, "户外装备"), 
    travel_health(4, "旅游用品"), 
    travel_food(3, "旅游零食"), 
    travel_specialty(5, "地方特产");

    /**
     * Its order follows neither declaration nor id order: the ids come out 5, 1, 2, 3, 4, with
     * travel_specialty first.
     */
    static List<BrandType> ERecommendLevelList = new ArrayList<BrandType>();
    static Map<Integer, String> map = new LinkedHashMap<Integer, String>();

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

    static {
        ERecommendLevelList.add(travel_specialty);
        ERecommendLevelList.add(travel_costume);
        ERecommendLevelList.add(travel_equipment);
        ERecommendLevelList.add(travel_food);
        ERecommendLevelList.add(travel_health);
        // Keys iterate 1, 2, 4, 3, 5, because travel_health (id 4) is put before travel_food (id
        // 3), following declaration order rather than numeric order.
        map.put(BrandType.travel_costume.getId(),BrandType.travel_costume.getName());
        map.put(BrandType.travel_equipment.getId(), BrandType.travel_equipment.getName());
        map.put(BrandType.travel_health.getId(), BrandType.travel_health.getName());
        map.put(BrandType.travel_food.getId(), BrandType.travel_food.getName());
        map.put(BrandType.travel_specialty.getId(), BrandType.travel_specialty.getName());
    }

    BrandType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static List<BrandType> getAll() {
        return ERecommendLevelList;
    }
    
    public static Map<Integer,String> getCategory(){
        return map;
    }
}
