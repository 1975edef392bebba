/*
 * Carries a selectable option's name and id, plus optional province and city ids and names, filled
 * through overloaded constructors or setters. Each constructor sets a leading part of the sequence
 * name, id, province, city. Fields a constructor omits stay at 0 or null, so an id of 0 cannot be
 * told apart from an id that was never set.
 */
package com.norreno.zyt.entity;

import java.io.Serializable;

public class SelectTheme implements Serializable {
	private String name;
	private int id;
	private int provinceIdTc;
	private String provinceName;
	private int cityIdTc;
	private String cityName;

	public SelectTheme() {
	}

	public int getCityIdTc() {
		return cityIdTc;
	}

	public void setCityIdTc(int cityIdTc) {
		this.cityIdTc = cityIdTc;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * The only constructor that fills every field.
	 */
	public SelectTheme(String name, int id, int provinceIdTc,
                       String provinceName, int cityIdTc, String cityName) {
		super();
		this.name = name;
		this.id = id;
		this.provinceIdTc = provinceIdTc;
		this.provinceName = provinceName;
		this.cityIdTc = cityIdTc;
		this.cityName = cityName;
	}

	/**
	 * Leaves cityIdTc at 0 and cityName null.
	 */
	public SelectTheme(String name, int id, int provinceIdTc, String provinceName) {
		super();
		this.name = name;
		this.id = id;
		this.provinceIdTc = provinceIdTc;
		this.provinceName = provinceName;
	}

	public int getProvinceIdTc() {
		return provinceIdTc;
	}

	public void setProvinceIdTc(int provinceIdTc) {
		this.provinceIdTc = provinceIdTc;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	/**
	 * Leaves id and both province and city ids at 0 and their names null.
	 */
	public SelectTheme(String name) {
		super();
		this.name = name;
	}

	public SelectTheme(String name, int id) {
		super();
		this.name = name;
		this.id = id;
	}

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

}
