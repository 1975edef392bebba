/*
 * Builds Volley StringRequest objects for a travel and shopping app's HTTP API. Each static method
 * joins one of the host constants with an endpoint path, collects form values in a fresh
 * ParamUtil, and passes the URL, the resulting parameter map and the caller's Listener to
 * HttpClientUtil.getJsonPost, returning the request that call produces. The class keeps no state
 * beyond the constant host strings, so calls are independent and can come in any order; any
 * sequencing between endpoints is left to callers. Replies reach the caller only as raw strings
 * through the Listener, so parsing happens elsewhere. Some methods take a prepared ParamUtil or
 * Map and only pick the URL, and a few also forward an ErrorListener.
 */
package com.norreno.zyt.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.norreno.zyt.bean.CheckType;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.bean.SupplierType;
import com.norreno.zyt.bean.TravelNote;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.entity.SceneTicketBook;

import java.util.List;
import java.util.Map;

/**
 * APIUtil has no instance fields and no mutable state; every method is static and builds its
 * request from its arguments and the host constants alone, so concurrent callers do not share
 * anything here.
 */
public class APIUtil {
	
	/**
	 * Base host for the scene, hotel, flight, route, trip, activity, collection and common address
	 * and region endpoints. Each path below starts with a slash and is appended by plain
	 * concatenation, so a trailing slash on this constant would produce a double slash in every
	 * URL.
	 */
	public static final String CML_API_DOMAIN =  "https://www.api-host.example";
	/**
	 * Host for the mall endpoints: commodities, brands, shopping cart, order confirmation,
	 * comments, consultations, mall orders and return goods.
	 */
	public static final String CML_MALL_API_DOMAIN = "https://mall.api-host.example";
	/**
	 * Host for account, login, verification-code, cash coupon, integral, follow and app-data
	 * endpoints; it is also the host for the getActivityList overload that takes a name, while the
	 * other overload uses CML_API_DOMAIN.
	 */
	public static final String CML_MEMBER_API_DOMAIN = "https://passport.api-host.example";
	/**
	 * Host for the social endpoints: weke lists, events, shared content, questions and answers,
	 * and user messages.
	 */
	public static final String CML_MLS_API_DOMAIN = "https://mls.api-host.example";
	public static final String CML_WEIXIN_API_DOMAIN = "https://m.api-host.example";

	/**
	 * 会员登录信息
	 * @param httpClientUtil
	 * @param loginName
	 * @param password
	 * @param resultListener
	 * @return
	 */
	public static StringRequest getLoginInfo(HttpClientUtil httpClientUtil, String loginName, String password,
			Listener<String> resultListener) {
		// Login credentials go as two plain form entries, loginName and password; the listener
		// receives the raw reply text, which callers parse themselves.
		String url = CML_MEMBER_API_DOMAIN + "/api/acct/login";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("loginName", loginName).addParam("password", password);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	//注册
	public static StringRequest getRegisterInfo(HttpClientUtil httpClientUtil, String mobile,
	Listener<String> resultListener) {
		// Only the mobile number is sent; registByMobile further down is the variant that also
		// carries a nickname and a password.
		String url = CML_MEMBER_API_DOMAIN + "/api/acct/register";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("mobile", mobile);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	//根据用户编号获取用户信息
	public static StringRequest getUserInfoByUserNo(HttpClientUtil httpClientUtil, String userNo
			, Listener<String> resultListener) { 
		// Builds the same request as getOhterMessage further down: the same path with userNo as
		// the only key.
		String url = CML_MEMBER_API_DOMAIN + "/api/acct/getUserInfoByUserNo";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userNo", userNo);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}

	//获取MLS用户信息
	public static StringRequest getUserInfo(HttpClientUtil httpClientUtil,
			String loginName, String token, Listener<String> resultListener) {
		// The token is sent under the key accessToken next to loginName; getMessage further down
		// targets the same path with the identical pair of keys.
		String url = CML_MEMBER_API_DOMAIN + "/api/acct/getUserInfo";
		
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("loginName", loginName).addParam("accessToken", token);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	//用户基本资料修改
	public static StringRequest updateUserInfo(HttpClientUtil httpClientUtil, String userNo, 
			Listener<String> resultListener) {
		// Carries only userNo to updateUserInfo; SetMessage posts to the same path with an id, a
		// caller-chosen field and the token pair.
		String url = CML_MEMBER_API_DOMAIN + "/api/acct/updateUserInfo";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userNo", userNo);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	//获取收货地址
	public static StringRequest getDeliveryAddressInfos(HttpClientUtil httpClientUtil, String userNo, Listener<String> resultListener){
        // Address list lookup keyed by userNo; the default-address call below uses the same single
        // key against a separate path.
        String url = CML_API_DOMAIN + "/api/common/getDeliveryAddressInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userNo", userNo);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	
	//新增收货地址
	public static StringRequest insertDeliveryAddressInfo(HttpClientUtil httpClientUtil, String userNo,String name, String provinceName, String cityName,String countryName,String address,String mobile, Integer isDefault, Listener<String> resultListener){
		// Several keys differ from the Java parameter names: userNo is sent as userId and
		// countryName as countyName, so the request carries those spellings and a rename on either
		// side breaks the match.
		String url = CML_API_DOMAIN + "/api/common/insertDeliveryAddressInfo";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userId", userNo);
		paramUtil.addParam("name", name);
		paramUtil.addParam("provinceName", provinceName);
		paramUtil.addParam("cityName", cityName);
		paramUtil.addParam("countyName", countryName);
		paramUtil.addParam("address", address);
		paramUtil.addParam("mobile", mobile);
		// isDefault is turned into text with toString, so it must be non-null; a null value throws
		// NullPointerException before any request is built. For example 1 is sent as "1".
		paramUtil.addParam("isDefault", isDefault.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	
	//获取默认地址
	public static StringRequest getDeliveryAddressInfo(HttpClientUtil httpClientUtil, String userNo, Listener<String> resultListener){
		// Default-address lookup; same single userNo parameter as the list call above, only the
		// path differs.
		String url = CML_API_DOMAIN + "/api/common/getDeliveryAddressInfo";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userNo", userNo);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	
	/**
	 * No parameters are added, so the request carries whatever getResultParamsMap yields for a
	 * fresh ParamUtil.
	 */
	public static StringRequest getProvince(HttpClientUtil httpClientUtil, Listener<String> resultListener){
		String url = CML_API_DOMAIN + "/api/common/getProvince";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	
	/**
	 * Parameterless like getProvince but on the getProvinceList path; getAllProvince further down
	 * builds the identical request.
	 */
	public static StringRequest getProvinceList(HttpClientUtil httpClientUtil, Listener<String> resultListener){
		String url = CML_API_DOMAIN + "/api/common/getProvinceList";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	
	/**
	 * proId arrives as a String here and is passed as given; getAllCity posts to the same path but
	 * takes an Integer and converts it with toString.
	 */
	public static StringRequest getCity(HttpClientUtil httpClientUtil,String proId, Listener<String> resultListener){
		String url = CML_API_DOMAIN + "/api/common/getCity";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("proId", proId);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	/**
	 * Takes the city id as a String under key cityId, mirroring how getCity sends proId.
	 */
	public static StringRequest getCounty(HttpClientUtil httpClientUtil,String cityId, Listener<String> resultListener){
		String url = CML_API_DOMAIN + "/api/common/getCounty";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("cityId", cityId);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	
	//获取代金券
	public static StringRequest getUserAllCashCoupon(HttpClientUtil httpClientUtil, String userNo
			, Listener<String> resultListener) {
		// The coupon lookup lives on CML_MEMBER_API_DOMAIN rather than the mall host, keyed only
		// by userNo.
		String url = CML_MEMBER_API_DOMAIN + "/api/cashCoupon/getUserAllCashCoupon";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("userNo", userNo);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
    //景区主题
	public static StringRequest getSceneTheme(HttpClientUtil httpClientUtil, Listener<String> resultListener) {
		// Parameterless; getThemeShip further down builds the identical request to this path.
		String url = CML_API_DOMAIN + "/api/scene/getSceneTheme";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	// 获取景区列表
	public static StringRequest getSceneList(HttpClientUtil httpClientUtil, String cityName,
			String name, Integer scenicThemeId, Integer pageNumber, Integer pageSize, Listener<String> resultListener) {

		// All filters and page settings go in one request. For example cityName set, name null,
		// scenicThemeId 3, page 1 of size 10 yields pageNumber "1", pageSize "10", themeId "3"
		// alongside the city and the null name.
		String url = CML_API_DOMAIN + "/api/scene/getSceneList";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// pageNumber and pageSize go through toString and must be non-null; themeId is the only
		// optional number, so a null scenicThemeId is forwarded as null instead of being
		// dereferenced, and ParamUtil's handling of a null value decides whether the key is sent.
		paramUtil.addParam("pageNumber", pageNumber.toString())
		.addParam("pageSize", pageSize.toString())
		.addParam("cityName", cityName)
		.addParam("name", name)
		.addParam("themeId", scenicThemeId == null? null : scenicThemeId.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	
	// 获取推荐景区列表
	public static StringRequest getRecommendSceneList(HttpClientUtil httpClientUtil, Integer pageNumber, Integer pageSize,
			Listener<String> resultListener) {

		// Only paging goes out; both Integers must be non-null because they are converted with
		// toString.
		String url = CML_API_DOMAIN + "/api/scene/getRecommendSceneList";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("pageNumber", pageNumber.toString()).addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	}
	
	//景区详情
	public static StringRequest getSceneDetails(HttpClientUtil httpClientUtil,
			String sceneNo, Listener<String> resultListener) {
		// The scene number is sent under the lowercase key sceneno, unlike the weather,
		// introduction and tab calls below that use sceneNo.
		String url = CML_API_DOMAIN + "/api/scene/getSceneDetails";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneno", sceneNo);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	
	/**
	 * Posts to sceneTicketPrices with the lowercase sceneno key, as getSceneDetails does; both
	 * paging values must be non-null.
	 */
	public static StringRequest getSceneTicketPrices(HttpClientUtil httpClientUtil,
			String sceneNo, Integer pageNumber, Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/sceneTicketPrices";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneno", sceneNo)
		.addParam("pageNumber", pageNumber.toString())
		.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	
	/**
	 * Weather lookup for one scene, sent under the camel-case key sceneNo with no paging.
	 */
	public static StringRequest getSceneWeatherInfo(HttpClientUtil httpClientUtil,
			String sceneNo, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getScenicWeather";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	
	/**
	 * Paging is sent as pageNo here even though the Java parameter is pageNumber; the same mapping
	 * repeats in the scene tab builders below, so a change to paging keys has to be made in each
	 * copy.
	 */
	public static StringRequest getSceneIntroduction(HttpClientUtil httpClientUtil,
			String sceneNo, Integer pageNumber, Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getSceneIntroduction";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	/**
	 * Same three-key shape (sceneNo, pageNo, pageSize) as getSceneIntroduction; only the path
	 * changes.
	 */
	public static StringRequest getSceneCateInfos(HttpClientUtil httpClientUtil, String sceneNo, Integer pageNumber,
			Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getSceneCateInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}

	/**
	 * Housing tab for a scene with the identical sceneNo, pageNo and pageSize mapping; null paging
	 * values throw at toString.
	 */
	public static StringRequest getSceneHouseInfos(HttpClientUtil httpClientUtil, String sceneNo, Integer pageNumber,
			Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getSceneHouseInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}

	/**
	 * Transportation tab, same parameter mapping; a null pageNumber or pageSize fails with
	 * NullPointerException before the request exists.
	 */
	public static StringRequest getSceneTransportationInfos(HttpClientUtil httpClientUtil, String sceneNo, Integer pageNumber,
			Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getSceneTransportationInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	
	/**
	 * Travel tab; for instance sceneNo "S1", page 2, size 20 produces sceneNo S1, pageNo 2 and
	 * pageSize 20, all as strings.
	 */
	public static StringRequest getSceneTravelInfos(HttpClientUtil httpClientUtil, String sceneNo, Integer pageNumber,
			Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getSceneTravelInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	/**
	 * Entertainment tab with the shared sceneNo, pageNo and pageSize keys.
	 */
	public static StringRequest getSceneEntertainmentInfos(HttpClientUtil httpClientUtil, String sceneNo, Integer pageNumber,
			Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getSceneEntertainmentInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}

	/**
	 * Shopping tab with the shared sceneNo, pageNo and pageSize keys; it is the last of the scene
	 * tab builders.
	 */
	public static StringRequest getSceneShoppingInfos(HttpClientUtil httpClientUtil, String sceneNo, Integer pageNumber,
			Integer pageSize, Listener<String> resultListener) {
		String url = CML_API_DOMAIN + "/api/scene/getSceneShoppingInfos";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("sceneNo", sceneNo);
		paramUtil.addParam("pageNo", pageNumber.toString());
		paramUtil.addParam("pageSize", pageSize.toString());
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	
	//创建景区门票预订订单
	public static StringRequest createSceneTicketBook(HttpClientUtil httpClientUtil,
			List<SceneTicketBook> lsBook, Listener<String> resultListener, ErrorListener errorListener) {
		// Creates a ticket booking from a list of SceneTicketBook entries on the scene host.
		String url = CML_API_DOMAIN + "/api/scene/createSceneBookOrder";
		
		// The whole booking list is serialized by fastjson into one JSON text and later sent as
		// the single form value lsOrder, so the server gets an array string rather than separate
		// fields; an empty list becomes [].
		String paramsJson = JSON.toJSONString(lsBook);
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("lsOrder", paramsJson);
		// Uses the getJsonPost overload that also takes an ErrorListener, so Volley network or
		// server errors reach the caller's errorListener for this booking.
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener, errorListener);
	}
	
	//支付宝支付返回
	public static StringRequest alipayReturn(HttpClientUtil httpClientUtil,
			Map<String, String> paramMap, Listener<String> resultListener) {
		// No keys are added here: the caller's map is installed with setParamsMap and read back
		// with getResultParamsMap, so its keys and values form the whole parameter set.
		String url = CML_API_DOMAIN + "/api/userOrder/alipayReturn";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.setParamsMap(paramMap);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
	
	public static StringRequest getWekeList(HttpClientUtil httpClientUtil, String nick,
			String cityName, String pageNumber, String pageSize, Listener<String> resultListener) {
		// Paging arrives as Strings and is forwarded without conversion, so a null page value does
		// not throw here as it would in the Integer-based builders.
		String url = CML_MLS_API_DOMAIN + "/api/weke/getWekeList";
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("pageNumber", pageNumber).addParam("pageSize", pageSize)
		.addParam("nick", nick)
		.addParam("cityName", cityName);
		return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
				resultListener);
	}
		public static StringRequest getWekeRecommend(HttpClientUtil httpClientUtil, String nick,
				String cityName, String pageNumber, String pageSize, Listener<String> resultListener) {
			// Same four keys as getWekeList (pageNumber, pageSize, nick, cityName) on the
			// recommend path.
			String url = CML_MLS_API_DOMAIN + "/api/weke/getWekeRecommend";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("pageNumber", pageNumber).addParam("pageSize", pageSize)
			.addParam("nick", nick)
			.addParam("cityName", cityName);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//按条件查询游记
		public static StringRequest getTravelNoteByCondition(HttpClientUtil httpClientUtil, String cityName,
				Integer travelType, String pageNumber, String pageSize,  Listener<String> resultListener){
			
			// travelType is the only Integer and is null-guarded, so a caller can pass null for it
			// without a NullPointerException; the paging strings go through untouched.
			String url = CML_API_DOMAIN + "/api/travelNote/getTravelNoteByCondition";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("pageNumber", pageNumber).addParam("pageSize", pageSize)
			.addParam("cityName", cityName).addParam("travelType",
					travelType == null ? null : travelType.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		public static StringRequest getTripByCondition(HttpClientUtil httpClientUtil, String cityName,
                String pageNumber, String pageSize,String travelType,  Listener<String> resultListener){

            // travelType is already a String, so the toString in the guard returns the same text
            // and the guard only matters for null, which is forwarded as null. Paging precedes
            // travelType in the argument list, unlike getTravelNoteByCondition, so call sites must
            // follow this order.
            String url = CML_API_DOMAIN + "/api/trip/getTripByCondition";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNumber", pageNumber).addParam("pageSize", pageSize)
                    .addParam("cityName", cityName).addParam("travelType",
                    travelType == null ? null : travelType.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
        }
		//查看推荐游记
		public static StringRequest getRecommendTravelNoteInfos(HttpClientUtil httpClientUtil, String recommendId,
				String pageNumber, String pageSize, Listener<String> resultListener) {
			// String paging plus recommendId, all passed through exactly as the caller gives them.
			String url = CML_API_DOMAIN + "/api/travelNote/getRecommendTravelNoteInfos";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("pageNumber", pageNumber).addParam("pageSize", pageSize)
			.addParam("recommendId",recommendId );
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}

        /**
         * Same keys as getRecommendTravelNoteInfos on the trip path, but paging is Integer here,
         * so both values must be non-null.
         */
        public static StringRequest getRecommendTripList(HttpClientUtil httpClientUtil, String recommendId,
                                                  Integer pageNumber, Integer pageSize, Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/trip/getRecommendTripList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNumber", pageNumber.toString()).addParam("pageSize", pageSize.toString())
                    .addParam("recommendId",recommendId );
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
        }


    //查看游记详情
		public static StringRequest getTravelNoteDetails(HttpClientUtil httpClientUtil, TravelNote travelNote,
				Listener<String> resultListener) {
			String url = CML_API_DOMAIN + "/api/travelNote/getTravelNoteDetails";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// The note's id is turned into text by concatenation with an empty string and sent as
			// articleId; only the id of the passed TravelNote is used, and a null travelNote
			// throws before the request is built.
			paramUtil.addParam("articleId", travelNote.getId() + "");
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//照片接口
		public static StringRequest getRecommecndGallery(HttpClientUtil httpClientUtil, String recommendId,
				Integer pageNumber, Integer pageSize, Listener<String> resultListener) {
			// Posts to the getRecommecndGallery path as written; the Integer paging values are
			// required because of toString.
			String url = CML_API_DOMAIN + "/api/gallery/getRecommecndGallery";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("recommendId", recommendId)
			.addParam("pageNumber", pageNumber.toString())
			.addParam("pageSize", pageSize.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//照片接口
		public static StringRequest getGalleryDetails(HttpClientUtil httpClientUtil, String galleryId,
				Listener<String> resultListener) {
			// The Java galleryId is sent under the key photoId.
			String url = CML_API_DOMAIN + "/api/gallery/getGalleryDetails";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("photoId", galleryId);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}

		//查看推广
		public static StringRequest commodityByRencommendType(HttpClientUtil httpClientUtil, String rencommendType,
				Listener<String> resultListener) {
			// The key rencommendType has the same spelling as the path segment; the value is
			// passed through as given.
			String url = CML_MALL_API_DOMAIN + "/api/recommend/commodityByRencommendType";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("rencommendType", rencommendType);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		
		
		
		//品牌商超
		public static StringRequest recommendBrand(HttpClientUtil httpClientUtil, String brandType,
				Integer isTourismBureauData, Integer pageNo, Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/commodity/recommendBrand";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Only a flag of 0 or 1 is forwarded; any other value, e.g. -1 or 2, drops
			// isTourismBureauData and leaves just brandType, pageNo and the page size. The
			// comparison unboxes the Integer, so a null flag throws NullPointerException.
			if (isTourismBureauData >= 0 && isTourismBureauData <= 1){
				// Page size is the literal ten in both branches, so callers choose only pageNo;
				// the flag is turned into text by concatenation with an empty string.
				paramUtil.addParam("brandType", brandType).addParam("pageNo", pageNo.toString()).addParam("pageSize", "10")
				.addParam("isTourismBureauData", "" + isTourismBureauData);
			}
			else {
				paramUtil.addParam("brandType", brandType).addParam("pageNo", pageNo.toString()).addParam("pageSize", "10");
			}
			
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//根据商品类型brandType 查询商品品牌信息
		public static StringRequest getBrandListByType(HttpClientUtil httpClientUtil, String brandType,
				Integer isTourismBureauData, Integer pageNo, Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/brand/getBrandListByType";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Same 0-or-1 flag rule and fixed page size as recommendBrand, on the brand path; for
			// flag 1 and pageNo 3 the request carries brandType, pageNo 3, pageSize 10 and
			// isTourismBureauData 1.
			if (isTourismBureauData >= 0 && isTourismBureauData <= 1){
				paramUtil.addParam("brandType", brandType).addParam("pageNo", pageNo.toString()).addParam("pageSize", "10")
				.addParam("isTourismBureauData", "" + isTourismBureauData);
			}
			else {
				paramUtil.addParam("brandType", brandType).addParam("pageNo", pageNo.toString()).addParam("pageSize", "10");
			}
			
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		//根据品牌id 查询该品牌下商品信息 
		public static StringRequest getCommodityList(HttpClientUtil httpClientUtil, String brandId, Integer type,
				int pageNo, int pageSize, Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/commodity/getCommodityList";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// pageNo and pageSize are primitive ints converted with String.valueOf and cannot be
			// null; type is the optional Integer, forwarded as null when absent.
			paramUtil.addParam("brandId", brandId)
					.addParam("type", type == null ? null : type.toString())
					.addParam("pageNo", String.valueOf(pageNo))
					.addParam("pageSize", String.valueOf(pageSize));
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//推荐品牌
		public static StringRequest getRecommendBandList(HttpClientUtil httpClientUtil, Integer pageNumber,
				Integer pageSize, Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/recommend/getRecommendBandList";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// The paging key is page here, not pageNumber or pageNo, even though the Java
			// parameter is named pageNumber.
			paramUtil.addParam("page", pageNumber.toString());
			paramUtil.addParam("pageSize", pageSize.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//根据商品id查询商品详情（规格+尺寸+其他）
		public static StringRequest getCommodityModel(HttpClientUtil httpClientUtil, String commodityId,
                                                    Listener<String> resultListener) {
			// The commodity id is passed as a String; the local response variable is returned
			// unchanged, the same pattern the next several mall builders follow.
			String url = CML_MALL_API_DOMAIN + "/api/commodity/getCommodityModel";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("commodityId",commodityId);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		//查询商品的咨询
		public static StringRequest commodityConsultList(HttpClientUtil httpClientUtil, String commodityId,
                                                         Listener<String> resultListener) {
			// Consultation list for one commodity; getConsult further down posts to a different
			// consult path with caller-built parameters.
			String url = CML_MALL_API_DOMAIN + "/api/consult/commodityConsultList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("commodityId",commodityId);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		//查询商品的评论
		public static StringRequest getCommentList(HttpClientUtil httpClientUtil, String commodityId,
                                                    Listener<String> resultListener) {
			// Reads comments for one commodity; getSaveComment further down posts to a separate
			// saveComment path on the same host.
			String url = CML_MALL_API_DOMAIN + "/api/comment/getCommentList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("commodityId",commodityId);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		//根据商品id和商品图片类型imgType查询商品的商品图片
		public static StringRequest getCommodityImgList(HttpClientUtil httpClientUtil, String commodityId,
                                                        String imgType, Listener<String> resultListener) {
			// Both commodityId and imgType are sent as given, with no checks on either value.
			String url = CML_MALL_API_DOMAIN + "/api/commodityImg/getCommodityImgList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("commodityId",commodityId);
            paramUtil.addParam("imgType",imgType);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		//根据商品id查询商品的尺码
		public static StringRequest getCommoditySizeList(HttpClientUtil httpClientUtil, String commodityId,
                                                        Listener<String> resultListener) {
			// Size list for one commodity, keyed only by commodityId.
			String url = CML_MALL_API_DOMAIN + "/api/commoditySize/getCommoditySizeList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("commodityId",commodityId);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		
		//查询当前用户购物车商品
		public static StringRequest getCart(HttpClientUtil httpClientUtil, String userNo, 
                                            Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/shopping/getCart";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The cart lookup sends the user number under the key userId, not userNo.
            paramUtil.addParam("userId",userNo);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }

		//加入购物车
		public static StringRequest addToCart(HttpClientUtil httpClientUtil, OrderItem orderItem,
                                              Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/shopping/addToCart";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The whole OrderItem is serialized with fastjson and posted as a single orderItem
            // JSON value, so fields added to that bean change the payload without any change here.
            paramUtil.addParam("orderItem", JSON.toJSONString(orderItem));
			StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }	
		//删除购物车
		public static StringRequest delToCart(HttpClientUtil httpClientUtil, String itemIdsStr, String userNo,
                                              Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/shopping/delToCart";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // itemIdsStr is one caller-formatted string of item ids and is not split or checked
            // here; userNo again goes as userId.
            paramUtil.addParam("itemIdsStr",itemIdsStr);
            paramUtil.addParam("userId",userNo);
			StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		
		//将购物车转成订单
		public static StringRequest cartToOrders(HttpClientUtil httpClientUtil, String itemIdsStr,
                                              Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/shopping/cartToOrders";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Only the id string is sent; no user key is added, unlike delToCart.
            paramUtil.addParam("itemIdsStr",itemIdsStr);
			StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }	
		//根据商品id查询商品详情
		public static StringRequest getCommodityById(HttpClientUtil httpClientUtil, Integer commodityId,
                                               Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/commodity/getCommodityById";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The Integer id is converted with toString under the key id, so a null commodityId
            // throws before the request is built.
            paramUtil.addParam("id",commodityId.toString());
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }	
		//修改购物车商品数量
		public static StringRequest updateCartCommodityNum(HttpClientUtil httpClientUtil, Integer id, Integer num,
                                                    Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/shopping/updateCartCommodityNum";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Both id and num are required Integers sent as text; for example a quantity of 3
            // becomes "3".
            paramUtil.addParam("id",id.toString());
            paramUtil.addParam("num",num.toString());
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }	
		
		//获取购物车中商品
		public static StringRequest getShoppingCart(HttpClientUtil httpClientUtil, String itemIds, String userId,
                                                    Listener<String> resultListener) {
			String url = CML_MALL_API_DOMAIN + "/api/shopping/getShoppingCart";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Takes a value already named userId plus an itemIds string, both forwarded unchanged.
            paramUtil.addParam("itemIds",itemIds);
            paramUtil.addParam("userId",userId);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }	
		
		//APP端获取用户有效积分
		public static StringRequest getNewIntegralByAPP(HttpClientUtil httpClientUtil, String userNo,
                                                  Listener<String> resultListener) {
			// Integral lookup lives on the member host and needs only userNo.
			String url = CML_MEMBER_API_DOMAIN + "/api/member/getNewIntegralByAPP";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo",userNo);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }	
		//用户确认订单
		public static StringRequest orderConfirm(HttpClientUtil httpClientUtil, String itemId, String remark,
                                                 String cashCouponId, String couponId, String integral,
                                                 String userReceiverName, String userPhone, String userProvinceName,
                                                 String userCityName, String userCountyName, String userAdd,
                                                 Listener<String> resultListener) {
			// Single-item confirmation: receiver name and phone go under userCompellation and
			// userMobile, the address pieces keep their own key names, and all eleven values are
			// passed through as strings without validation.
			String url = CML_MALL_API_DOMAIN + "/api/shopping/orderConfirm";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("itemId",itemId);
            paramUtil.addParam("remark",remark);
            paramUtil.addParam("cashCouponId",cashCouponId);
            paramUtil.addParam("couponId",couponId);
            paramUtil.addParam("integral",integral);
            paramUtil.addParam("userCompellation",userReceiverName);
            paramUtil.addParam("userMobile",userPhone);
            paramUtil.addParam("userProvinceName",userProvinceName);
            paramUtil.addParam("userCityName",userCityName);
            paramUtil.addParam("userCountyName",userCountyName);
            paramUtil.addParam("userAdd",userAdd);

            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }	
		
		
		//用户确认多个订单
		public static StringRequest ordersConfirm(HttpClientUtil httpClientUtil, String itemIdsStr,
                                                 String remark, String cashCouponId, String couponIdsStr,
                                                 String integralsStr, String userReceiverName, String userPhone,
                                                 String userProvinceName, String userCityName, String userCountyName,
                                                 String userAddress, String outTradeNo, Listener<String> resultListener) {
            // Multi-item variant: item ids, coupon ids and integrals each travel as one combined
            // string (itemIdsStr, couponIdsStr, integralsStr), while one cashCouponId and an
            // outTradeNo are added; the address keys match orderConfirm, with userAddress sent as
            // userAdd.
            String url = CML_MALL_API_DOMAIN + "/api/shopping/ordersConfirm";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("itemIdsStr",itemIdsStr);
            paramUtil.addParam("remark",remark);
            paramUtil.addParam("cashCouponId",cashCouponId);
            paramUtil.addParam("couponIdsStr",couponIdsStr);
            paramUtil.addParam("integralsStr",integralsStr);
            paramUtil.addParam("userCompellation",userReceiverName);
            paramUtil.addParam("userMobile",userPhone);
            paramUtil.addParam("userProvinceName",userProvinceName);
            paramUtil.addParam("userCityName",userCityName);
            paramUtil.addParam("userCountyName",userCountyName);
            paramUtil.addParam("userAdd",userAddress);
            paramUtil.addParam("outTradeNo",outTradeNo);

            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		
		
		//根据用户编号获取openId
		public static StringRequest getOpenIdByUserNo(HttpClientUtil httpClientUtil, String userNo,
                                                  Listener<String> resultListener) {
			// Looks up an openId for a user on the member host with userNo as the only key.
			String url = CML_MEMBER_API_DOMAIN + "/api/acct/getOpenIdByUserNo";
			
			ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo",userNo);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }
		
		//获取旅行社列表
		public static StringRequest getSupplierInfos(HttpClientUtil httpClientUtil, String name, String cityName,
                                                 String pageNumber, String pageSize, Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/travel/getSupplierInfos";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("name",name);
            paramUtil.addParam("cityName",cityName);
            // Status and supplier type are not caller inputs: they are fixed to the ids of
            // CheckType.PASS and SupplierType.TravelAgency, turned into text by concatenation, so
            // this call only ever asks for records with that status and of that type.
            paramUtil.addParam("status", CheckType.PASS.getId() + "");
            paramUtil.addParam("supplierType", SupplierType.TravelAgency.getId()+ "");
            paramUtil.addParam("pageNumber",pageNumber).addParam("pageSize",pageSize);
            StringRequest response = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return response;
        }

		//获取旅行社详情
		public static StringRequest getSupplierInfo(HttpClientUtil httpClientUtil, 
				Integer supperId, Listener<String> resultListener) {
            // supperId is required because of toString and is sent under the key id.
            String url = CML_API_DOMAIN + "/api/travel/getSupplierInfo";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("id", supperId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
        }
		public static StringRequest getRecommendTravelList(HttpClientUtil httpClientUtil, 
                Listener<String> resultListener) {
		    // Parameterless request on the travel recommend path.
		    String url = CML_API_DOMAIN + "/api/travel/getRecommendList";
		    ParamUtil paramUtil = ParamUtil.getNewInstance();
		    return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
		            resultListener);
		}
		//获取路线
		public static StringRequest getTravelRouteList(HttpClientUtil httpClientUtil, String supplierId, String pageNumber,
                                                   String pageSize, Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/travelRoute/getTravelRouteList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // All three values are Strings passed straight through, so nulls are not dereferenced
            // here.
            paramUtil.addParam("supplierId", supplierId).addParam("pageNumber", pageNumber).addParam("pageSize", pageSize);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap()
                    , resultListener);
            return request;
		}
		
		//获取具体路线
		public static StringRequest getRouteByCondition(HttpClientUtil httpClientUtil, String supplierId,
                                                        String cityName, String routeType , String pageNumber, String pageSize,
                                                        Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/travelRoute/getRouteByCondition";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Both conditional expressions yield the argument itself in every case, so supplierId
            // and routeType go through unchanged, nulls included.
            paramUtil.addParam("supplierId", supplierId == null ? null : supplierId).
                     addParam("cityName", cityName).
                     addParam("routeType", routeType != null ? routeType : null).
                     addParam("pageNumber", pageNumber).addParam("pageSize", pageSize);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap()
                                                             , resultListener);
            return request;
        }
		public static StringRequest getTravelRouteDetails(HttpClientUtil httpClientUtil , String routeId,
                                              Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/travelRoute/getTravelRouteDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Route details are keyed only by routeId, passed as a String.
            paramUtil.addParam("routeId",routeId);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap()
                    , resultListener);
            return request;
		}
		
		public static StringRequest getRouteReserve(HttpClientUtil httpClientUtil , String routeId,
                                                          Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/travelRoute/getRouteReserve";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Same routeId-only shape as getTravelRouteDetails, on the reservation path.
            paramUtil.addParam("routeId",routeId);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap()
                    , resultListener);
            return request;
        }
		
		//根据分类查询视频
		public static StringRequest findVideoByCategory(HttpClientUtil httpClientUtil, String category,
                                            Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/video/findVideoByCategory";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Videos by category, with the category string forwarded as given.
            paramUtil.addParam("category", category);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
		}

		//根据推荐分类查询视频
		public static StringRequest findVideoByRecommendCategory(HttpClientUtil httpClientUtil, String recommendId,
                                                          Listener<String> resultListener) {
            String url = CML_API_DOMAIN + "/api/video/findVideoByRecommendCategory";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Videos for a recommendation group, keyed by recommendId.
            paramUtil.addParam("recommendId", recommendId);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
		}
		
		//手机端获取用户登录验证码
		public static StringRequest validCodeByMobile(HttpClientUtil httpClientUtil, String mobile, Listener<String>
                resultListener) {
            // Sends only the mobile number; validCode and validCodeAPPMobile below each post the
            // same mobile key to a different code path.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/validCodeByMobile";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("mobile", mobile);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return request;
		}
		
		
		//手机端获取验证码
		public static StringRequest validCode(HttpClientUtil httpClientUtil, String mobile, Listener<String>
                resultListener) {
            // Same single mobile key as validCodeByMobile, on the validCode path.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/validCode";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("mobile", mobile);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return request;
		}
		
		//校验验证码
	    public static StringRequest CheckValidCode(HttpClientUtil httpClientUtil, String mobile, String validCode, Listener<String>
                resultListener) {
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/CheckValidCode";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The phone number is sent under the key link, not mobile, together with validCode.
            paramUtil.addParam("link", mobile).addParam("validCode", validCode);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return request;
		}
	    
	  //APP端发送修改密码的验证码
		  public static StringRequest validCodeAPPMobile(HttpClientUtil httpClientUtil,
				  	String mobile, Listener<String> resultListener){
				// The method name and the path differ: it posts to validCodeByResetPwd with the
				// mobile key only.
				String url = CML_MEMBER_API_DOMAIN + "/api/acct/validCodeByResetPwd";
				ParamUtil paramUtil = ParamUtil.getNewInstance();
				paramUtil.addParam("mobile", mobile);
				StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
						resultListener);
				return request;
		  }

		  //APP端修改密码接口
		  public static StringRequest resetPwdByAPP(HttpClientUtil httpClientUtil,
					  	String mobile,String password, String validCode, Listener<String> resultListener){
				String url = CML_MEMBER_API_DOMAIN + "/api/acct/resetPwdByAPP";
				// Mobile, new password and code are plain strings added in one chain and passed as
				// given.
				ParamUtil paramUtil = ParamUtil.getNewInstance();
				// The verification code goes with the new password, so the server checks it.
				paramUtil.addParam("mobile", mobile).addParam("password", password).addParam("validCode", validCode);
				StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
						resultListener);
				return request;
		  }
	    
		//用户注册
		public static StringRequest registByMobile(HttpClientUtil httpClientUtil, String mobile,
                                                   String nickName, String password,Listener<String> resultListener) {
			String url = CML_MEMBER_API_DOMAIN + "/api/acct/registByMobile";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Sends mobile, password and nickName; the keys, not the order of the addParam calls,
            // identify each value.
            paramUtil.addParam("mobile", mobile).addParam("password", password).addParam("nickName", nickName);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return request;
        }

        public static StringRequest verificationMobile(HttpClientUtil httpClientUtil, String mobile, Listener<String>
                resultListener) {
            // Mobile-only request on the verificationMobile path.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/verificationMobile";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("mobile", mobile);
            StringRequest request = httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
                    resultListener);
            return request;
        }

        //重设密码
        public static StringRequest resetPwd(HttpClientUtil httpClientUtil,
                                             String mobile, Listener<String> resultListener){
            // Sends only the mobile number, unlike resetPwdByAPP, which also carries a password
            // and a code.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/resetPwd";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("mobile", mobile);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);

        }
		  
		//房间预定
		//获取酒店列表
		public static StringRequest getHotelList(HttpClientUtil httpClientUtil, String cityName, String comeDate, String 
                endDate, String keyword, Integer pageNumber, Integer pageSize, Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getHotelList";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// endDate is sent as leaveDate and pageNumber as page; the dates are forwarded as the
			// caller formats them, with no parsing here.
			paramUtil.addParam("cityName", cityName);
			paramUtil.addParam("comeDate", comeDate);	
			paramUtil.addParam("leaveDate", endDate);
			paramUtil.addParam("keyword", keyword);
			paramUtil.addParam("page", pageNumber.toString()).addParam("pageSize", pageSize.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}

		//获取酒店房型列表
		public static StringRequest getRoomTypeAndPrice(HttpClientUtil httpClientUtil,Integer hotelId, String comeDate,
                                                        String endDate, Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getRoomTypeAndPrice";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// hotelId must be non-null because of toString; the stay dates use the same comeDate
			// and leaveDate keys as the hotel list.
			paramUtil.addParam("hotelId", hotelId.toString());
			paramUtil.addParam("comeDate", comeDate);	
			paramUtil.addParam("leaveDate", endDate);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}
		//获取ML酒店列表
		public static StringRequest getMLHotelList(HttpClientUtil httpClientUtil,String cityName, String comeDate,
                                                   String endDate,String hotelName, Integer pageNumber,
                                                   Integer pageSize, Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getMLHotelList";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Same shape as getHotelList except that the search text goes as hotelName instead of
			// keyword.
			paramUtil.addParam("cityName", cityName);
			paramUtil.addParam("comeDate", comeDate);	
			paramUtil.addParam("leaveDate", endDate);
			paramUtil.addParam("hotelName", hotelName);
			paramUtil.addParam("page", pageNumber.toString()).addParam("pageSize", pageSize.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}

		//获取ML酒店详情
		public static StringRequest getMLHotelDetail(HttpClientUtil httpClientUtil,Integer hotelId, String comeDate,
                                                     String endDate, Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getMLHotelDetail";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Hotel detail for a stay: hotelId plus the comeDate and leaveDate pair.
			paramUtil.addParam("hotelId", hotelId.toString());
			paramUtil.addParam("comeDate", comeDate);	
			paramUtil.addParam("leaveDate", endDate);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}
		
		//获取ML酒店 外观详情
		public static StringRequest getMLHotelMainImage(HttpClientUtil
                                                                httpClientUtil,Integer hotelId, Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getMLHotelMainImage";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Exterior images are keyed only by hotelId, which must be non-null.
			paramUtil.addParam("hotelId", hotelId.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}

		//获取ML酒店 交通详情
		public static StringRequest getMLHotelTraffic(HttpClientUtil httpClientUtil,Integer hotelId,
                                                      Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getMLHotelTraffic";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Traffic information, again keyed only by a non-null hotelId.
			paramUtil.addParam("hotelId", hotelId.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}
		//获取ML酒店 服务设施
		public static StringRequest getMLHotelService(HttpClientUtil httpClientUtil,Integer hotelId,
                                                      Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getMLHotelService";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Service facilities, keyed only by a non-null hotelId.
			paramUtil.addParam("hotelId", hotelId.toString());
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}
		
		//获取ML酒店 房间预订（获取金额）
		public static StringRequest getMLHotelBookInformation(HttpClientUtil httpClientUtil,Integer roomId, 	String comeDate,
                                                              String endDate, Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/getMLHotelBookInformation";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// The price lookup is keyed by room rather than hotel: roomId plus the stay dates.
			paramUtil.addParam("roomId", roomId.toString());
			paramUtil.addParam("comeDate", comeDate);
			paramUtil.addParam("leaveDate", endDate);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
		}
		
		
		//订房提交酒店
		public static StringRequest MLBookRoom(HttpClientUtil httpClientUtil, Map<String, String> paramsMap,
                                               Listener<String> resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/MLBookRoom";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// The caller supplies the full booking map; as in alipayReturn it is installed with
			// setParamsMap and no key is added.
			paramUtil.setParamsMap(paramsMap);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		public static StringRequest changeOrderStatus(HttpClientUtil httpClientUtil, Map<String, String> paramsMap,
                                                      Listener<String> resultListener) {
			String url = CML_API_DOMAIN + "/api/hotel/changeOrderStatus";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Same caller-supplied map pattern as MLBookRoom, on the changeOrderStatus path.
			paramUtil.setParamsMap(paramsMap);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//获取航空公司列表
		public static StringRequest getAirCompanyList(HttpClientUtil httpClientUtil, Listener<String>resultListener) {
			// Parameterless request for the airline list.
			String url = CML_API_DOMAIN + "/api/flight/getAirCompanyList";
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		//获取机票数据
		public static StringRequest getAirlinePrice(HttpClientUtil httpClientUtil, String seachType, String startCity,
                                                    String endCity, String comeDate, String endDate,
                                                    Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/flight/getAirlinePrice";
			
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Key names differ from the Java names: endCity goes as arriveCity, comeDate as dDate
			// and endDate as eDate, while seachType is sent under its own spelling.
			paramUtil.addParam("seachType", seachType);
			paramUtil.addParam("startCity", startCity);
			paramUtil.addParam("arriveCity", endCity);
			paramUtil.addParam("dDate", comeDate);
			// Writes the five inputs, run together without separators, to the Android debug log;
			// the request itself is unaffected.
			Log.d("cjpa", seachType + startCity + endCity + comeDate + endDate);
			paramUtil.addParam("eDate", endDate);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
			
			
		}
		public static StringRequest getFlightSpecialCalender(HttpClientUtil httpClientUtil, String startCity,
                                                             String endCity, Listener<String>resultListener) {
			String url = CML_API_DOMAIN + "/api/flight/getFlightSpecialCalender";
			
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// startCity goes as leaveCity and endCity as arriveCity; only the city pair is sent,
			// with no dates.
			paramUtil.addParam("arriveCity", endCity);
			paramUtil.addParam("leaveCity", startCity);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
			
		}
		public static StringRequest searchOneWay(HttpClientUtil httpClientUtil, String leaveCity,
                                                 String arrivalCity, String leaveDate, Listener<String>resultListener) {
			// One-way search on the interFlight path; the destination key here is arrivalCity, not
			// arriveCity as in the flight calls above.
			String url = CML_API_DOMAIN + "/api/interFlight/oneWay";
			
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("leaveCity", leaveCity);
			paramUtil.addParam("arrivalCity", arrivalCity);
			paramUtil.addParam("leaveDate", leaveDate);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
		public static StringRequest backWay(HttpClientUtil httpClientUtil, String leaveCity, String arrivalCity,
                                            String leaveDate, String returnDate, String guid, Listener<String>resultListener) {
			// The round-trip search adds returnDate and a guid to the one-way keys; the guid is
			// passed through as given.
			String url = CML_API_DOMAIN + "/api/interFlight/backWay";
			
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("leaveCity", leaveCity);
			paramUtil.addParam("arrivalCity", arrivalCity);
			paramUtil.addParam("leaveDate", leaveDate);
			paramUtil.addParam("returnDate", returnDate);
			paramUtil.addParam("guid", guid);
			return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(),
					resultListener);
		}
		
	    //用户中心线路订单列表
		public static StringRequest getRouteOrderlist(HttpClientUtil httpClientUtil, String userNo,
                                                         String name, String sdate, String edate, Listener<String> resultListener){
            // sdate and edate are forwarded unchanged along with the name filter and userNo.
            String url = CML_API_DOMAIN + "/api/userRouteOrder/getRouteOrderlist";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("name", name);
            paramUtil.addParam("sdate", sdate);
            paramUtil.addParam("edate", edate);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //用户中心线路订单详情
	    public static StringRequest getRouteOrderDetails (HttpClientUtil httpClientUtil, String userNo, String id, Listener<String> resultListener){
            // Route order detail is keyed by userNo plus the order id string.
            String url = CML_API_DOMAIN + "/api/userRouteOrder/getRouteOrderDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("id", id);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //门票预订订单列表
        public static StringRequest getTicketsOrderInfos(HttpClientUtil httpClientUtil, String userNo, Listener<String>
                                                         resultListener){
            // Posts userNo as the only key to the userOrder path shown.
            String url =CML_API_DOMAIN + "/api/userOrder/getRouteOrderDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //门票预订订单详情
        public  static StringRequest getTicketOrderDetails(HttpClientUtil httpClientUtil, String userNo, String
                sceneBookNo, Listener<String> resultListener) {
            // sceneBookNo and userNo are the two keys for one ticket booking.
            String url = CML_API_DOMAIN + "/api/userOrder/getTicketOrderDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("sceneBookNo", sceneBookNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest myActivityOrder(HttpClientUtil httpClientUtil, String userNo, Listener<String>
                resultListener) {
            // Activity orders for one user, keyed only by userNo.
            String url = CML_API_DOMAIN + "/api/activityOrder/myActivityOrder";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest myOrderInformation(HttpClientUtil httpClientUtil, String userNo, String orderNo,
                                                       Listener<String> resultListener) {
            // Posts to the same myActivityOrder path as the method above, differing only in the
            // extra orderNo key.
            String url = CML_API_DOMAIN + "/api/activityOrder/myActivityOrder";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo).addParam("orderNo", orderNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //取消活动订单
	    public static StringRequest cancelActivityOrder(HttpClientUtil httpClientUtil, String userNo, String
                orderNo, String activityId, Listener<String> resultListener) {
            // Sends three keys together: userNo, orderNo and activityId.
            String url = CML_API_DOMAIN + "/api/activityOrder/cancelActivityOrder";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo).addParam("orderNo", orderNo).addParam("activityId", activityId);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
	    //商城订单列表
	    public static StringRequest userOrderList(HttpClientUtil httpClientUtil, String userNo, String loginName,
                                                  String token, String page, Listener<String> resultListener){
            String url = CML_MALL_API_DOMAIN + "/api/userOrder/userOrderList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Mall orders need the token pair (accessToken, loginName) besides userNo; page is a
            // String passed as given.
            paramUtil.addParam("userNo", userNo).addParam("accessToken", token).addParam("loginName",
                    loginName).addParam("page", page);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

		//APP应用资源或推广接口
		public static StringRequest getAppAdvData(HttpClientUtil httpClientUtil, Listener<String>resultListener){
		    // The getData path serves several kinds of data chosen by the method key; this
		    // overload asks for adv without a module.
		    String url = CML_MEMBER_API_DOMAIN + "/api/app/getData";
		    ParamUtil paramUtil = ParamUtil.getNewInstance();
		    paramUtil.addParam("method", "adv");
		    return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        /**
         * Same adv request narrowed by module; for a null module, ParamUtil's handling of null
         * values decides what is sent.
         */
        public static StringRequest getAppAdvData(HttpClientUtil httpClientUtil, String module, Listener<String>resultListener){
            String url = CML_MEMBER_API_DOMAIN + "/api/app/getData";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("method", "adv").addParam("module", module);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getAppCommonData(HttpClientUtil httpClientUtil, Listener<String>resultListener){
            // Same getData path with method set to appInfoList and nothing else.
            String url = CML_MEMBER_API_DOMAIN + "/api/app/getData";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("method", "appInfoList");
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest recommendActivityList(HttpClientUtil httpClientUtil, Listener<String>resultListener){
            String url = CML_MEMBER_API_DOMAIN + "/api/activity/recommendActivityList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The recommendId is a fixed literal, so callers cannot choose the group; a different
            // value needs an edit here.
            paramUtil.addParam("recommendId", "602");
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getActivityList(HttpClientUtil httpClientUtil, Integer pageNumber, Integer pageSize,
                                                    String name, Listener<String> resultListener) {
            // This overload with a name posts to the member host, while the two-argument overload
            // further down posts to CML_API_DOMAIN with no name, so choosing an overload also
            // chooses the host.
            String url = CML_MEMBER_API_DOMAIN + "/api/activity/getActivityList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNumber", pageNumber.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("name", name);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getBrandById(HttpClientUtil httpClientUtil, String brandById,
                                                 Listener<String> resultListener){
            String url = CML_MALL_API_DOMAIN + "/api/brand/getBrandById";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The brand id goes under the key id.
            paramUtil.addParam("id", brandById);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //线路提交订单
	    public static StringRequest getCreateRouteOrder(HttpClientUtil httpClientUtil, ParamUtil paramUtil,
                     Listener<String>resultListener){
            // The caller builds and owns the ParamUtil; this method only chooses the URL, so every
            // order field must be added before the call.
            String url = CML_API_DOMAIN + "/api/routeOrder/createRouteOrder";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
        //常用旅客接口
        //list
        public static StringRequest getList(HttpClientUtil httpClientUtil, ParamUtil paramUtil, Listener<String>
                resultListener){
            // Contact list request; like the insert and delete builders below, its parameters come
            // entirely from the caller's ParamUtil.
            String url = CML_API_DOMAIN + "/api/oftenContactInfo/list";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //insert
        public static StringRequest getInsert(HttpClientUtil httpClientUtil, ParamUtil paramUtil, Listener<String>
                resultListener){
            // Inserts through the same caller-built ParamUtil pattern as the list call.
            String url = CML_API_DOMAIN + "/api/oftenContactInfo/insert";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //delete
        public static StringRequest getDelete(HttpClientUtil httpClientUtil, ParamUtil paramUtil, Listener<String>
                resultListener){
            // Deletes through the same caller-built ParamUtil pattern; nothing is added here.
            String url = CML_API_DOMAIN + "/api/oftenContactInfo/delete";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getPriceList(HttpClientUtil httpClientUtil, ParamUtil paramUtil,
                                                 Listener<String> resultListener){
            // Price list with caller-built parameters on the routeDatePrice path.
            String url = CML_API_DOMAIN + "/api/routeDatePrice/priceList";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getPartner(HttpClientUtil httpClientUtil, String userNo,
                                               Integer pageNo, Integer pageSize, String token, String loginName,
                                               Listener<String> resultListener){
            // Events list on the social host; pageNo and pageSize must be non-null, and like every
            // events builder below it sends accessToken and loginName.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getLaunchDetail(HttpClientUtil httpClientUtil, Integer targetId,
                                                    String userNo, String token, String loginName, Listener<String>
                                                    resultListener){
            // The detail id goes under the key id here, whereas the join and interest detail calls
            // below use targetId.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("id", targetId.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getJoinPartner(HttpClientUtil httpClientUtil, String userNo,
                                                   Integer pageNo, Integer pageSize, String token, String loginName,
                                                   Listener<String> resultListener){
            // Joined-events list with the same userNo, paging and token-pair keys as getPartner.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsJoinList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getJoinDetail(HttpClientUtil httpClientUtil, Integer targetId,
                                                  String userNo, String token, String loginName,
                                                  Listener<String> resultListener){
            // Join detail keyed by targetId, which must be non-null.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsJoinDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("targetId", targetId.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getInterestPartner(HttpClientUtil httpClientUtil, String userNo,
                                                       Integer pageNo, Integer pageSize, String token, String loginName,
                                                       Listener<String> resultListener){
            // Interest list with the same keys as getPartner on its own path.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsInterestList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getInterestDetail(HttpClientUtil httpClientUtil, Integer targetId,
                                                      String userNo, String token, String loginName,
                                                      Listener<String> resultListener){
            // Interest detail keyed by a non-null targetId plus userNo and the token pair.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsInterestDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("targetId", targetId.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getInterestPersonnel(HttpClientUtil httpClientUtil, Integer targetId,
                                                         String token, String loginName,
                                                         Listener<String> resultListener){
            // No userNo here: only targetId and the token pair.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsInterestPersonnelList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("targetId", targetId.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getApplyList(HttpClientUtil httpClientUtil, Integer targetId,
                                                         String token, String loginName,
                                                         Listener<String> resultListener){
            // Same targetId and token-pair shape as getInterestPersonnel, on the apply personnel
            // path.
            String url = CML_MLS_API_DOMAIN + "/api/events/eventsApplyPersonnelList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("targetId", targetId.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getShareList(HttpClientUtil httpClientUtil, String userNo,
                                                         Integer pageNo, Integer pageSize, String token, String loginName,
                                                         Listener<String> resultListener){
            // Two overloads share this path; this one sends userNo, paging and the token pair, and
            // the next one adds a title.
            String url = CML_MLS_API_DOMAIN + "/api/share/obtainShareList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getShareList(HttpClientUtil httpClientUtil, String title,
                                                 String userNo, Integer pageNo, Integer pageSize,
                                                 String token, String loginName, Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/share/obtainShareList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            // title is added last; for a null title, ParamUtil's handling of null values decides
            // what is sent.
            paramUtil.addParam("title", title);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);    
        }

        public static StringRequest getShareCommentPicture(HttpClientUtil httpClientUtil,
                                                 Integer photoId, Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/share/sharePhotos";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // photoId is a required Integer converted with toString.
            paramUtil.addParam("photoId", photoId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getShareComment(HttpClientUtil httpClientUtil, String token,
                                                    String loginName, Integer publishId, Integer pageNo,
                                                    Integer pageSize, Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/share/obtainShareComments";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Paged share comments sent with the token pair; publishId and both paging values must
            // be non-null.
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            paramUtil.addParam("publishId", publishId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getShareComment(HttpClientUtil httpClientUtil,
                                                    Integer publishId, Listener<String> resultListener){
            // Overload that sends only publishId to the same comments path, without paging or the
            // token pair.
            String url = CML_MLS_API_DOMAIN + "/api/share/obtainShareComments";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("publishId", publishId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
        public static StringRequest getSTravelComment(HttpClientUtil httpClientUtil,
                                                      Integer publishId, Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/trip/getTripsComment";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The value named publishId goes to the trip comment path under the key
            // tripsContentId.
            paramUtil.addParam("tripsContentId", publishId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getHotelOrderList(HttpClientUtil httpClientUtil,
                     ParamUtil paramUtil, Listener<String> resultListener){
            // Hotel order list using caller-built parameters; only the URL is chosen here.
            String url = CML_API_DOMAIN + "/api/hotel/getHotelOrderList";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getOrderList(HttpClientUtil httpClientUtil, ParamUtil paramUtil, Listener<String> resultListener){
            // Route order list with caller-built parameters.
            String url = CML_API_DOMAIN + "/api/routeOrder/getOrderList";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getMallOrderById(HttpClientUtil httpClientUtil, ParamUtil paramUtil, Listener<String> resultListener){
            // Mall order lookup on the mall host with caller-built parameters.
            String url = CML_MALL_API_DOMAIN + "/api/mallOrder/getMallOrderById";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getSceneUserOrderList(HttpClientUtil httpClientUtil,
                                          ParamUtil paramUtil, Listener<String> resultListener){
            // Scene user order list with caller-built parameters.
            String url = CML_API_DOMAIN + "/api/sceneOrder/getSceneUserOrderList";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getOrder(HttpClientUtil httpClientUtil,
                                          ParamUtil paramUtil, Listener<String> resultListener){
            // Single route order with caller-built parameters.
            String url = CML_API_DOMAIN + "/api/routeOrder/getOrder";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getUserTicketOrder(HttpClientUtil httpClientUtil,
                                          ParamUtil paramUtil, Listener<String> resultListener){
            // Single ticket order with caller-built parameters.
            String url = CML_API_DOMAIN + "/api/sceneOrder/getUserTicketOrder";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getHotelOrderDetail(HttpClientUtil httpClientUtil,
                                          ParamUtil paramUtil, Listener<String> resultListener){
            // Hotel order detail with caller-built parameters.
            String url = CML_API_DOMAIN + "/api/hotel/getHotelOrderDetail";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getQuestionList(HttpClientUtil httpClientUtil, String userNo, String token,
                                          String loginName, Integer pageNo, Integer pageSize, Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/askQuestion/myQuestion";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            // The paging key is page for this list but pageNo for the question detail below.
            paramUtil.addParam("page", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getQustionListDetail (HttpClientUtil httpClientUtil, String userNo,
            Integer askQuestionId, String token, String loginName, Integer pageNo, Integer pageSize,
                                                                      Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/askQuestion/myQuestionDetail";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            // askQuestionId is added after the paging and token keys and must be non-null.
            paramUtil.addParam("askQuestionId", askQuestionId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getResponseList(HttpClientUtil httpClientUtil, String userNo,
                                                    String token, String loginName, Integer pageNo,
                                                    Integer pageSize, Listener<String> resultListener){
            // Ask-info list with pageNo, pageSize, userNo and the token pair.
            String url = CML_MLS_API_DOMAIN + "/api/askInfo/myAskInfo";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getResponseDatail (HttpClientUtil httpClientUtil, String userNo,
                                                       String token, String loginName, Integer askInfoId,
                                                       Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/askInfo/myAskInfoDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            // askInfoId must be non-null because of toString.
            paramUtil.addParam("askInfoId", askInfoId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getAttentionList(HttpClientUtil httpClientUtil,
                                                     String userNo, String token, String loginName,
                                                     Integer pageNo,Integer pageSize, Listener<String> resultListener){
            // Follow list on the member host with userNo, the token pair and paging.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/getFollowByUserNo";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getDazhaohu(HttpClientUtil httpClientUtil, String userNo,
                                                String token, String loginName, String targetUserNo,
                                                String message, Integer type, Listener<String> resultListener){
            // Sends a message from userNo to targetUserNo along with the token pair.
            String url = CML_MLS_API_DOMAIN + "/api/msg/sendMessage";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);

            paramUtil.addParam("targetUserNo", targetUserNo);
            paramUtil.addParam("message", message);
            // type is a required Integer converted with toString, so a null type throws.
            paramUtil.addParam("type", type.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getSaveComment(HttpClientUtil httpClientUtil, ParamUtil paramUtil, Listener<String> resultListener){
            // Saves a comment with caller-built parameters on the mall host.
            String url = CML_MALL_API_DOMAIN + "/api/comment/saveComment";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getSaveReturnGoods(HttpClientUtil httpClientUtil, ParamUtil paramUtil, Listener<String> resultListener){
            // Saves a return-goods request with caller-built parameters.
            String url = CML_MALL_API_DOMAIN + "/api/returnGoods/saveReturnGoods";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getJoinActivityList (HttpClientUtil httpClientUtil, String userNo,
                                                         String token, String loginName, Integer pageNo,
                                                         Integer pageSize, Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/activity/joinedActivities";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            // This list sends page, not pageNo, despite the Java parameter name.
            paramUtil.addParam("page", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
        public static StringRequest getJoinActivityDetail (HttpClientUtil httpClientUtil, String userNo,
                                                           String token, String loginName, Integer activityId,
                                                           Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/activity/joinedActivityDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            // activityId must be non-null because of toString.
            paramUtil.addParam("activityId", activityId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getOrganizationList (HttpClientUtil httpClientUtil, String userNo,
                                                         String token, String loginName, Integer pageNo,
                                                         Integer pageSize, Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/activity/myActivity";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            // Same page and pageSize keys as getJoinActivityList on the myActivity path.
            paramUtil.addParam("page", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getOrganizationDetail (HttpClientUtil httpClientUtil, String userNo,
                                                           String token, String loginName, Integer activityId,
                                                           Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/activity/myActivityDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            // activityId must be non-null because of toString.
            paramUtil.addParam("activityId", activityId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest SetMessage (HttpClientUtil httpClientUtil, String userNo,
                                                String token, String loginName, Integer id, String key,
                                                String value, Listener<String> resultListener){
            // The key parameter names the field to update and value its new content, so one
            // builder covers any single profile field; for example key nickName with a value adds
            // a nickName entry. id must be non-null.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/updateUserInfo";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("id", id.toString());
            // The dynamic key is added before userNo, accessToken and loginName; if key equals one
            // of those names, ParamUtil's handling of a repeated key decides which value is sent.
            paramUtil.addParam(key, value);
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        
        public static StringRequest getOhterMessage (HttpClientUtil httpClientUtil, String userNo,
                                                     Listener<String> resultListener){
            // Same request as getUserInfoByUserNo: userNo only, on the same path.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/getUserInfoByUserNo";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getSearhList (HttpClientUtil httpClientUtil,
                                                  Integer pageNo, Integer pageSize, String currUserNo,
                                                  String name,  Listener<String> resultListener){
            // currUserNo is sent with the name search and paging; pageNo and pageSize must be
            // non-null.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/getUserInfosHasFollow";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("currUserNo", currUserNo);
            paramUtil.addParam("name", name);
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest SetAttention (HttpClientUtil httpClientUtil,
                                                  String currUserNo, String targetUserNo, Listener<String> resultListener){
            // Follow and unfollow send the same currUserNo and targetUserNo pair and differ only
            // in path.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/addFollow";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("currUserNo", currUserNo);
            paramUtil.addParam("targetUserNo", targetUserNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest RemoveAttention (HttpClientUtil httpClientUtil,
                                                     String currUserNo, String targetUserNo, Listener<String> resultListener){
            // Counterpart of SetAttention on the cancelFollow path.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/cancelFollow";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("currUserNo", currUserNo);
            paramUtil.addParam("targetUserNo", targetUserNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getMessage (HttpClientUtil httpClientUtil, String token,
                                                String loginName, Listener<String> resultListener){
            // Same path and keys as getUserInfo, with the token and loginName as the only inputs.
            String url = CML_MEMBER_API_DOMAIN + "/api/acct/getUserInfo";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getMyMessage(HttpClientUtil httpClientUtil, String targetUserNo,
                                                 String token, String loginName, Integer pageNo,
                                                 Integer pageSize, Listener<String> resultListener){
            // Messages are requested by targetUserNo with paging and the token pair.
            String url = CML_MLS_API_DOMAIN + "/api/msg/getMessageList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("targetUserNo", targetUserNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest DeleteMessage(HttpClientUtil httpClientUtil, String userNo,
                                                  String token, String loginName, Listener<String> resultListener){
            // No message ids are sent; only userNo and the token pair go to deleteMessages.
            String url = CML_MLS_API_DOMAIN + "/api/msg/deleteMessages";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            paramUtil.addParam("userNo", userNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getCollet(HttpClientUtil httpClientUtil, String userNo, String token,
                   String loginName, Integer type, Integer subType, Integer pageNo,
                                              Integer pageSize, Listener<String> resultListener){
            // type and subType are required Integers along with the paging values, since each goes
            // through toString.
            String url = CML_API_DOMAIN + "/api/userCollect/list";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNo",pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            paramUtil.addParam("type",type.toString());
            paramUtil.addParam("subType",subType.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getTravel(HttpClientUtil httpClientUtil,
                                                                String userNo, Integer pageSize,
                                              Integer pageNumber, Listener<String> resultListener){
            // The argument order is pageSize before pageNumber, the reverse of the other paged
            // builders, so swapping them at a call site changes the page requested without any
            // error.
            String url = CML_API_DOMAIN + "/api/trip/getTripList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("pageSize",pageSize.toString());
            paramUtil.addParam("pageNumber",pageNumber.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
        public static StringRequest getTravelDetail(HttpClientUtil httpClientUtil,
                                              String userNo, Integer id, Listener<String> resultListener){
            // Trip detail keyed by a non-null id plus userNo.
            String url = CML_API_DOMAIN + "/api/trip/getTripDetal";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("id", id.toString());
            paramUtil.addParam("userNo",userNo);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getVedio(HttpClientUtil httpClientUtil, Listener<String> resultListener){
            // Posts an empty parameter set to the same getTripDetal path used by getTravelDetail.
            String url = CML_API_DOMAIN + "/api/trip/getTripDetal";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //获取省下的城市
        public static StringRequest getAllCity(HttpClientUtil httpClientUtil, Integer proId ,Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/common/getCity";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Integer form of getCity: proId must be non-null and is converted with toString.
            paramUtil.addParam("proId", proId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        //获取所有省
        public static StringRequest getAllProvince(HttpClientUtil httpClientUtil,Listener<String> resultListener){
            // Builds the same parameterless request as getProvinceList.
            String url = CML_API_DOMAIN + "/api/common/getProvinceList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
        //获取活动列表
        public static StringRequest getActivityList(HttpClientUtil httpClientUtil, Integer pageNumber,
                                                    Integer pageSize, Listener<String> resultListener){
            // Overload without a name on CML_API_DOMAIN; the other getActivityList overload uses
            // the member host.
            String url = CML_API_DOMAIN + "/api/activity/getActivityList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNumber", pageNumber.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getActivityDetail(HttpClientUtil httpClientUtil, Integer activityId,
                                                    Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/activity/getActivityDetails";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // activityId must be non-null because of toString.
            paramUtil.addParam("activityId", activityId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getAnswer(HttpClientUtil httpClientUtil,
                                              Integer pageNo, Integer pageSize, Listener<String> resultListener){
            // Public question list with paging only; no user or token key is sent.
            String url = CML_MLS_API_DOMAIN + "/api/askQuestion/questionList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize", pageSize.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest setAsk(HttpClientUtil httpClientUtil,String token,
                                           String userNo, String title, Integer type,
                                           String tag, String content, Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/askQuestion/addQuestion";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // The token goes under the key token here, not accessToken as in setResponse; type is
            // a required Integer.
            paramUtil.addParam("token", token);
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("title", title);
            paramUtil.addParam("type", type.toString());
            paramUtil.addParam("tag", tag);
            paramUtil.addParam("content", content);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest setResponse(HttpClientUtil httpClientUtil, String accessToken,
                                           String content, String userNo, Integer targetId, Listener<String> resultListener){
            // Answer to a question: accessToken, content, userNo and a non-null targetId.
            String url = CML_MLS_API_DOMAIN + "/api/askQuestion/questionAnswer";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("accessToken", accessToken);
            paramUtil.addParam("content", content);
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("targetId", targetId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getThemeShip(HttpClientUtil httpClientUtil,Listener<String> resultListener){
            // Builds the same parameterless request as getSceneTheme.
            String url = CML_API_DOMAIN + "/api/scene/getSceneTheme";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getShipList(HttpClientUtil httpClientUtil,Listener<String> resultListener){
            // Parameterless request on the trip recommend path.
            String url = CML_API_DOMAIN + "/api/trip/getRecommendTrips";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
        // tyle 为 1 时按城市名查询，否则按出行类型查询
        public static StringRequest getShipBycondition(HttpClientUtil httpClientUtil,
                                    int tyle, String value, Integer pageNumber, Integer pageSize,
                                    Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/trip/getTripByCondition";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Paging is always sent first; exactly one filter key follows, so cityName and
            // travelType never appear together: tyle 1 with a city name adds cityName, any other
            // tyle, such as 2 with value "3", adds travelType "3".
            paramUtil.addParam("pageNumber",pageNumber.toString());
            paramUtil.addParam("pageSize",pageSize.toString());
            if (tyle == 1){
                paramUtil.addParam("cityName",value);
            }else {
                paramUtil.addParam("travelType",value);
            }
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
        public static StringRequest getAllShareList(HttpClientUtil httpClientUtil, Integer pageNo,
                                                    Integer pageSize, Listener<String> resultListener){
            // Recommended share list with paging only.
            String url = CML_MLS_API_DOMAIN + "/api/share/obtainRecommendedShareList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("pageNo", pageNo.toString());
            paramUtil.addParam("pageSize",  pageSize.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getAllShareList(HttpClientUtil httpClientUtil, String title,
                                                    Listener<String> resultListener){
            // Overload that sends only a title, with no paging.
            String url = CML_MLS_API_DOMAIN + "/api/share/obtainRecommendedShareList";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("title", title);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getQustionDetail(HttpClientUtil httpClientUtil, Integer askQuestionId,
                                                Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/askQuestion/questionDetail";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            // Question detail keyed by a non-null askQuestionId.
            paramUtil.addParam("askQuestionId", askQuestionId.toString());
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest responseQustion(HttpClientUtil httpClientUtil, String loginName,
                                                    Integer targetId, String userNo, String content,
                                                    String accessToken, Listener<String> resultListener){
            // Same questionAnswer path as setResponse, additionally sending loginName.
            String url = CML_MLS_API_DOMAIN + "/api/askQuestion/questionAnswer";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("targetId", targetId.toString());
            paramUtil.addParam("userNo", userNo);
            paramUtil.addParam("content", content);
            paramUtil.addParam("accessToken", accessToken);
            paramUtil.addParam("loginName", loginName);
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest setCollect(HttpClientUtil httpClientUtil, String token,
                                               String loginName, String userId, String name,
                                               Integer type, Integer subType, Integer entityId,
                                               Listener<String> resultListener){
            // Unlike getAdd, which posts caller-built parameters to the same add path, this
            // builder fills userId, name, the token pair, type, subType and entityId itself; the
            // three Integers must be non-null.
            String url = CML_API_DOMAIN + "/api/userCollect/add";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userId", userId);
            paramUtil.addParam("name", name);
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            paramUtil.addParam("type", type.toString());
            paramUtil.addParam("subType", subType.toString());
            paramUtil.addParam("entityId", entityId.toString());
            // actionUrl is a constant, so every collection added through this builder carries the
            // same value regardless of type.
            paramUtil.addParam("actionUrl", "/mls/asks");
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getDestination(HttpClientUtil httpClientUtil,
                                                    ParamUtil paramUtil, Listener<String> resultListener){
            // Location search with caller-built parameters on the scene path.
            String url = CML_API_DOMAIN + "/api/scene/searchByLocation";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest CommentShare(HttpClientUtil httpClientUtil, String token,
                                                 String loginName, String content, Integer publishId,
                                                 String commentUserNo, Listener<String> resultListener){
            String url = CML_MLS_API_DOMAIN + "/api/share/commentsShareContent";
            ParamUtil paramUtil = ParamUtil.getNewInstance();

            // The commenting user goes as commentUserNo, not userNo; publishId must be non-null.
            paramUtil.addParam("content", content);
            paramUtil.addParam("publishId", publishId.toString());
            paramUtil.addParam("accessToken", token);
            paramUtil.addParam("loginName", loginName);
            paramUtil.addParam("commentUserNo", commentUserNo);

            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest commentTravel(HttpClientUtil httpClientUtil, String content,
                                                  Integer tripId, String userNo, Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/trip/tripsComment";
            ParamUtil paramUtil = ParamUtil.getNewInstance();

            paramUtil.addParam("content", content);
            // tripId is null-guarded and may be omitted, unlike publishId in CommentShare.
            paramUtil.addParam("tripId", tripId == null ? null : tripId.toString());
            paramUtil.addParam("userNo", userNo);

            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest getConsult(HttpClientUtil httpClientUtil, ParamUtil paramUtil,
                                               Listener<String> resultListener){
            // Consultation request with caller-built parameters on the mall host.
            String url = CML_MALL_API_DOMAIN + "/api/consult/consult";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest addTravel(HttpClientUtil httpClientUtil, String userNo, Object data,
                                              Listener<String> resultListener){
            String url = CML_API_DOMAIN + "/api/trip/saveTrips";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("userNo", userNo);
            // data may be any object: fastjson serializes it into one data JSON string, so its
            // shape is whatever the caller passes.
            paramUtil.addParam("data", JSON.toJSONString(data));
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
		/*guid 对象	航班改签规则时 请传入此值
		flightNo	string	选择的符合预定的航班编号
		room
		*/
        public static StringRequest getFlightChangeRule(HttpClientUtil httpClientUtil,
                                                        String guid, String flightNo,
                                                        String room, Listener<String> resultListener,
                                                        ErrorListener eesultListener){
            String url = CML_API_DOMAIN + "/api/flight/FlightChangeRule";
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil.addParam("guid", guid);
            paramUtil.addParam("flightNo", flightNo);
            paramUtil.addParam("room", room);
            // Forwards the ErrorListener, named eesultListener, to the four-argument getJsonPost
            // so failures of this request reach the caller.
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener, eesultListener);
        }
        public static StringRequest getAdd(HttpClientUtil httpClientUtil, ParamUtil paramUtil,Listener<String> resultListener){
            // Caller-built parameters on the same add path that setCollect fills itself.
            String url = CML_API_DOMAIN + "/api/userCollect/add";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

	    //获取预定信息
	    public static StringRequest getSceneProtocol(HttpClientUtil httpClientUtil, ParamUtil paramUtil,Listener<String> resultListener){
	        // Scene protocol request with caller-built parameters.
	        String url = CML_API_DOMAIN + "/api/scene/getSceneProtocol";
	        return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
	    }
	
	public static StringRequest getAllRouteByCondition(HttpClientUtil httpClientUtil,
            ParamUtil paramUtil,
            Listener<String> resultListener, ErrorListener errorListener) {
	    // Posts to the route path rather than travelRoute and forwards the ErrorListener with the
	    // caller-built parameters.
	    String url = CML_API_DOMAIN + "/api/route/getAllRouteByCondition";
	    return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener, errorListener);
	}

        public static StringRequest isAdd(HttpClientUtil httpClientUtil, ParamUtil paramUtil,
                                          Listener<String> resultListener){
            // Caller-built parameters on the isAdd path of the userCollect area, alongside getAdd
            // and setCollect.
            String url = CML_API_DOMAIN + "/api/userCollect/isAdd";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }

        public static StringRequest buyNow(HttpClientUtil httpClientUtil, ParamUtil paramUtil,
                                           Listener<String> resultListener){
            // Buy-now request on the mall host; every parameter comes from the caller's ParamUtil.
            String url = CML_MALL_API_DOMAIN + "/api/shopping/buyNow";
            return httpClientUtil.getJsonPost(url, paramUtil.getResultParamsMap(), resultListener);
        }
}
