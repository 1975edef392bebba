/*
 * Holds one travel-guide record: author and user, theme, title, intro, location ids, cover image
 * and an ordered itinerary. The nested TravelItinerary describes one visit to a scene by day, time
 * and group number. Both classes can be filled field by field through setters or all at once
 * through constructors. toString prints every field of the record.
 */
package com.norreno.zyt.entity;

import java.util.List;

public class Data {
	/**
	 * The capitalised field name differs from the parameter userNo, which is why the setter and
	 * the constructor assign it without this.
	 */
	private String UserNo;  // 用户编号 
	private String themeTravel;  // 主题旅游 
	/**
	 * The no-arg constructor leaves this null, so callers must check it before iterating.
	 */
	private List<TravelItinerary> travelItinerary;  // 旅游行程 
	private String name;  // 标题 
	private String intro;  // 攻略介绍 
	/**
	 * These ids are primitive ints that default to 0, so an unset id cannot be told apart from an
	 * explicit 0.
	 */
	private int countryId;  // 国家ID 
	private int cityId;  // 城市ID 
	private int provinceId;  // 省份ID 
	private String imgPath;  // 图片地址 
	private String author;  // 作者 
	public String getUserNo() {
		return UserNo;
	}
	public void setUserNo(String userNo) {
		UserNo = userNo;
	}
	public String getThemeTravel() {
		return themeTravel;
	}
	public void setThemeTravel(String themeTravel) {
		this.themeTravel = themeTravel;
	}
	public List<TravelItinerary> getTravelItinerary() {
		return travelItinerary;
	}
	public void setTravelItinerary(List<TravelItinerary> travelItinerary) {
		this.travelItinerary = travelItinerary;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public int getCountryId() {
		return countryId;
	}
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
	/**
	 * Stores every argument as given, including the itinerary list reference, with no checks or
	 * defaults.
	 */
	public Data(String userNo, String themeTravel,
			List<TravelItinerary> travelItinerary, String name, String intro,
			int countryId, int cityId, int provinceId, String imgPath,
			String author) {
		super();
		UserNo = userNo;
		this.themeTravel = themeTravel;
		this.travelItinerary = travelItinerary;
		this.name = name;
		this.intro = intro;
		this.countryId = countryId;
		this.cityId = cityId;
		this.provinceId = provinceId;
		this.imgPath = imgPath;
		this.author = author;
	}
	public Data() {
		super();
	}
	/**
	 * The itinerary list prints through List.toString, and TravelItinerary does not override
	 * toString, so each entry shows as a class name and hash code rather than its fields.
	 */
	@Override
	public String toString() {
		return "Data [UserNo=" + UserNo + ", themeTravel=" + themeTravel
				+ ", travelItinerary=" + travelItinerary + ", name=" + name
				+ ", intro=" + intro + ", countryId=" + countryId + ", cityId="
				+ cityId + ", provinceId=" + provinceId + ", imgPath="
				+ imgPath + ", author=" + author + "]";
	}
	/**
	 * Because it is static, it can be created as new Data.TravelItinerary(...) without an
	 * enclosing Data instance.
	 */
	public static class TravelItinerary{
		
		private int day;  // 天次数 
		private String sceneNo;  // 景点ID 
		private String sceneName;  // 景点名称 
		private String intro;  // 景点讲解 
		private String tripDate;  // 进入景点时间 
		private int groupNo;  // 打包次数(第几次打包) 
		private String imgPath;  // 景点图片 
		
		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public String getSceneNo() {
			return sceneNo;
		}

		public void setSceneNo(String sceneNo) {
			this.sceneNo = sceneNo;
		}

		public String getSceneName() {
			return sceneName;
		}

		public void setSceneName(String sceneName) {
			this.sceneName = sceneName;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getTripDate() {
			return tripDate;
		}

		public void setTripDate(String tripDate) {
			this.tripDate = tripDate;
		}

		public int getGroupNo() {
			return groupNo;
		}

		public void setGroupNo(int groupNo) {
			this.groupNo = groupNo;
		}

		public TravelItinerary() {
			super();
		}

		/**
		 * This six-argument form leaves imgPath null; use the seven-argument form to set the scene
		 * image.
		 */
		public TravelItinerary(int day, String sceneNo, String sceneName,
				String intro, String tripDate,
				 int groupNo) {
			super();
			this.day = day;
			this.sceneNo = sceneNo;
			this.sceneName = sceneName;
			this.intro = intro;
			this.tripDate = tripDate;
			this.groupNo = groupNo;
		}

		/**
		 * imgPath comes just before groupNo here, so swapping the two constructors changes which
		 * arguments the caller must supply.
		 */
		public TravelItinerary(int day, String sceneNo, String sceneName,
				String intro, String tripDate, String imgPath, int groupNo) {
			super();
			this.day = day;
			this.sceneNo = sceneNo;
			this.sceneName = sceneName;
			this.intro = intro;
			this.tripDate = tripDate;
			this.imgPath = imgPath;
			this.groupNo = groupNo;
		}
		
		
	}
}
