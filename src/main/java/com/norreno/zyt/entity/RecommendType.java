/*
 * Catalogues every recommendation slot as an enum constant that carries a numeric id, a display
 * name and a tableName string. The ids are grouped in hundreds by page, for example 101–109 for
 * the homepage and 301–311 for the video channel, with 40001 outside that sequence. When the class
 * initialises, two static collections are built from values(): a list of all constants and an
 * id-to-name map in declaration order. Lookups go either through the map (getTypeName) or by
 * scanning the constants (getCategory(int)), and both return null for an unknown id. The setters
 * change the shared constant for the whole JVM, but the map keeps the ids and names captured at
 * initialisation.
 */
package com.norreno.zyt.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ids must stay unique: for a repeated id the map keeps only the last declared name, while
 * getCategory(int) returns the first declared constant.
 */
public enum RecommendType {
	HomepageHeadVideo(101,"首页顶部视频推荐","Video"),
	HomepageAttractions(102,"首页景点推荐","Scence"),
	HomepageRoute(103,"首页线路推荐","Route"),
	HomepageShopping(104,"首页视频推荐","Video"),
	HomepageActivity(105,"首页活动推荐","Activity"),
	HomepageTravelNote(106,"首页游记推荐","TravelNote"),
	HomepageGallery(107,"首页图片推荐","Gallery"),
	HomepageBrand(108,"首页品牌推荐列表","Brand"),
	WebFooterWidget(109,"页脚推荐","webFooterWidget"),

	ScenceAttractions(201,"景点频道景点推荐","Scence"),
	ScenceActivity(202,"活动列表","activity"),
	SceneRouteAD(203,"线路广告","widget"),
	ScencePageHead(204,"景点顶部推荐","Scence"),
	SceneMallAD(205,"购物广告","widget"),
	SceneBigPicAD(206,"景点大图广告","widget"),
	SceneSmallPicAD(207,"景点小图广告","widget"),
	SceneTravelNote(208,"游记列表","travelNote"),
	SceneDetailsAcitity(209,"景点详情推荐活动","activity"),
	SceneDetailsTravelNote(210,"景点详情游记推荐","travelNote"),
	
	VideoPageHead(301,"视频频道顶部推荐","Video"),
	VideoPageNews(302,"旅游快讯","Video"),
	VideoPageTravelHot(303,"旅游热点","Video"),
	VideoPageTravelSelfie(304,"出游自拍","Video"),
	VideoPageTravelWorld(305,"畅游天下","Video"),
	VideoPageTravelCate(306,"美食天下","Video"),
	VideoPageTravelInformed(307,"见多识广","Video"),
	VideoPageTravelInterView(308,"访谈录","Video"),
	VideoPageTravelDocumentary(309,"纪录片","Video"),
	VideoPageTravelMicrocinema(310,"微电影","Video"),
	VideoPageHot(311,"视频频道热点推荐","Video"),
	
	GalleryPageHead(401,"图片顶部推荐","Gallery"),
	GalleryPageHot(402,"精品摄影","Gallery"),
	GalleryPageScene(403,"景点摄影","Gallery"),
	MobelPhoneGallery(404,"手机摄影","Gallery"),
	PersonGallery(405,"人物摄影","Gallery"),
	SceneryGallery(406,"风景摄影","Gallery"),
	CityGallery(407,"城市风光","Gallery"),
	LomoGallery(408,"Lomo摄影","Gallery"),
	HumanityGallery(409,"人文摄影","Gallery"),
	AnimalGallery(410,"动物摄影","Gallery"),
	DocumentaryGallery(411,"纪实摄影","Gallery"),
	CateGallery(412,"美食摄影","Gallery"),
	PlantGallery(413,"植物摄影","Gallery"),
	BuildingGallery(414,"建筑摄影","Gallery"),
	ZoologyGallery(415,"生态摄影","Gallery"),
	RecreationGallery(416,"娱乐摄影","Gallery"),
	ThemeGallery(417,"主题摄影","Gallery"),
	
	TravelNotePageHead(501,"游记顶部推荐","TravelNote"),
	TravelNoteHot(502,"推荐游记","TravelNote"),
	TravelNoteList(503,"游记列表","TravelNote"),
	TravelFocus(504,"明星旅游","travelFocus"),
	TravelNoteBigPicAD(505,"游记大图广告","widget"),
	TravelNoteSamllPicAD(506,"游记小图广告","widget"),
	TravelNotePicWidget(507,"图片推荐","gallery"),
	
	ActivityPageHead(601,"活动顶部推荐","Activity"),
	ActivityHot(602,"推荐专题活动","ActivityTopic"),
	ActivityList(603,"活动推荐","Activity"),
	ActivityBigPicAD(604,"活动大图广告","widget"),
	ActivitySamllPicAD(605,"活动小图广告","widget"),
	WidgetAction(606,"活动右侧推荐","activity"),
	ActivityFirstData(607,"活动第一页缓存数据","activityFirstData"),
	ActivityTopicActionWidget(608,"专题页活动推荐","activityTopicAtionWidget"),
	ActivityTopicRouteWidget(609,"专题线路推荐","activityTopicRouteWidgt"),
	ActivityTravelFocus(610,"旅游聚焦","ActivityTravelFocus"),
	
	AirlinePageHead(701,"机票顶部推荐","Airline"),
	AirlineHot(702,"推荐航司","Airline"),
	AirlineDetailHead(703,"航空详细页面顶部","Airline"),
	AirlinePageSceneWidget(704,"机票景点推荐","Airline"),
	AirlinePageHotelGbWidget(705,"机票团购推荐","Airline"),
	
	HotelPageHead(801,"酒店顶部推荐","Hotel"),
	HotelDiscoverTravel(802,"酒店-发现之旅","Hotel"),
	HotelGrouponHot(803,"酒店-热门团购","HotelGb"),
	HotelScenicHot(804,"酒店-热门景区","Scence"),
	HotelBrands(805,"酒店品牌列表","hotelBrands"),
	HotelOverflow(806,"酒店-超值推荐","Hotel"),
	DetailGrouponHot(807,"酒店-详细页热门团购","HotelGb"),
	HotelFristPage(808,"推荐酒店首页缓存","Hotel"),


	RoutePageHead(901,"线路顶部推荐","Route"),
	Routesupplier(902,"旅行社推荐线路","Route"),
	supplierTJ(903,"线路旅行社推荐","Supplier"),
	routeTJ(904,"线路推荐","Route"),
	supplierRouteTJ(905,"旅行首页购物广告推荐","Route"),
	routeWidget(906,"旅游首页底部线路推荐","Route"),
	lineBigPicAd(907,"旅行首页大图广告","lineBigAd"),
	lineSmallPicAd(908,"旅行首页小图广告","lineSmallAd"),
	
	BrandTmHallPageHead(1101,"特卖顶部推荐","HotelGb"),
	SpecialRecommend(1102,"特卖顶部大图推荐","Special"),

	// 专题添加
	ActivityTopicMallWidget(40001,"专题活动商城推荐","activityTopicMallWidget"),

	/*微客推荐*/
	WekeBigPicAd(1201,"微客大图广告","WekeBigAd"),
	WekeSmallPicAd(1202,"微客小图广告","WekeSmallAd"),

	/*问答推荐*/
	AskAndAnswerBigPicAd(1301,"问答大图广告","AABigAd"),
	AskAndAnswerSmallPicAd(1302,"问答小图广告","AASmallAd"),

	/*分享推荐*/
	ShareBigPicAd(1303,"分享大图广告","ShareBigAd"),
	ShareSmallPicAd(1304,"分享小图广告","ShareSmallAd"),

	/*结伴推荐*/
	EventsBigPicAd(1305,"结伴大图广告","EventsBigAd"),
	EventsSmallPicAd(1306,"结伴小图广告","EventsSmallAd");

	
	private int id;
	private String name;
	/**
	 * Stored exactly as given, so casing differs between constants, e.g. "Video" versus "activity"
	 * or "widget".
	 */
	private String tableName;

	
	public int getId() {
		return id;
	}

	/**
	 * After a change, the map still holds the old key, so getTypeName(oldId) still answers while
	 * getCategory(oldId) no longer finds the constant.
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

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	RecommendType(int id, String name, String tableName){
		this.id = id;
		this.name = name;
		this.tableName = tableName;
	}
	
	/**
	 * Enum static fields initialise after all constants exist, so values() is complete when the
	 * block below fills this list.
	 */
	private static List<RecommendType> recommendlist = new ArrayList<RecommendType>();
	static {
		recommendlist.addAll(Arrays.asList(RecommendType.values()));
	}
	
	/**
	 * Returns the shared ArrayList itself, so adding or removing through it changes what every
	 * later caller gets.
	 */
	public static List<RecommendType> getAll(){
		return recommendlist;
	}
	
	/**
	 * LinkedHashMap keeps declaration order, so iteration yields 101, 102, … 1102, 40001, 1201, …
	 * 1306.
	 */
	private static Map<Integer, String> map = new LinkedHashMap<Integer, String>();
	static {
		for(RecommendType type : RecommendType.values()){
			map.put(type.getId(), type.getName());
		}
	}
	
	/**
	 * Returns the live map, not a copy; edits to it change later getTypeName results.
	 */
	public static Map<Integer, String> getCategory(){
		return map;
	}
	
	/**
	 * Scans a fresh values() array and compares each constant's current id, e.g. 40001 gives
	 * ActivityTopicMallWidget and 999 gives null.
	 */
	public static RecommendType getCategory(int id){
		for(RecommendType type : RecommendType.values()){
			if(type.getId() == id){		
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Autoboxes the id for the map lookup, e.g. 203 gives SceneRouteAD's name, and an unknown id
	 * gives null.
	 */
	public static String getTypeName(int id){
		return map.get(id);
	}
}
