/*
 * Translates ID document types between codes 0 to 5 and labels: identity card, driving licence,
 * Hong Kong and Macau pass, passport, Taiwan compatriot permit, and other. getCardTypeCategory
 * decodes a code into a constant. The other helpers build a fresh list, array or map on each call,
 * so they reflect the current names and callers may modify them.
 */
package com.norreno.zyt.contants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum CardType {
    
    IDCard(0, "身份证"),    
    Driver(1, "驾驶证"),     
    HongKongAndMacaoPass(2, "港澳通行证"), 
    Passport (3, "护照"),
    Taiwan (4,"台胞证"),
    Other (5,"其他");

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

    CardType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static CardType getCardTypeCategory(int id) {
        // Codes outside 0 to 5 end up here as well through the default branch, so
        // getCardTypeCategory(9) returns IDCard.
        CardType ciCategory = CardType.IDCard;

        switch (id) {
            case 0:
                ciCategory = CardType.IDCard;
                break;

            case 1:
                ciCategory = CardType.Driver;
                break;

            case 2:
                ciCategory = CardType.HongKongAndMacaoPass;
                break;

            case 3:
                ciCategory = CardType.Passport;
                break;

            case 4:
                ciCategory = CardType.Taiwan;
                break;

            case 5:
                ciCategory = CardType.Other;
                break;

            default:
                ciCategory = CardType.IDCard;
                break;
        }
        return ciCategory;
    }
    
    public static List<CardType> getAll() {
        // A new list on each call, in declaration order, which matches id order 0 to 5.
        List<CardType> CardTypeList = new ArrayList<CardType>();
        CardTypeList.add(CardType.IDCard);
        CardTypeList.add(CardType.Driver);
        CardTypeList.add(CardType.HongKongAndMacaoPass);
        CardTypeList.add(CardType.Passport);
        CardTypeList.add(CardType.Taiwan);
        CardTypeList.add(CardType.Other);
        return CardTypeList;
    }
    
    
    /**
     * Keys are ids in declaration order 0 to 5, each mapped to its current label.
     */
    public static Map<Integer, String> getCategory() {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(CardType.IDCard.getId(), CardType.IDCard.getName());
        map.put(CardType.Driver.getId(), CardType.Driver.getName());
        map.put(CardType.HongKongAndMacaoPass.getId(), CardType.HongKongAndMacaoPass.getName());
        map.put(CardType.Passport.getId(), CardType.Passport.getName());
        map.put(CardType.Taiwan.getId(), CardType.Taiwan.getName());
        map.put(CardType.Other.getId(), CardType.Other.getName());
        return map;
    }

    public static String[] getCategoryNameArys(){
        /**
         * values（）传回 enum实例的数组  ,因为enum底层是class ，enum实例是static
         */
        String [] ary = new String[CardType.values().length];
        // Because ids run 0 to 5 in declaration order, ary[id] is the label for that id; for
        // example ary[3] is the passport label "护照".
        for(int i=0;i<CardType.values().length;i++){
            ary[i] = CardType.values()[i].getName();
        }
        return ary;
    }

    /**
     * Reverse lookup from label to code, for example "护照" gives 3. If two constants ever shared a
     * name, the later one would overwrite the earlier; the current names are all distinct.
     */
    public static Map<String, Integer> getCategoryNameMap() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        for(CardType val :CardType.values()){
            map.put(val.getName(), val.getId());
        }
        return map;
    }
}
