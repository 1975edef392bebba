/*
 * A mutable holder that gathers what a commodity detail view shows in one object: the commodity
 * and its merchant, brand, image lists, colors, sizes, comments with per-rating totals,
 * restriction, promotion and consult entries. Most list fields start as empty lists, so their
 * getters return non-null unless a setter stores null. The color and size getters instead turn an
 * empty list into null. The color-selection map exists only after setCheckedColorId has run.
 */
package com.norreno.zyt.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommodityModel {
	private MallMerchant mallMerchant; //商户
	/**
	 * Starts empty; setListCi stores the given list reference in place of this one, so later
	 * changes to the caller's list show through here.
	 */
	private List<Commodity> ListCi = new ArrayList<Commodity>();
	
	
	private Brand mallBrand; //品牌
	private List<CommodityImg> commodityImgListTop = new ArrayList<CommodityImg>();
	private List<CommodityImg> commodityImgListBm = new ArrayList<CommodityImg>();
	private List<CommodityImg> listsmallimg = new ArrayList<CommodityImg>();//小图集合
	private Commodity commodity;
	private Integer checkedColorId;
	/**
	 * Stays null until setCheckedColorId is called; after that it holds exactly one entry, the
	 * checked color id mapped to "select".
	 */
	private Map<Integer,String> mapColorChecked; //key=colorid value="select"
	private List<CommodityColor> commodityColorList = new ArrayList<CommodityColor>();
	private List<CommoditySize> commoditySizeList = new ArrayList<CommoditySize>();
	private CommodityComment commodityComment; //评论类别
	private List<CommodityComment> commodityCommentList = new ArrayList<CommodityComment>();	//评论集合
	/**
	 * These totals are Integer wrappers, so they read as null rather than zero until set, and
	 * nothing here derives them from commodityCommentList.
	 */
	private Integer goodCount;//好评总数
	private Integer middleCount;//中评总数
	private Integer badCount;//差评总数
	private CommodityRestriction commodityRestriction;
	private MallPromotion promotion;
	
	private List<CommodityConsult> listcc = new ArrayList<CommodityConsult>();
	
	public Integer getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(Integer goodCount) {
		this.goodCount = goodCount;
	}
	public Integer getMiddleCount() {
		return middleCount;
	}
	public void setMiddleCount(Integer middleCount) {
		this.middleCount = middleCount;
	}
	public Integer getBadCount() {
		return badCount;
	}
	public void setBadCount(Integer badCount) {
		this.badCount = badCount;
	}
	public List<CommodityConsult> getListcc() {
		return listcc;
	}
	public void setListcc(List<CommodityConsult> listcc) {
		this.listcc = listcc;
	}
	public List<CommodityImg> getListsmallimg() {
		return listsmallimg;
	}
	public void setListsmallimg(List<CommodityImg> listsmallimg) {
		this.listsmallimg = listsmallimg;
	}
	public Brand getMallBrand() {
		return mallBrand;
	}
	public MallPromotion getPromotion() {
		return promotion;
	}
	public void setPromotion(MallPromotion promotion) {
		this.promotion = promotion;
	}
	public void setMallBrand(Brand mallBrand) {
		this.mallBrand = mallBrand;
	}
	public List<Commodity> getListCi() {
		return ListCi;
	}
	public void setListCi(List<Commodity> listCi) {
		ListCi = listCi;
	}
	public MallMerchant getMallMerchant() {
		return mallMerchant;
	}
	public void setMallMerchant(MallMerchant mallMerchant) {
		this.mallMerchant = mallMerchant;
	}
	
	public List<CommodityImg> getCommodityImgListBm() {
		return commodityImgListBm;
	}
	public void setCommodityImgListBm(List<CommodityImg> commodityImgListBm) {
		this.commodityImgListBm = commodityImgListBm;
	}
	public List<CommodityImg> getCommodityImgListTop() {
		return commodityImgListTop;
	}
	public void setCommodityImgListTop(List<CommodityImg> commodityImgListTop) {
		this.commodityImgListTop = commodityImgListTop;
	}
	public Commodity getCommodity() {
		return commodity;
	}
	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}
	public Integer getCheckedColorId() {
		return checkedColorId;
	}
	/**
	 * Builds a new map on every call instead of adding to the old one, so only the latest id is
	 * marked: calling with 3 and then 7 leaves {7=select}. A null id gives {null=select}, because
	 * LinkedHashMap accepts a null key.
	 */
	public void setCheckedColorId(Integer checkedColorId) {
		this.checkedColorId = checkedColorId;
		this.mapColorChecked = new LinkedHashMap<Integer, String>();
		this.mapColorChecked.put(checkedColorId, "select");
	}
	public Map<Integer,String> getMapColorChecked(){
		return mapColorChecked;
	}
	
	public List<CommodityColor> getCommodityColorList() {
		// Folds a null list and an empty list into one null result, so callers need only a null
		// check; a list with two colors comes back unchanged.
		return commodityColorList !=null && commodityColorList.size()>0 ? commodityColorList :null;
	}
	public void setCommodityColorList(List<CommodityColor> commodityColorList) {
		this.commodityColorList = commodityColorList;
	}
	public List<CommoditySize> getCommoditySizeList() {
		// Same rule as the color getter: null or empty gives null, and any non-empty list is
		// returned as stored.
		return commoditySizeList !=null && commoditySizeList.size()>0 ? commoditySizeList :null;
	}
	public void setCommoditySizeList(List<CommoditySize> commoditySizeList) {
		this.commoditySizeList = commoditySizeList;
	}
	public CommodityComment getCommodityComment() {
		return commodityComment;
	}
	public void setCommodityComment(CommodityComment commodityComment) {
		this.commodityComment = commodityComment;
	}
	public CommodityRestriction getCommodityRestriction() {
		return commodityRestriction;
	}
	public void setCommodityRestriction(CommodityRestriction commodityRestriction) {
		this.commodityRestriction = commodityRestriction;
	}
	public List<CommodityComment> getCommodityCommentList() {
		// Unlike the color and size getters, this returns the list even when it is empty.
		return commodityCommentList;
	}
	public void setCommodityCommentList(List<CommodityComment> commodityCommentList) {
		this.commodityCommentList = commodityCommentList;
	}
}
