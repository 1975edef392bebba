/*
 * Shows a scenic spot's introduction. The header comes from a Scene passed in the intent, and the
 * body is a web page picked from the first introduction link fetched for the scene number "no".
 * load runs once from initView; besides the article request it asks whether the logged-in user
 * already favourited the scene, and isSave and the favourite icon follow the answer. Clicks open
 * the map, comments, nearby services, the guide map or the introduction list, or add a favourite;
 * all of these need sc, while the article needs only the number.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.util.LogUtils;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.BaiduMapActivity;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.SceneTravelLink;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.ScenicImage;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点介绍
 */
public class ScenicBookingTwoActivity extends BaseActivity implements
		View.OnClickListener {

	private Scene sc = null;

	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private ListView mListView = null;
	private WebView mWebView = null;

	/**
	 * Sent unchanged with the single introduction request, so at most the first ten links come
	 * back and only the first is used.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;

	private ImageView leftImg = null;
	private ImageView rightImg = null;
	private ImageView rightTwoImg = null;
	/**
	 * Picks the icon variant after a favourite is added: 220 or more gives the red icon, anything
	 * less the white one.
	 */
	private int scrollY;
	private RelativeLayout topbarLayout;
	private String no;
	/**
	 * Mirrors the server's favourite state; the isAdd check sets it and a successful add sets it
	 * to true.
	 */
	private boolean isSave = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_scenicbooking_two);
		LocationApplication.getInstance().addActivity(this);
		// The Scene may be absent when the screen is opened by number alone; "no" is read
		// separately and drives the article request.
		sc = (Scene) this.getIntent().getSerializableExtra("scenicdetail");
		no = (String) this.getIntent().getSerializableExtra("no");
		initView();
	}

	private void initView() {
		topbarLayout = (RelativeLayout) this.findViewById(R.id.sb_topbar);
		leftImg = (ImageView) this.findViewById(R.id.bar_left_image);
		rightImg = (ImageView) this.findViewById(R.id.bar_right_image);
		rightTwoImg = (ImageView) this.findViewById(R.id.bar_right_image_two);
		rightTwoImg.setOnClickListener(this);
		// rightImg has its own listener rather than the activity's onClick, so the popup opens
		// even when sc is null.
		rightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelp.showPop(ScenicBookingTwoActivity.this);
			}
		});
		mWebView = (WebView) this.findViewById(R.id.sb_webview);
		MyScrollView scrollView = (MyScrollView)this.findViewById(R.id.sb_scrollview);
		TextView nameView = (TextView) this.findViewById(R.id.sb_name);
		TextView distanceView = (TextView) this.findViewById(R.id.sb_distance);
		TextView addressView = (TextView) this.findViewById(R.id.sb_address);
		TextView commentView = (TextView) this.findViewById(R.id.sb_comment);
		
		// 景区信息不为空时填充值
		if (sc != null) {
			UIHelp.setImage((ImageView) this.findViewById(R.id.sb_img),sc.getListRightPic());
			nameView.setText(sc.getName());
			addressView.setText(sc.getSceneryAddress());
			// Like the address click, the distance is shown only when both coordinates are
			// present.
			if (!StringUtil.empty(sc.getLatitude())
					&& !StringUtil.empty(sc.getLongitude())) {
				// Latitude and longitude are parsed with Double.parseDouble, so non-empty
				// coordinates must also be numeric text.
				distanceView
						.setText("距离我"
								+ this.getDistanceByKM(Double.parseDouble(sc
										.getLatitude()), Double.parseDouble(sc
										.getLongitude())));
			}
		}
		this.findViewById(R.id.sb_address_layout).setOnClickListener(this);
		this.findViewById(R.id.sb_comment_layout).setOnClickListener(this);
		this.findViewById(R.id.sb_nearby).setOnClickListener(this);
		this.findViewById(R.id.sb_daolan).setOnClickListener(this);
		this.findViewById(R.id.sb_introduce).setOnClickListener(this);
		
		load();
	}

	private void load() {
		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		APIUtil.getSceneIntroduction(httpClientUtil, no, pageNumber, pageSize,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						// A response containing an HTML doctype is treated as a page rather than
						// JSON and is skipped without any message.
						if (!response.contains("<!DOCTYPE html>")) {
							ClientJsonResp<List<SceneTravelLink>> cl = JsonUtil
									.excuteToList(response,
											SceneTravelLink.class);
							if (cl != null) {
								// Only code 0 is handled; other codes end here without feedback.
								switch (cl.getCode()) {
								case 0:
									if (cl.getResponse().isEmpty()) {
										UIHelp.toastMessage("抱歉,暂未找到数据");
									} else {
										List<SceneTravelLink> stlList = cl
												.getResponse();
										// Only the first link's id picks the article, even when
										// more links are returned.
										mWebView.loadUrl("http://m.travel-app.example/cml/scene/sceneIntroduceArticle/content/"
												+ stlList.get(0).getId());
									}
									break;
								}
							}
						}
					}
				});
		// Only with a Scene passed in: a favourite opens this screen by its number alone.
		if (mDbUtil.getCmlUserFrist() != null && sc != null) {
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			// Every user parameter comes from the first stored user record.
			paramUtil.addParam("userNo", mDbUtil.getCmlUserFrist().getUserNo());
			paramUtil.addParam("entityId", sc.getId().toString());
			paramUtil.addParam("type", "1");
			paramUtil.addParam("subType", "3");
			paramUtil.addParam("accessToken", mDbUtil.getCmlUserFrist().getToken());
			paramUtil.addParam("loginName", mDbUtil.getCmlUserFrist().getLoginName());
			APIUtil.isAdd(httpClientUtil, paramUtil,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							LogUtils.e("2========" + response);
							try {
								JSONObject json = new JSONObject(
										response);
								if (json.getInt("code") == 0) {
									// The response boolean sets isSave directly; true shows the
									// red favourite icon and false the plain one.
									isSave = json.getBoolean("response");

									if (isSave) {
										rightTwoImg
												.setImageResource(R.drawable.yishoucang_red);
									} else {
										rightTwoImg
												.setImageResource(R.drawable.shoucang);
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		// All click handling needs a Scene, so when the screen was opened with only a number these
		// taps do nothing.
		if (sc != null) {
			switch (v.getId()) {
			case R.id.bar_right_image:
				UIHelp.showPop(ScenicBookingTwoActivity.this);
				break;
			case R.id.bar_right_image_two:
				// Without a login the user is sent to the login screen and no request is made.
				if (!isLogin()) {
					goToNext(LoginIndexActivity.class);
					UIHelp.toastMessage("请登录");
				} else {
					ParamUtil paramUtil = ParamUtil.getNewInstance();
					paramUtil.addParam("userId", mDbUtil.getCmlUserFrist()
							.getUserNo());
					paramUtil.addParam("loginName", mDbUtil.getCmlUserFrist()
							.getLoginName());
					paramUtil.addParam("accessToken", mDbUtil.getCmlUserFrist()
							.getToken());
					paramUtil.addParam("name", sc.getName());
					paramUtil.addParam("type", "1");
					paramUtil.addParam("subType", "3");
					paramUtil.addParam("entityId", sc.getId().toString());
					APIUtil.getAdd(httpClientUtil, paramUtil,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									try {
										JSONObject json = new JSONObject(
												response);
										// Code 0 counts as success; any other code is reported as
										// already favourited.
										if (json.getInt("code") == 0) {
											UIHelp.toastMessage("收藏成功");
											isSave = true;

											if (scrollY >= 220) {
												rightTwoImg
														.setImageResource(R.drawable.yishoucang_red);
											} else {
												rightTwoImg
														.setImageResource(R.drawable.yishoucang_white);
											}

										} else {
											UIHelp.toastMessage("你已经收藏过了..");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
				}
				break;
			case R.id.sb_address_layout:
				// The map opens only when both coordinates are present, the same check used for
				// the distance text.
				if (!StringUtil.empty(sc.getLatitude())
						&& !StringUtil.empty(sc.getLongitude())) {
					Intent intent = new Intent(ScenicBookingTwoActivity.this,
							BaiduMapActivity.class);
					intent.putExtra(BaiduMapActivity.PARAM_LATITUDE,
							Double.parseDouble(sc.getLatitude()));
					intent.putExtra(BaiduMapActivity.PARAM_LONGITUDE,
							Double.parseDouble(sc.getLongitude()));
					intent.putExtra(BaiduMapActivity.PARAM_ADDRESS,
							sc.getSceneryAddress());
					startActivity(intent);
				}
				break;
			case R.id.sb_comment_layout:
				this.startActivity(new Intent(this, CommentActivity.class).putExtra(
						"hotelname", sc.getName()));
				break;
			case R.id.sb_nearby://周边服务
				Intent it = new Intent(ScenicBookingTwoActivity.this,
						ScenicDetailActivity.class);
				// Passes the scene and its number under the same keys this screen reads on start.
				it.putExtra("scenicdetail", sc);
				it.putExtra("no", sc.getSceneNo());
				startActivity(it);
				break;
			case R.id.sb_daolan:
				// ScenicImage.getMap gives the guide URL for the scene number; a null or empty
				// result shows a toast and the screen stays put.
				String url = ScenicImage.getMap(sc.getSceneNo());
				if (TextUtils.isEmpty(url)) {
					UIHelp.toastMessage("暂无导览");
					break;
				}
				Intent it2 = new Intent(this, WebViewActivity.class);
				it2.putExtra("name", "景点导览");
				it2.putExtra("url", url);
				startActivity(it2);
				break;
			case R.id.sb_introduce:
				// The introduction list receives the Scene under the key "sc".
				this.startActivity(new Intent(this, ScenicBookingListActivity.class).putExtra("sc", sc));
				break;
			default:
				break;
			}
		}
	}
}
