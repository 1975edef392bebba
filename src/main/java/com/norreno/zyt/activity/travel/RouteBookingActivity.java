/*
 * Collects a route booking and submits it as an order. The date picker (request 1) and the
 * traveller picker (request 0) can return in either order through onActivityResult. That method
 * stores the price id, date parts, per-head prices and head counts, and redraws the adult, child
 * and total prices from whatever both have supplied so far. rb_commit checks that both pickers
 * have returned and that phone and contact name are filled. It then packs route, supplier and
 * contact data into a JSON routeOrder and posts it with the guest ids, and a zero code closes the
 * screen.
 */
package com.norreno.zyt.activity.travel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.GuestType;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.OftenContactInfo;
import com.norreno.zyt.entity.Route;
import com.norreno.zyt.entity.RouteDatePrice;
import com.norreno.zyt.entity.Supplier;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteBookingActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView dateView;
	private TextView personView;
	/**
	 * Comma-joined ids of the chosen travellers, each followed by a comma, e.g. ids 3 and 7 give
	 * "3,7,"; rebuilt on each non-empty traveller result.
	 */
	private StringBuilder sb;
	private TextView priceView;
	private TextView manPriceView;
	private TextView childrenPriceView;
	private TextView commitView;
	private LinearLayout addPersonLayout;
	/**
	 * Set only by a successful date result; commit stops with a toast until it is true.
	 */
	private boolean isDate = false;
	/**
	 * Set once a non-empty traveller list comes back; an empty list leaves it as it was.
	 */
	private boolean isMan = false;
	private Route route;
	private RouteDatePrice routeDatePrice;
	private EditText phoneView;
	private EditText personNameView;
	/**
	 * Year, month and day strings of the chosen date, split on "-"; commit reuses them to work out
	 * the end date.
	 */
	private String[] splits;
	/**
	 * Adult and child head counts, reset and recounted on each traveller result and used as
	 * multipliers for the per-head prices.
	 */
	private int parent;
	private int children;
	/**
	 * Per-head prices as returned by the date picker; a child price starting with "-" (such as
	 * "--") means the date has none, and children then add nothing to the total.
	 */
	private String childrenPrice;
	private String adultPrice;
	private String id;
	/**
	 * Passed to the traveller picker; it becomes true once a date with a child price is chosen.
	 */
	private boolean m_hasChildPrice = false;
	private Supplier sl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routebooking);

		route = (Route) getIntent().getSerializableExtra("route");
		sl = (Supplier) getIntent().getSerializableExtra("sl");
		routeDatePrice = (RouteDatePrice) getIntent().getSerializableExtra(
				"routeDatePrice");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("线路预订");

		dateView = (TextView) findViewById(R.id.rb_date);
		personView = (TextView) findViewById(R.id.rb_person);
		priceView = (TextView) findViewById(R.id.rb_price);
		manPriceView = (TextView) findViewById(R.id.rb_manprice);
		childrenPriceView = (TextView) findViewById(R.id.rb_childrenprice);
		commitView = (TextView) findViewById(R.id.rb_commit);
		addPersonLayout = (LinearLayout) findViewById(R.id.rb_addperson_layout);
		phoneView = (EditText) findViewById(R.id.rb_phone);
		personNameView = (EditText) findViewById(R.id.rb_person_name);
		TextView agreementView = (TextView) findViewById(R.id.travel_agreement);
		agreementView
				.setText(Html
						.fromHtml("我已阅读并同意了<font color='#48A2B3'>预订须知、补充条款、合同范本</font>等"));
		// Without a routeDatePrice extra, the three price views keep their layout text until a
		// date is picked.
		if (routeDatePrice != null) {
			priceView.setText(routeDatePrice.getAdultPrice().toString());
			manPriceView.setText(routeDatePrice.getAdultPrice().toString());
			childrenPriceView
					.setText(routeDatePrice.getChildPrice() == null ? "--" : routeDatePrice.getChildPrice().toString());
		}

		findViewById(R.id.rv_service).setOnClickListener(this);
		commitView.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		findViewById(R.id.rb_edit_layout).setOnClickListener(this);
		findViewById(R.id.rb_datelayout).setOnClickListener(this);
		findViewById(R.id.rb_edit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_datelayout:
			startActivityForResult(new Intent(this,
					AirDateChoiceTwoActivity.class).putExtra("route", route),1);
			break;
		case R.id.rb_edit_layout:
			// The row and its edit icon open the same picker under request 0, so onActivityResult
			// handles both alike.
			startActivityForResult(new Intent(this, RoutePersonActivity.class).putExtra("m_hasChildPrice", m_hasChildPrice), 0);
			break;
		case R.id.rb_edit:
			startActivityForResult(new Intent(this, RoutePersonActivity.class).putExtra("m_hasChildPrice", m_hasChildPrice), 0);
			break;
		case R.id.rv_service:
			startActivity(new Intent(this, RouteServiceActivity.class));
			break;
		case R.id.travel_agreement:
			View inflate = View.inflate(this,
					R.layout.popupwindow_route_msg, null);

			// Full-screen popup showing the raw-resource agreement text as HTML; a tap anywhere on
			// its content dismisses it.
			final PopupWindow popWndMsg = new PopupWindow(inflate,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			popWndMsg.setFocusable(true);
			popWndMsg.setOutsideTouchable(false);
			popWndMsg.setBackgroundDrawable(new BitmapDrawable());
			popWndMsg.showAtLocation(
					findViewById(android.R.id.content).getRootView(),
					Gravity.BOTTOM, 0, 0);

			TextView oneView = (TextView) inflate.findViewById(R.id.pop_one);
			TextView view = (TextView) inflate.findViewById(R.id.pop_two);
			oneView.setText(Html.fromHtml(rawRead()));
			inflate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popWndMsg.dismiss();
				}
			});

			break;
		
		case R.id.rb_commit:
			// The checks run in the order date, travellers, phone, name, and only the first
			// failing one is reported.
			if (!isDate) {
				UIHelp.toastMessage("请选择出行日期");
				return;
			}
			if (!isMan) {
				UIHelp.toastMessage("请选择出行人");
				return;
			}
			if (TextUtils.isEmpty(phoneView.getText().toString())) {
				UIHelp.toastMessage("请输入联系电话");
				return;
			}
			if (TextUtils.isEmpty(personNameView.getText().toString())) {
				UIHelp.toastMessage("请输入联系人姓名");
				return;
			}
			
			// commit
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			Map<String, Object> json = new HashMap<String, Object>();
			// If filling the map throws, for example on a date that does not parse, the trace is
			// printed, the remaining keys are skipped and the request below still goes out.
			try {
				json.put("routeId", route.getId());
				json.put("routeName", route.getName());
				json.put("payTypeId", route.getPayType());
				json.put("linkPhone", phoneView.getText().toString());
				json.put("linkName", personNameView.getText().toString());
				json.put("userId", mDbUtil.getCmlUserFrist().getUserNo());
				json.put("createTime", new Date());
				// The date view text is parsed up to its first tab, so the text written by
				// StringUtil.getNowDate must start with a yyyy-MM-dd date.
				json.put("startDate", new SimpleDateFormat("yyyy-MM-dd").parse(dateView.getText().toString().split("\t")[0]));
				// The end date is built by passing the start day plus route.getTotalDay() to
				// StringUtil.getNowDate; e.g. day 5 on a route with a total of 3 days passes day
				// 8.
				json.put("endDate", new SimpleDateFormat("yyyy-MM-dd").parse(StringUtil.getNowDate(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]), Integer.parseInt(splits[2])+route.getTotalDay()).split("\t")[0]));
				json.put("routeOrderType", 3);
				json.put("supplierId", sl.getId());
				json.put("supplierName", sl.getName());
				json.put("supplierPhone", sl.getTel());
				json.put("remark", "ok");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The order goes as one JSON string, while the guest ids, the user number and the
			// price id chosen with the date are sent as separate parameters.
			paramUtil.addParam("routeOrder", JSON.toJSONString(json));
			paramUtil.addParam("guestIds", sb.toString());
			paramUtil.addParam("userNo", mDbUtil.getCmlUserFrist().getUserNo());
			paramUtil.addParam("priceId", id);
			APIUtil.getCreateRouteOrder(httpClientUtil, paramUtil, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					try {
						// Only a code of 0 counts as success and finishes the screen; a reply that
						// is not JSON is printed and shows no message.
						int code = new JSONObject(response).getInt("code");
						if (code!=0) {
							UIHelp.toastMessage("请求失败");
						}else {
							UIHelp.toastMessage("提交订单成功");
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// Counts restart from zero, so a new traveller choice replaces the previous one
				// instead of adding to it.
				parent = 0;
				children = 0;
				List<OftenContactInfo> list = (List<OftenContactInfo>) data
						.getSerializableExtra("person");
				if (list.size() != 0) {
					boolean _isHasChildren = false;
					sb = new StringBuilder();
					findViewById(R.id.rb_personlayout).setVisibility(View.GONE);
					isMan = true;
					addPersonLayout.removeAllViews();
					personView.setText(list.size() + " 人");
					for (int i = 0; i < list.size(); i++) {
						View inflate = View
								.inflate(this,
										R.layout.layout_hotelbooking_addperson,
										null);
						TextView one = (TextView) inflate
								.findViewById(R.id.one);
						TextView addpreson = (TextView) inflate
								.findViewById(R.id.hb_addperson);
						// Any guest type other than Adult is counted as a child.
						if (list.get(i).getGuestType() == GuestType.Adult
								.getId()) {
							addpreson.setText(list.get(i).getName() + "\t\t成人");
							parent++;
						} else {
							addpreson.setText(list.get(i).getName() + "\t\t儿童");
							children++;
							_isHasChildren = true;
						}
						sb.append(list.get(i).getId() + ",");
						one.setText("旅客");
						addPersonLayout.addView(inflate);
					}
					
					// Children stay in the list and are counted; the toast only warns that they
					// will not be priced.
					if (_isHasChildren && !m_hasChildPrice) {
						UIHelp.toastMessage("当前线路不支持儿童价");
					}
					
					// childrenPrice is still null until a date is chosen, so pricing waits for the
					// date result, which redraws it with these counts.
					if (!TextUtils.isEmpty(childrenPrice)) {
						if ("-".equals(childrenPrice.substring(0, 1))) {
							childrenPriceView.setText("儿童 x" + children);
							manPriceView.setText(Html
									.fromHtml("成人 x"
											+ parent
											+ "<font color='#d77070'>"
											+ "\t￥ "
											+ new BigDecimal(adultPrice)
													.multiply(
															new BigDecimal(
																	parent))
													.toString() + "</font>"));
							priceView.setText(
									"￥"+new BigDecimal(adultPrice)
											.multiply(new BigDecimal(parent))
											.toString());
						} else {
							childrenPriceView.setText(Html
									.fromHtml("儿童 x"
											+ children
											+ "<font color='#d77070'>"
											+ "\t￥ "
											+ new BigDecimal(childrenPrice)
													.multiply(
															new BigDecimal(
																	children))
													.toString() + "</font>"));
							manPriceView.setText(Html
									.fromHtml("成人 x"
											+ parent
											+ "<font color='#d77070'>"
											+ "\t￥ "
											+ new BigDecimal(adultPrice)
													.multiply(
															new BigDecimal(
																	parent))
													.toString() + "</font>"));
							// Total = child price × children + adult price × adults; e.g. "50" × 1
							// + "100" × 2 gives ￥250.
							priceView.setText("￥"
									+ new BigDecimal(childrenPrice)
											.multiply(new BigDecimal(children))
											.add(new BigDecimal(adultPrice)
													.multiply(new BigDecimal(
															parent)))
											.toEngineeringString());
						}
					}
				} else {
					// An empty selection only resets the two count labels to zero; the total, the
					// guest ids and isMan keep their earlier values.
					manPriceView.setText("成人 x" + parent);
					childrenPriceView.setText("儿童 x" + children);
				}
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				isDate = true;
				String _date = data.getStringExtra("_date");
				adultPrice = data.getStringExtra("_price");
				childrenPrice = data.getStringExtra("_childrenPrice");
				// childrenPrice must not be null here, since equals is called on it; only the
				// exact text "--" leaves the flag unchanged.
				if (!childrenPrice.equals("--")) {
					m_hasChildPrice  = true;
				}
				id = data.getStringExtra("_id");
				// _date must be year, month and day joined by "-" with numeric parts, since each
				// part goes through Integer.parseInt.
				splits = _date.split("-");
				dateView.setText(StringUtil.getNowDate(Integer
						.parseInt(splits[0]), Integer.parseInt(splits[1]),
						Integer.parseInt(splits[2])));
				commitView.setText("立即预订");
				// If travellers were chosen before the date, their stored counts are priced here
				// with the new per-head prices.
				if (parent!=0) {
					manPriceView.setText(Html
							.fromHtml("成人 x"
									+ parent
									+ "<font color='#d77070'>"
									+ "\t￥ "
									+ new BigDecimal(adultPrice)
											.multiply(
													new BigDecimal(
															parent))
											.toString() + "</font>"));
				}
				if (children!=0) {
					if ("-".equals(childrenPrice.substring(0, 1))) {
						childrenPriceView.setText("儿童 x" + children);
						priceView.setText(
								"￥"+new BigDecimal(adultPrice)
										.multiply(new BigDecimal(parent))
										.toString());
					} else {
						childrenPriceView.setText(Html
								.fromHtml("儿童 x"
										+ children
										+ "<font color='#d77070'>"
										+ "\t￥ "
										+ new BigDecimal(childrenPrice)
												.multiply(
														new BigDecimal(
																children))
												.toString() + "</font>"));
						priceView.setText("￥"
								+ new BigDecimal(childrenPrice)
										.multiply(new BigDecimal(children))
										.add(new BigDecimal(adultPrice)
												.multiply(new BigDecimal(
														parent)))
										.toEngineeringString());
					}
				}else {
					// With no children the total covers adults only; before any traveller is
					// chosen it shows ￥0, since parent is 0.
					priceView.setText(
							"￥"+new BigDecimal(adultPrice)
									.multiply(new BigDecimal(parent))
									.toString());
				}
					
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Loads the agreement text from R.raw.route_text through the inherited
	 * getRawResourceContentString.
	 */
	private String rawRead() {
		return getRawResourceContentString(R.raw.route_text);
	}
}
