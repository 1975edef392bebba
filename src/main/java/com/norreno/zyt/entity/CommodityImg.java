/*
 * Describes one image of a commodity: the commodity and color it belongs to, its type code, three
 * path sizes, a status and a display position. Several constructors fill different subsets, and
 * all except the empty one and the (imgType, imgPath) one set status to 1. The path setters trim
 * surrounding spaces, while the constructors store paths exactly as passed.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

public class CommodityImg implements Serializable {
    /**
     * Type codes 0, 1 and 2 for imgType; nothing in this class checks that imgType holds one of
     * them.
     */
    public static Integer TOP_IMG_TYPE = 0;
    public static Integer MAIN_IMG_TYPE = 1;
    public static Integer DETAIL_IMG_TYPE =2;

	private Integer id;

    private Integer commodityId;

    private Integer colorId;

    private Integer imgType;

    private String imgPath;
    
    private String smallImgPath;

    private Integer status;

    private Integer displayNo;
    
    private String colorName;
    
    private String middleImgPath;
    
    public CommodityImg() {
    	
    }
    
    public CommodityImg(Integer commodityId, Integer colorId) {
    	this.commodityId = commodityId;
    	this.colorId = colorId;
    	this.status = 1;
    }
    
    /**
     * Stores imgPath untrimmed: passing " a.jpg " keeps the spaces, whereas setImgPath(" a.jpg ")
     * would store "a.jpg". A bare null second argument does not compile, because it also matches
     * the (Integer, Integer) constructor.
     */
    public CommodityImg(Integer imgType,String imgPath){
        this.imgType = imgType;
        this.imgPath = imgPath;
    }
    
    /**
     * Reuses the two-argument constructor for type and path, then adds displayNo and sets status
     * to 1.
     */
    public CommodityImg(Integer imgType, String imgPath, Integer displayNo) {
    	this(imgType,imgPath);
    	this.displayNo = displayNo;
    	this.status = 1;
    }
    
    public CommodityImg(Integer commodityId) {
    	this.commodityId = commodityId;
        this.status = 1;
    }
    
    /**
     * The int imgType is boxed into the Integer field.
     */
    public CommodityImg(Integer commodityId, Integer colorId, int imgType) {
    	this.commodityId = commodityId;
    	this.colorId = colorId;
    	this.imgType = imgType;
        this.status = 1;
    }
    
    public CommodityImg(Integer commodityId, Integer colorId, int imgType, String imgPath, Integer displayNo) {
    	this.commodityId = commodityId;
    	this.colorId = colorId;
    	this.imgType = imgType;
        this.status = 1;
    	this.displayNo = displayNo;
    	this.imgPath = imgPath;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(Integer commodityId) {
        this.commodityId = commodityId;
    }

    public Integer getColorId() {
        return colorId;
    }

    public void setColorId(Integer colorId) {
        this.colorId = colorId;
    }

    public Integer getImgType() {
        return imgType;
    }

    public void setImgType(Integer imgType) {
        this.imgType = imgType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        // Null stays null; any other value loses leading and trailing whitespace, so " x " becomes
        // "x".
        this.imgPath = imgPath == null ? null : imgPath.trim();
    }
    
    public String getSmallImgPath() {
        return smallImgPath;
    }

    public void setSmallImgPath(String smallImgPath) {
        this.smallImgPath = smallImgPath == null ? null : smallImgPath.trim();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDisplayNo() {
        return displayNo;
    }

    public void setDisplayNo(Integer displayNo) {
        this.displayNo = displayNo;
    }

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getMiddleImgPath() {
		return middleImgPath;
	}

	public void setMiddleImgPath(String middleImgPath) {
		this.middleImgPath = middleImgPath == null ? null : middleImgPath.trim();
	}

	
}
