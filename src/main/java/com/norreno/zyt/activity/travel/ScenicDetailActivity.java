/*
 * Shows the detail screen for one scene. It reads a Scene and a string `no` from the launching
 * Intent, then builds a list whose header holds six tabs and whose rows are the selected tab's
 * content fetched from the server. Selecting a tab goes through setTab, which resets all tab icons
 * and colours, highlights one and calls loadBottomData. loadBottomData empties the shared mData,
 * sets currUrl and sends the matching request; its listener parses the JSON and refreshes the
 * adapter. The inner adapter draws rows from mData, and tapping a row image opens a web page at
 * currUrl plus the item id.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ScenicModuleType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.SceneBaseContent;
import com.norreno.zyt.entity.SceneCate;
import com.norreno.zyt.entity.SceneEntertainment;
import com.norreno.zyt.entity.SceneIntroduceArticle;
import com.norreno.zyt.entity.SceneTrave;
import com.norreno.zyt.entity.SceneTravelLink;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点详情
 * 
 */
public class ScenicDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Label and icon for each of the six tabs. setTab and resetView recolour them together, so
	 * every one must be bound before the first setTab call.
	 */
	private TextView youView, yuView, xingView, gouView, chiView, zhuView;
	private ImageView youImg, yuImg, xingImg, gouImg, chiImg, zhuImg;

	private ListView detailListView;
	private ScenicDetailAdapter adapter;

	/**
	 * Scene passed under the extra "scenicdetail". It supplies the title, the comment and booking
	 * targets and the aerial image; initView reads its name at once, so it must be present.
	 */
	private Scene sc;
	/**
	 * Identifier passed under the extra "no". Every request sends it, and the CATE and
	 * ENTERTAINMENT page URLs embed it.
	 */
	private String no;
	/**
	 * Neither paging value is changed in this class, so every request asks for page 1 with up to
	 * 10 items.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Base of the detail-page URL for the tab last requested. The row click handler appends the
	 * item id to it.
	 */
	private String currUrl = "";

	/**
	 * Rows shown by the adapter. Each tab fills it with its own SceneBaseContent subtype, so it
	 * holds only one tab's items at a time.
	 */
	private List<SceneBaseContent> mData = new ArrayList<SceneBaseContent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenicdetail);
		// The cast assumes the sender stored a Scene. "no" is read the same way, which works
		// because String is Serializable.
		sc = (Scene) getIntent().getSerializableExtra("scenicdetail");
		no = (String) getIntent().getSerializableExtra("no");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText(sc.getName());
		ImageView rightImg = (ImageView) findViewById(R.id.bar_right_image);
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageResource(R.drawable.gengduo_two);
		rightImg.setOnClickListener(this);

		detailListView = (ListView) findViewById(R.id.sd_listview);
		findViewById(R.id.hd_comment).setOnClickListener(this);
		findViewById(R.id.sd_booking).setOnClickListener(this);

		// Header of tab controls, inflated without a parent because the ListView attaches it at
		// addHeaderView below.
		View inflate = View.inflate(this, R.layout.header_scenicdetail_two, null);

		// Each tab has an icon, a label and a clickable layout. Clicks reach onClick, which maps
		// the layout to a setTab index.
		youImg = (ImageView) findViewById(R.id.you_img);
		youView = (TextView) findViewById(R.id.you_tv);
		findViewById(R.id.you_layout).setOnClickListener(this);
		yuImg = (ImageView) findViewById(R.id.yu_img);
		yuView = (TextView) findViewById(R.id.yu_tv);
		findViewById(R.id.yu_layout).setOnClickListener(this);
		xingImg = (ImageView) findViewById(R.id.xing_img);
		xingView = (TextView) findViewById(R.id.xing_tv);
		findViewById(R.id.xing_layout).setOnClickListener(this);
		gouImg = (ImageView) findViewById(R.id.gou_img);
		gouView = (TextView) findViewById(R.id.gou_tv);
		findViewById(R.id.gou_layout).setOnClickListener(this);
		chiImg = (ImageView) findViewById(R.id.chi_img);
		chiView = (TextView) findViewById(R.id.chi_tv);
		findViewById(R.id.chi_layout).setOnClickListener(this);
		zhuImg = (ImageView) findViewById(R.id.zhu_img);
		zhuView = (TextView) findViewById(R.id.zhu_tv);
		findViewById(R.id.zhu_layout).setOnClickListener(this);

		// The header is added before setAdapter, which older Android versions require for header
		// views.
		detailListView.addHeaderView(inflate);
		adapter = new ScenicDetailAdapter();
		detailListView.setAdapter(adapter);
		// Opens on the first tab, which starts the TRAVEL load. This call must follow adapter
		// creation because loadBottomData calls notifyDataSetChanged on it.
		setTab(0);
	}

	private void selectorRadioGroup(RadioGroup selectorView) {
		selectorView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.sc_you:
					loadBottomData(sc, ScenicModuleType.TRAVEL);
					break;
				case R.id.sc_yu:
					loadBottomData(sc, ScenicModuleType.ENTERTAINMENT);
					break;
				case R.id.sc_xing:
					loadBottomData(sc, ScenicModuleType.MOVE);
					break;
				case R.id.sc_chi:
					loadBottomData(sc, ScenicModuleType.CATE);
					break;
				case R.id.sc_zhu:
					loadBottomData(sc, ScenicModuleType.STAY);
					break;
				case R.id.sc_gou:
					loadBottomData(sc, ScenicModuleType.SHOPPING);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tab layouts map to setTab indexes 0 to 5 in the order you, yu, xing, gou, chi, zhu.
		switch (v.getId()) {
		case R.id.bar_right_image:
			UIHelp.showPop(this);
			break;
		case R.id.hd_comment:
			// The comment screen receives the scene name under the key "hotelname".
			startActivity(new Intent(this, CommentActivity.class).putExtra("hotelname", sc.getName()));
			break;
		case R.id.you_layout:
			setTab(0);
			break;
		case R.id.yu_layout:
			setTab(1);
			break;
		case R.id.xing_layout:
			setTab(2);
			break;
		case R.id.gou_layout:
			setTab(3);
			break;
		case R.id.chi_layout:
			setTab(4);
			break;
		case R.id.zhu_layout:
			setTab(5);
			break;
		case R.id.sd_booking:
			// 预订
			startActivity(new Intent(this, ScenicBookingActivity.class).putExtra("ScenicDetail", sc));
			break;
		case R.id.sc_look:
			// TextUtils.isEmpty covers both null and "", so a scene with no aerial image only gets
			// a toast.
			if (TextUtils.isEmpty(sc.getAerialView())) {
				UIHelp.toastMessage("暂无导览图");
				break;
			}
			View view = View.inflate(this, R.layout.layout_imglayout, null);
			final PopupWindow popWnd = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			UIHelp.setImage((ImageView) view.findViewById(R.id.imglayout), sc.getAerialView());
			// Tapping anywhere on the full-screen image view closes the popup.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popWnd.dismiss();
				}
			});

			// A focusable popup with a background drawable can be dismissed with the back key.
			popWnd.setFocusable(true);
			popWnd.setOutsideTouchable(false);
			popWnd.setBackgroundDrawable(new BitmapDrawable());
			popWnd.showAtLocation(findViewById(android.R.id.content).getRootView(), Gravity.BOTTOM, 0, 0);
			break;

		case R.id.bar_right_text:
			// Opens the same booking screen, with the same extra, as sd_booking.
			startActivity(new Intent(this, ScenicBookingActivity.class).putExtra("ScenicDetail", sc));
			break;
		}
	}

	/**
	 * Index 0 to 5 selects TRAVEL, ENTERTAINMENT, MOVE, SHOPPING, CATE or STAY. Any other index
	 * only resets all tabs to unselected and loads nothing.
	 */
	private void setTab(int idx) {
		resetView();
		// The selected tab is drawn white; resetView greys all the others.
		int selectColor = Color.parseColor("#FFFFFF");
		switch (idx) {
		case 0:
			youImg.setImageResource(R.drawable.s_you_pre);
			youView.setTextColor(selectColor);
			loadBottomData(sc, ScenicModuleType.TRAVEL);
			break;
		case 1:
			yuImg.setImageResource(R.drawable.s_yu_pre);
			yuView.setTextColor(selectColor);
			loadBottomData(sc, ScenicModuleType.ENTERTAINMENT);
			break;
		case 2:
			xingImg.setImageResource(R.drawable.s_xing_pre);
			xingView.setTextColor(selectColor);
			loadBottomData(sc, ScenicModuleType.MOVE);
			break;
		case 3:
			gouImg.setImageResource(R.drawable.s_gou_pre);
			gouView.setTextColor(selectColor);
			loadBottomData(sc, ScenicModuleType.SHOPPING);
			break;
		case 4:
			chiImg.setImageResource(R.drawable.s_chi_pre);
			chiView.setTextColor(selectColor);
			loadBottomData(sc, ScenicModuleType.CATE);
			break;
		case 5:
			zhuImg.setImageResource(R.drawable.s_zhu_pre);
			zhuView.setTextColor(selectColor);
			loadBottomData(sc, ScenicModuleType.STAY);
			break;
		default:
			break;
		}
	}

	private void resetView() {
		youImg.setImageResource(R.drawable.s_you);
		yuImg.setImageResource(R.drawable.s_yu);
		xingImg.setImageResource(R.drawable.s_xing);
		gouImg.setImageResource(R.drawable.s_gou);
		chiImg.setImageResource(R.drawable.s_chi);
		zhuImg.setImageResource(R.drawable.s_zhu);
		int noSelColor = Color.parseColor("#DCDCDC");
		youView.setTextColor(noSelColor);
		yuView.setTextColor(noSelColor);
		xingView.setTextColor(noSelColor);
		gouView.setTextColor(noSelColor);
		chiView.setTextColor(noSelColor);
		zhuView.setTextColor(noSelColor);
	}

	/**
	 * Shows a progress dialog and clears the list before the request, so the previous tab's rows
	 * disappear at once. Each case then sets currUrl for the page links and calls its own APIUtil
	 * method with no, pageNumber and pageSize.
	 */
	private void loadBottomData(Scene scene, ScenicModuleType type) {
		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		mData.clear();
		adapter.notifyDataSetChanged();
		switch (type) {
		case CATE:
			currUrl = "http://m.scenicguide.example/cml/scene/sceneCateArticle/" + no + "/";
			APIUtil.getSceneCateInfos(httpClientUtil, no, pageNumber, pageSize, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					// An HTML page instead of JSON, a failed parse or a nonzero code ends the
					// callback silently. The dialog is already dismissed and the list stays empty.
					if (response.contains("<!DOCTYPE html>"))
						return;
					ClientJsonResp<List<SceneCate>> cl = JsonUtil.excuteToList(response, SceneCate.class);
					if (cl == null || cl.getCode() != 0)
						return;
					// An empty result leaves the list empty and only shows a toast.
					if (cl.getResponse().isEmpty()) {
						UIHelp.toastMessage("抱歉,暂未找到数据");
					} else {
						// The list is cleared again at response time, so only this response's
						// items are shown even if something was added since the request began.
						mData.clear();
						mData.addAll(cl.getResponse());
						adapter.notifyDataSetChanged();
					}
				}
			});
			break;
		case TRAVEL:
			currUrl = "http://m.scenicguide.example/cml/scene/sceneTrave/content/";
			APIUtil.getSceneTravelInfos(httpClientUtil, no, pageNumber, pageSize, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					if (response.contains("<!DOCTYPE html>"))
						return;
					ClientJsonResp<List<SceneTrave>> cl = JsonUtil.excuteToList(response, SceneTrave.class);
					if (cl == null || cl.getCode() != 0)
						return;
					if (cl.getResponse().isEmpty()) {
						UIHelp.toastMessage("抱歉,暂未找到数据");
					} else {
						mData.clear();
						mData.addAll(cl.getResponse());
						adapter.notifyDataSetChanged();
					}
				}
			});
			break;
		case ENTERTAINMENT:
			currUrl = "http://m.scenicguide.example/cml/scene/sceneEntertainmentArticle/" + no + "/";
			APIUtil.getSceneEntertainmentInfos(httpClientUtil, no, pageNumber, pageSize, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					if (response.contains("<!DOCTYPE html>"))
						return;

					ClientJsonResp<List<SceneEntertainment>> cl = JsonUtil.excuteToList(response, SceneEntertainment.class);
					if (cl == null || cl.getCode() != 0)
						return;
					if (cl.getResponse().isEmpty()) {
						UIHelp.toastMessage("抱歉,暂未找到数据");
					} else {
						mData.clear();
						mData.addAll(cl.getResponse());
						adapter.notifyDataSetChanged();
					}
				}
			});
			break;
		case STAY:
			// STAY, SHOPPING and MOVE share one base URL and differ only by the module type's id.
			// All three parse into SceneTravelLink.
			currUrl = "http://m.scenicguide.example/cml/scene/sceneTravelLink/content/" + ScenicModuleType.STAY.getId() + "/";
			APIUtil.getSceneHouseInfos(httpClientUtil, no, pageNumber, pageSize, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					if (response.contains("<!DOCTYPE html>"))
						return;

					ClientJsonResp<List<SceneTravelLink>> cl = JsonUtil.excuteToList(response, SceneTravelLink.class);
					if (cl == null || cl.getCode() != 0)
						return;
					if (cl.getResponse().isEmpty()) {
						UIHelp.toastMessage("抱歉,暂未找到数据");
					} else {
						mData.clear();
						mData.addAll(cl.getResponse());
						adapter.notifyDataSetChanged();
					}
				}
			});
			break;
		case SHOPPING:
			currUrl = "http://m.scenicguide.example/cml/scene/sceneTravelLink/content/" + ScenicModuleType.SHOPPING.getId() + "/";
			APIUtil.getSceneShoppingInfos(httpClientUtil, no, pageNumber, pageSize, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					if (response.contains("<!DOCTYPE html>"))
						return;
					ClientJsonResp<List<SceneTravelLink>> cl = JsonUtil.excuteToList(response, SceneTravelLink.class);
					if (cl == null || cl.getCode() != 0)
						return;
					if (cl.getResponse().isEmpty()) {
						UIHelp.toastMessage("抱歉,暂未找到数据");
					} else {
						mData.clear();
						mData.addAll(cl.getResponse());
						adapter.notifyDataSetChanged();
					}
				}
			});

			break;
		case MOVE:
			currUrl = "http://m.scenicguide.example/cml/scene/sceneTravelLink/content/" + ScenicModuleType.MOVE.getId() + "/";
			APIUtil.getSceneTransportationInfos(httpClientUtil, no, pageNumber, pageSize, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					if (response.contains("<!DOCTYPE html>"))
						return;
					ClientJsonResp<List<SceneTravelLink>> cl = JsonUtil.excuteToList(response, SceneTravelLink.class);
					if (cl == null || cl.getCode() != 0)
						return;
					if (cl.getResponse().isEmpty()) {
						UIHelp.toastMessage("抱歉,暂未找到数据");
					} else {
						mData.clear();
						mData.addAll(cl.getResponse());
						adapter.notifyDataSetChanged();
					}
				}
			});

			break;
		case INTRO:
			// Parses into SceneIntroduceArticle. setTab has no index that reaches this case.
			currUrl = "http://m.scenicguide.example/cml/scene/sceneIntroduceArticle/content/";
			APIUtil.getSceneIntroduction(httpClientUtil, no, pageNumber, pageSize, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					if (response.contains("<!DOCTYPE html>"))
						return;
					ClientJsonResp<List<SceneIntroduceArticle>> cl = JsonUtil.excuteToList(response, SceneIntroduceArticle.class);
					if (cl == null || cl.getCode() != 0)
						return;
					if (cl.getResponse().isEmpty()) {
						UIHelp.toastMessage("抱歉,暂未找到数据");
					} else {
						mData.clear();
						mData.addAll(cl.getResponse());
						adapter.notifyDataSetChanged();
					}
				}
			});
			break;
		}
	}

	/**
	 * Reads mData and currUrl directly from the activity, so the rows always reflect the list and
	 * URL base current at bind or click time.
	 */
	class ScenicDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This local sc is the row item and hides the activity's Scene field inside getView.
			final SceneBaseContent sc = mData.get(position);
			ViewHolder holder;
			View view = convertView;
			// Recycled rows reuse the ViewHolder stored in the tag, so the child lookups happen
			// only when a row is first created.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(mContext, R.layout.item_scenicdetail, null);
				holder.imgView = (ImageView) view.findViewById(R.id.item_img);
				holder.nameView = (TextView) view.findViewById(R.id.item_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			UIHelp.setImage(holder.imgView, sc.getShowImage());
			holder.nameView.setText(sc.getName());

			// The listener is set again on every bind so it refers to the row's current item
			// rather than one from a recycled row.
			holder.imgView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The URL is built at click time from the current currUrl. For example, a
					// TRAVEL item with id 42 opens the TRAVEL base followed by "42".
					String url = currUrl + sc.getId();
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("name", sc.getName());
					intent.putExtra("url", url);
					startActivity(intent);
				}
			});

			return view;
		}

		class ViewHolder {
			ImageView imgView;
			TextView nameView;
		}
	}
}
