/*
 * Plain holder for one weather row whose four fields, city, date, weakDay and temperature, are all
 * strings, so nothing is parsed or checked here; a caller that needs a real date must parse the
 * date text itself.
 */
package com.norreno.zyt.entity;

/**
 * 天气. date 为 yyyy-MM-dd.
 */
public class Weather {
	private String city;
	private String date;
	private String weakDay;
	private String temperature;

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getWeakDay() {
		return weakDay;
	}
	public void setWeakDay(String weakDay) {
		this.weakDay = weakDay;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
}
