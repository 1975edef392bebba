/*
 * Lists five consult categories, each with a numeric id and a display name. When the class loads,
 * a static block fills a shared list in declaration order and an id-to-name map. getConsultType
 * turns an id back into a constant and falls back to spzx for null or unknown ids.
 */
package com.norreno.zyt.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ConsultType {
	spzx(1,"商品咨询"),kcjps(2,"库存及配送"),
	zfwt(3,"支付问题"),fpjbx(4,"发票及保修"),cxjzp(5,"促销及赠品");
	/**
	 * Filled once in the static block; getConsultTypeList returns this shared list itself, so a
	 * caller that changes it changes it for every later caller.
	 */
	static List<ConsultType> videoSouceList=new ArrayList<ConsultType>(); 
	static Map<Integer,String> map=new HashMap<Integer,String>();//id -> 名称
	private int id;
	private String name;
	public int getId() {
		return id;
	}
	/**
	 * Changes the id on the shared constant for the whole program, but map keeps the id-to-name
	 * entry built at class load.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	ConsultType(int id, String name) {
		this.id=id;
		this.name=name;
	}
	static{//将所有类型添加到videoSouceList和map里  
		videoSouceList.add(spzx);
		videoSouceList.add(kcjps);
		videoSouceList.add(zfwt);
		videoSouceList.add(fpjbx);
		videoSouceList.add(cxjzp);
		ConsultType[] consultlist=ConsultType.values();
		for(ConsultType consult:consultlist){
			map.put(consult.getId(), consult.getName());
		}
	}
    
	public static ConsultType getConsultType(Integer id) {
		ConsultType consultType;
		
		// A null id becomes 0 and falls through to the default. For example, null, 0 and 9 all
		// give spzx, so callers cannot tell a missing id from an explicit 1.
		switch (id==null ? 0 : id) {
		case 1:
			consultType = spzx;
			break;
		case 2:
			consultType = kcjps;
			break;
		case 3:
			consultType = zfwt;
			break;
		case 4:
			consultType = fpjbx;
			break;
		case 5:
			consultType = cxjzp;
			break;

		default:
			consultType = spzx;
			break;
		}
		
		
		return consultType;
	}
	 public static List<ConsultType> getConsultTypeList(){  //咨询类型列表
		 return videoSouceList;
	 } 
	 public static Map<Integer, String> getConsultTypeMap() { // 咨询类型 id -> 名称
		 return map;
	 }
}
