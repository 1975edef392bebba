/*
 * Data holder for a travel note: name, creation time, intro, id, cover image, author and user
 * number, plus an optional list of TripsContent entries, each tying a photo and a scene to a piece
 * of text. Objects are built through overloaded constructors that fill progressively more fields,
 * or through the empty constructor and setters. toString prints every field and, through the list,
 * each entry's own toString.
 */
package com.norreno.zyt.entity;

import java.util.List;

public class Travel {
	
	private String name;
	/**
	 * Boxed Long, left null by the empty constructor; callers may also pass null.
	 */
	private Long creatTime;
	private String intro;
	private int id;
	private String imgPath;//封面照片
	private String author;
	private String userNo;
	
	/**
	 * Set only by the eight-argument constructor or setTripsContent; other constructors leave it
	 * null, which toString prints as null.
	 */
	private List<TripsContent> tripsContent;
	
	
	
	public List<TripsContent> getTripsContent() {
		return tripsContent;
	}
	public void setTripsContent(List<TripsContent> tripsContent) {
		this.tripsContent = tripsContent;
	}
	
	
	
	/**
	 * Non-static inner class, so each instance needs an enclosing Travel, created as travel.new
	 * TripsContent(...), and keeps a reference to it.
	 */
	public class TripsContent{
		
		private String imgPath;//内容所属的照片
		private String sceneName;//内容所属的景点
		private String intro;
		
		public TripsContent(String imgPath, String sceneName, String intro) {
			super();
			this.imgPath = imgPath;
			this.sceneName = sceneName;
			this.intro = intro;
		}
		
		public String getIntro() {
			return intro;
		}
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public String getImgPath() {
			return imgPath;
		}
		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
		public String getSceneName() {
			return sceneName;
		}
		public void setSceneName(String sceneName) {
			this.sceneName = sceneName;
		}
		
		public TripsContent() {
		}
		/**
		 * Leaves intro null.
		 */
		public TripsContent(String imgPath, String sceneName) {
			super();
			this.imgPath = imgPath;
			this.sceneName = sceneName;
		}
		
		/**
		 * Prints only imgPath and sceneName; intro is left out of the output.
		 */
		@Override
		public String toString() {
			return "TripsContent [imgPath=" + imgPath + ", sceneName="
					+ sceneName + "]";
		}
		
	}
	
	
	
	public String getUserNo() {
		return userNo;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	/**
	 * Only constructor that sets tripsContent; the list reference is stored as given, so later
	 * changes the caller makes to that list show through this object.
	 */
	public Travel(String name, Long creatTime, String intro, int id,
			String imgPath, String author, String userNo,List<TripsContent> tripsContent) {
		super();
		this.name = name;
		this.creatTime = creatTime;
		this.intro = intro;
		this.id = id;
		this.imgPath = imgPath;
		this.author = author;
		this.userNo = userNo;
		this.tripsContent = tripsContent;
	}
	public Travel(String name, Long creatTime, String intro, int id,
			String imgPath, String author, String userNo) {
		super();
		this.name = name;
		this.creatTime = creatTime;
		this.intro = intro;
		this.id = id;
		this.imgPath = imgPath;
		this.author = author;
		this.userNo = userNo;
	}
	/**
	 * Leaves userNo and tripsContent null.
	 */
	public Travel(String name, Long creatTime, String intro, int id,
			String imgPath, String author) {
		super();
		this.name = name;
		this.creatTime = creatTime;
		this.intro = intro;
		this.id = id;
		this.imgPath = imgPath;
		this.author = author;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(Long creatTime) {
		this.creatTime = creatTime;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public Travel() {
		super();
	}
	/**
	 * Leaves author, userNo and tripsContent null.
	 */
	public Travel(String name, Long creatTime, String intro, int id,
			String imgPath) {
		super();
		this.name = name;
		this.creatTime = creatTime;
		this.intro = intro;
		this.id = id;
		this.imgPath = imgPath;
	}
	@Override
	public String toString() {
		return "Travel [name=" + name + ", creatTime=" + creatTime + ", intro="
				+ intro + ", id=" + id + ", imgPath=" + imgPath + ", author="
				+ author + ", userNo=" + userNo + ", tripsContent="
				+ tripsContent + "]";
	}
	
}
