/*
 * Books scenic-spot tickets. It reads the ticket map and the Scene passed by the calling screen,
 * lets the user pick a travel date, a count from 1 to 7 and a pay method, and then posts one
 * booking. The dialogs write num, flagPay and the date text, and the submit branch reads them, so
 * the order always reflects the last choices made. The agreement link fetches the scene's protocol
 * and shows it in a full-screen popup. A successful submit closes the screen, and opens the mobile
 * pay screen first when online payment was chosen.
 */
package com.norreno.zyt.activity.travel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.SceneProtocol;
import com.norreno.zyt.entity.SceneTicketBook;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票预定订单
 */
public class ScenicBookingOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private Map<String, Object> sbmap = null;// 从上个界面传过来的门票信息
	private Scene sc = null;// 从上个界面传过来的景区信息

	private TextView dateView = null;
	private TextView priceView = null;
	private TextView numView = null;
	private TextView payView = null;
	private EditText nameView = null;
	private EditText phoneView = null;

	/**
	 * Each entry is parsed back to an int when picked, so every item must be numeric text; the
	 * list caps a booking at 7 tickets.
	 */
	private String[] numItems = new String[] { "1", "2", "3", "4", "5", "6", "7" };
	private String[] payMsg = new String[] { "线下支付", "在线支付" };
	/**
	 * Starts at 1, so submitting without opening the count dialog books one ticket at the unit
	 * price.
	 */
	private int num = 1;
	private int flagPay = 0;// 支付方式: 0 线下, 1 在线
	/**
	 * Set once in onCreate and never moved; it supplies the first date shown and the lower bound
	 * for the date check.
	 */
	private Calendar calendar = null;

	private CmlUser mObjCmlUser = null;// 用户

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_scenic_booking_order);
		calendar = Calendar.getInstance();
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		initView();
	}

	/**
	 * 获取控件信息
	 */
	private void initView() {
		((TextView) this.findViewById(R.id.bar_title_text)).setText("门票预订");
		// Both extras are cast unchecked and dereferenced a few lines below (newPrice, the scene
		// name), so the caller must supply both under these exact keys.
		sbmap = (Map<String, Object>) getIntent().getSerializableExtra("sbmap");
		sc = (Scene) getIntent().getSerializableExtra("ScenicDetail");
		dateView = (TextView) this.findViewById(R.id.sb_date);
		nameView = (EditText) this.findViewById(R.id.sb_name);
		phoneView = (EditText) this.findViewById(R.id.sb_phone);
		priceView = (TextView) this.findViewById(R.id.sb_price);
		numView = (TextView) this.findViewById(R.id.sb_num);
		payView = (TextView) this.findViewById(R.id.sb_pay);
		TextView agreement = (TextView) findViewById(R.id.scenic_agreement);
		agreement.setOnClickListener(this);

		// Submit parses this text back with the pattern yyyy-MM-dd, so StringUtil.getNowDate must
		// write it in that form.
		dateView.setText(StringUtil.getNowDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH)));
		// Unit price for one ticket, which matches the starting value of num.
		priceView.setText("￥ " + sbmap.get("newPrice").toString());
		agreement.setText(Html
				.fromHtml("我已阅读并同意了《<font color='#48A2B3'>"
						+ sc.getName() + "预订协议</font>》"));

		this.findViewById(R.id.sb_datelayout).setOnClickListener(this);
		this.findViewById(R.id.sb_sure).setOnClickListener(this);
		this.findViewById(R.id.sb_selector_layout).setOnClickListener(this);
		this.findViewById(R.id.sb_paylayout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sb_datelayout:
			final int year = calendar.get(Calendar.YEAR);
			final int month = calendar.get(Calendar.MONTH);
			final int day = calendar.get(Calendar.DAY_OF_MONTH);
			// The picker always opens on the calendar's date, the day the screen was created, not
			// on the last date chosen.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					R.style.YearDialog, new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// A year above or below 2016 makes the picker jump back to 2016, but
							// the check below still uses the year the callback received.
							int MAX = 2016;
							int MIN = 2016;
							if (year > MAX) {// 限制可选的最大年份
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else if (year < MIN) {// 限制可选的最小年份
								view.updateDate(MIN, monthOfYear, dayOfMonth);
							}
							// Months get +1 because Calendar and DatePicker count from zero; if
							// StringUtil.getTime gives the creation day a larger value than the
							// picked day, dateView keeps its old text and the picker is reset
							// instead.
							if ((StringUtil.getTime(calendar.get(Calendar.YEAR)
									+ "-" + (calendar.get(Calendar.MONTH) + 1)
									+ "-" + calendar.get(Calendar.DAY_OF_MONTH)) > StringUtil
									.getTime(year + "-" + (monthOfYear + 1) + "-"
											+ dayOfMonth))) {// 所选日期早于今天时不接受
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else {
								dateView.setText(StringUtil.getNowDate(year,
										monthOfYear + 1, dayOfMonth));
							}
						}
					}, year, month, day);
			datePickerDialog.show();
			break;
		case R.id.sb_selector_layout:
			// The dialog always preselects the first item, whatever num currently holds.
			new AlertDialog.Builder(this)
					.setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(numItems, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									num = Integer.parseInt(numItems[which]);
									numView.setText(num + "张");
									// Recomputes unit price times count in BigDecimal so decimals
									// stay exact; for example newPrice "45.5" and which 2 give num
									// 3 and "￥ 136.5".
									priceView
											.setText("￥ "
													+ new BigDecimal(sbmap
															.get("newPrice")
															.toString())
															.multiply(
																	new BigDecimal(
																			num))
															.toString());
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.sb_paylayout:
			new AlertDialog.Builder(this)
					.setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(payMsg, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									payView.setText(payMsg[which]);
									// which indexes payMsg, so positions 0 and 1 map directly onto
									// the two values of flagPay.
									flagPay = which;
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.scenic_agreement:
			final ProgressDialog progressDialog = UIHelp
					.showDialog(this);
			progressDialog.show();
			ParamUtil paramUtil = ParamUtil.getNewInstance();
			paramUtil.addParam("sceneno", sc.getSceneNo());
			APIUtil.getSceneProtocol(httpClientUtil, paramUtil,
					new Response.Listener<String>() {
						@SuppressWarnings("deprecation")
						@Override
						public void onResponse(String response) {
							// The progress dialog closes as soon as any response arrives, before
							// the code is checked.
							progressDialog.dismiss();
							ClientJsonResp<SceneProtocol> cl = JsonUtil
									.excute(response, SceneProtocol.class);
							// Only code 0 builds the popup; any other code leaves the screen as it
							// was.
							if (cl.getCode() == 0) {
								final SceneProtocol sp = cl.getResponse();
								View contentView = View.inflate(mContext,
										R.layout.popupwindow_scenic_order, null);
								final PopupWindow popWnd = new PopupWindow(
										contentView, ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT);
								popWnd.setFocusable(true);
								popWnd.setOutsideTouchable(false);
								popWnd.setBackgroundDrawable(new BitmapDrawable());
								View parent = ((ViewGroup) findViewById(android.R.id.content))
										.getRootView();
								// Sized to match the parent both ways and anchored at the bottom
								// of the root view, so it covers the whole window.
								popWnd.showAtLocation(parent,
										Gravity.BOTTOM, 0, 0);
								final TextView closeView = (TextView)contentView
										.findViewById(R.id.pop_close);
								final TextView timeView = (TextView)contentView
										.findViewById(R.id.pop_time);
								// This local dateView shadows the field of the same name; it fills
								// the popup's booking-time text and leaves the chosen travel date
								// alone.
								final TextView dateView = (TextView)contentView
										.findViewById(R.id.pop_date);
								final TextView qupiaoView = (TextView)contentView
										.findViewById(R.id.pop_qupiao);
								final TextView pingzhengView = (TextView)contentView
										.findViewById(R.id.pop_pingzheng);
								final TextView zhengceView = (TextView)contentView
										.findViewById(R.id.pop_zhengce);
								final TextView feiyongView = (TextView)contentView
										.findViewById(R.id.pop_feiyong);
								final TextView bookingView = (TextView)contentView
										.findViewById(R.id.pop_booking);
								TextView tixingView = (TextView) contentView
										.findViewById(R.id.pop_tixing);

								closeView.setText(sp.getName());
								timeView.setText(sp.getJqkfsj());
								dateView.setText(sp.getTqydsj());
								qupiaoView.setText(sp.getQpfs());
								pingzhengView.setText(sp.getRypz());
								// These three protocol fields go through Html.fromHtml so their
								// markup renders; the others are set as plain text.
								zhengceView
										.setText(Html.fromHtml(sp.getTsrqzc()));
								feiyongView.setText(Html
										.fromHtml(sp.getTggz()));
								bookingView.setText(sp.getFpsm());
								tixingView
										.setText(Html.fromHtml(sp.getWxtx()));

								// Tapping anywhere on the content, on pop_sure or on the title
								// view all dismiss the popup; with a match-parent window there is
								// no outside area to tap.
								contentView
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												popWnd.dismiss();
											}
										});
								contentView.findViewById(R.id.pop_sure)
										.setOnClickListener(
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														popWnd.dismiss();
													}
												});
								closeView
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												popWnd.dismiss();
											}
										});
							}
						}
					});
			break;
		case R.id.sb_sure:
			// Name and phone are only checked for emptiness; break leaves the switch so nothing is
			// sent.
			if (TextUtils.isEmpty(nameView.getText().toString())) {
				UIHelp.toastMessage("姓名不能为空");
				break;
			}
			if (TextUtils.isEmpty(phoneView.getText().toString())) {
				UIHelp.toastMessage("电话不能为空");
				break;
			}
			// The API takes a list, but this screen always sends exactly one booking.
			List<SceneTicketBook> mData = new ArrayList<SceneTicketBook>();
			Date _currDate = StringUtil.getDate(
					dateView.getText().toString(), "yyyy-MM-dd");

			SceneTicketBook scBook = new SceneTicketBook();
			scBook.setSceneNo(sc.getSceneNo());
			scBook.setSceneName(sc.getName());
			scBook.setTicketName(sbmap.get("name").toString());
			scBook.setTicketNum(num);
			scBook.setPayMethod(flagPay);
			scBook.setPrice(new BigDecimal(sbmap.get("newPrice")
					.toString()));
			// The same product shown in priceView, for example 45.5 × 3 = 136.5; it also becomes
			// the amount in the pay info.
			scBook.setTotalPrice(scBook.getPrice().multiply(
					new BigDecimal(scBook.getTicketNum().intValue())));
			scBook.setTravelDate(_currDate);
			scBook.setBookTime(Calendar.getInstance().getTime());
			scBook.setBookPerson(nameView.getText().toString());
			scBook.setBookPhone(phoneView.getText().toString());
			scBook.setUserId(mObjCmlUser.getUserNo());
			mData.add(scBook);
			
			// Built before the request so the success callback only has to add the trade number
			// before handing it to the pay screen.
			final OrderPayInfo _orderPayInfo = new OrderPayInfo();
			_orderPayInfo.setBody(sbmap.get("name").toString());
			_orderPayInfo.setPayOrderType(PayOrderType.SCENE);
			_orderPayInfo.setSubject(sc.getName());
			_orderPayInfo.setPrice(scBook.getTotalPrice());
			
			final View sureView = v;
			// Disabled to block a second submission while the request is in flight; a non-zero
			// code, unparseable JSON and a network error each enable it again.
			sureView.setEnabled(false);
			APIUtil.createSceneTicketBook(httpClientUtil, mData,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject json = new JSONObject(response);
								if (json.getInt("code") == 0) {
									UIHelp.toastMessage("提交订单成功");
									// For online payment the response is parsed again as a list of
									// bookings, and the first one's serial number becomes the
									// trade number; offline bookings just show the toast and
									// close.
									if (flagPay == 1) {
										ClientJsonResp<List<SceneTicketBook>> cl = JsonUtil
												.excuteToList(response, SceneTicketBook.class);
										_orderPayInfo.setTradeNo(cl.getResponse().get(0).getSerialNumber());
										Intent intent = new Intent(mContext,
												MobilePayActivity.class);
										intent.putExtra("pay_order_info", _orderPayInfo);
										startActivity(intent);
									}
									// Runs for both pay methods, after the pay screen is started,
									// so leaving the pay screen does not return here.
									finish();
								} else {
									sureView.setEnabled(true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								sureView.setEnabled(true);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							sureView.setEnabled(true);
						}
					});
			break;
		}
	}
}
