/*
 * Serializable holder for one product's listing, pricing, shipping and specification data, filled
 * through setters and read through getters with no checks or derived values. Every numeric field
 * is boxed, so any value not set reads as null rather than 0, and unboxing it throws
 * NullPointerException. Money and weights use BigDecimal to keep decimal amounts exact.
 * Implementing Serializable lets an instance be written to a stream or passed whole between
 * components.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商城商品. 时间为毫秒数, 价格和运费为 BigDecimal.
 */
public class Commodity implements Serializable {
	/**
	 * Fixed version tag for Java serialization; changing it makes previously serialized instances
	 * fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed id: null means not set, so code that unboxes it before it is filled throws
	 * NullPointerException.
	 */
	private Integer id;
	private String name;
	private String imgPath;
	private Integer brandId;
	private String brandName;
	private Integer brandType;
	private String categoryName;
	/**
	 * price and priceMeili are two separate amounts; neither is computed from the other here.
	 * Compare amounts with compareTo, since BigDecimal equals also compares scale, so 1.0 and 1.00
	 * are not equal.
	 */
	private BigDecimal price;
	private BigDecimal priceMeili;
	/**
	 * freight is stored apart from the prices, so any total that includes shipping has to add it
	 * itself.
	 */
	private BigDecimal freight;
	private Integer sellQty;
	/**
	 * Boxed createTime reads null until set, unlike the primitive times in other holders, which
	 * read 0.
	 */
	private Long createTime;
	private String producedFrom;
	private String material;
	private String productCode;
	/**
	 * Each measured amount is paired with a unit string (weight with weightUnit, netWeight with
	 * netWeightUnit); the number alone carries no unit, and nothing here converts between units.
	 */
	private BigDecimal weight;
	private String weightUnit;
	private BigDecimal netWeight;
	private String netWeightUnit;
	/**
	 * quaranteePeriod is likewise a bare count whose unit is held in quaranteePeriodUnit, so a
	 * value of 12 means nothing until read with its unit string.
	 */
	private Integer quaranteePeriod;
	private String quaranteePeriodUnit;
	private String wrappage;
	private String feature;
	private String produceNo;
	/**
	 * integral is a boxed Integer with no range check, and reads null until set.
	 */
	private Integer integral;
	private String specialNote;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public Integer getBrandId() {
		return brandId;
	}
	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public Integer getBrandType() {
		return brandType;
	}
	public void setBrandType(Integer brandType) {
		this.brandType = brandType;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public BigDecimal getPriceMeili() {
		return priceMeili;
	}
	public void setPriceMeili(BigDecimal priceMeili) {
		this.priceMeili = priceMeili;
	}
	public BigDecimal getFreight() {
		return freight;
	}
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}
	public Integer getSellQty() {
		return sellQty;
	}
	public void setSellQty(Integer sellQty) {
		this.sellQty = sellQty;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public String getProducedFrom() {
		return producedFrom;
	}
	public void setProducedFrom(String producedFrom) {
		this.producedFrom = producedFrom;
	}
	public String getMaterial() {
		return material;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public BigDecimal getWeight() {
		return weight;
	}
	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}
	public String getWeightUnit() {
		return weightUnit;
	}
	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
	public BigDecimal getNetWeight() {
		return netWeight;
	}
	public void setNetWeight(BigDecimal netWeight) {
		this.netWeight = netWeight;
	}
	public String getNetWeightUnit() {
		return netWeightUnit;
	}
	public void setNetWeightUnit(String netWeightUnit) {
		this.netWeightUnit = netWeightUnit;
	}
	public Integer getQuaranteePeriod() {
		return quaranteePeriod;
	}
	public void setQuaranteePeriod(Integer quaranteePeriod) {
		this.quaranteePeriod = quaranteePeriod;
	}
	public String getQuaranteePeriodUnit() {
		return quaranteePeriodUnit;
	}
	public void setQuaranteePeriodUnit(String quaranteePeriodUnit) {
		this.quaranteePeriodUnit = quaranteePeriodUnit;
	}
	public String getWrappage() {
		return wrappage;
	}
	public void setWrappage(String wrappage) {
		this.wrappage = wrappage;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getProduceNo() {
		return produceNo;
	}
	public void setProduceNo(String produceNo) {
		this.produceNo = produceNo;
	}
	public Integer getIntegral() {
		return integral;
	}
	public void setIntegral(Integer integral) {
		this.integral = integral;
	}
	public String getSpecialNote() {
		return specialNote;
	}
	public void setSpecialNote(String specialNote) {
		this.specialNote = specialNote;
	}
}
