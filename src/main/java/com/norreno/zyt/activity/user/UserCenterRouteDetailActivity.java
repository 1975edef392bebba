/*
 * Shows the details of one route order and lets the user start paying for it. The order handed in
 * through the intent extra "class" supplies the id for a fetch through APIUtil.getOrder. On code
 * 0, setMst fills the views, and tapping the pay row builds an OrderPayInfo, opens the mobile pay
 * screen and closes this one.
 */
package com.norreno.zyt.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.contants.RouteOrderStatus;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.ChildrenBean;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.entity.RouteOrderTwo;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

import java.math.BigDecimal;

public class UserCenterRouteDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	/**
	 * Order taken from the intent; its id drives the fetch, and its adult and children entries
	 * supply the counts and prices both on screen and for payment.
	 */
	private RouteOrderTwo rot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_route_detail);
		initView();
	}

	private void initView() {
		title = (TextView) this.findViewById(R.id.bar_title_text);
		title.setText("线路详情");
		rot = (RouteOrderTwo) getIntent().getSerializableExtra("class");
		loadData();
	}

	/**
	 * A reply that fails to parse or has a nonzero code shows the same timeout toast.
	 */
	void loadData() {
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		// The id is sent as a string.
		paramUtil.addParam("id", rot.getId() + "");

		APIUtil.getOrder(httpClientUtil, paramUtil, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				ClientJsonResp<RouteOrderTwo> cjr = JsonUtil.excute(response, RouteOrderTwo.class);
				if (cjr != null && cjr.getCode() == 0) {

					setMst(cjr.getResponse());

				} else {
					UIHelp.toastMessage("请求超时");
				}

			}
		});
	}

	/**
	 * Text fields come from the fetched order ro, while traveller counts and amounts come from
	 * rot; when neither adult nor children is set, the count and price views keep their layout
	 * text.
	 */
	protected void setMst(RouteOrderTwo ro) {
		TextView numView = (TextView) this.findViewById(R.id.rd_num);// 订单编号
		TextView typeView = (TextView) this.findViewById(R.id.rd_type);// 订单状态
		TextView dateView = (TextView) this.findViewById(R.id.rd_date);// 订单时间
		TextView priceView = (TextView) this.findViewById(R.id.rd_price);// 金钱
		TextView routeNameView = (TextView) this.findViewById(R.id.rd_route_name);// 旅游线路
		TextView adultNumView = (TextView) this.findViewById(R.id.rd_adult_num);// 成人-小孩
		TextView startDateView = (TextView) this.findViewById(R.id.rd_start_date);// 出游时间
		TextView nameView = (TextView) this.findViewById(R.id.rd_name);// 联系人
		TextView phoneView = (TextView) this.findViewById(R.id.rd_phone);// 联系人电话
		RelativeLayout payLayout = (RelativeLayout) this.findViewById(R.id.rd_pay_layout);

		payLayout.setOnClickListener(this);
		numView.setText("订单编号：" + ro.getOrderStreamNo());
		dateView.setText(StringUtil.dateToString(ro.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
		routeNameView.setText(ro.getRouteName());
		startDateView.setText(StringUtil.dateToString(ro.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
		nameView.setText(ro.getLinkName());
		phoneView.setText(ro.getLinkPhone());
		// For example, one child at 50 sets "儿童 x1" and ￥50, and then two adults at 100 replace
		// these with "成人 x2 儿童 x1" and ￥250.
		BigDecimal amount = BigDecimal.ZERO;
		if (rot.getChildren() != null) {
			adultNumView.setText("儿童 x" + rot.getChildren().getCount());
			amount = amount.add(rot.getChildren().getPrice().multiply(new BigDecimal(rot.getChildren().getCount())));
			priceView.setText("￥" + amount);
		}
		// This runs after the children block, so when both are present the adult count is shown
		// alongside the children count and the price is the combined total.
		if (rot.getAdult() != null) {
			adultNumView.setText("成人 x" + rot.getAdult().getCount()
					+ (rot.getChildren() != null ? " 儿童 x" + rot.getChildren().getCount() : ""));
			amount = amount.add(rot.getAdult().getPrice().multiply(new BigDecimal(rot.getAdult().getCount())));
			priceView.setText("￥" + amount);
		}

		// The status text is the name that RouteOrderStatus gives to ro's status.
		String _orderSt = RouteOrderStatus.getCategory(ro.getStatus()).getName();
		typeView.setText(_orderSt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rd_pay_layout:
			// The amount is each traveller kind's count times its price, as the order was booked.
			BigDecimal amount = BigDecimal.ZERO;
			// Null entries are skipped, so with neither set the amount is zero; the sum equals the
			// figure setMst shows.
			for (ChildrenBean guests : new ChildrenBean[] { rot.getAdult(), rot.getChildren() }) {
				if (guests != null) {
					amount = amount.add(guests.getPrice().multiply(new BigDecimal(guests.getCount())));
				}
			}
			OrderPayInfo orderPayInfo = new OrderPayInfo();
			orderPayInfo.setBody(rot.getRouteName());
			orderPayInfo.setPayOrderType(PayOrderType.LINE);
			orderPayInfo.setSubject(rot.getRouteName());
			orderPayInfo.setPrice(amount);
			orderPayInfo.setTradeNo(rot.getOrderStreamNo());
			// The detail screen closes as soon as the pay screen is launched.
			UIHelp.showMobilePayActivity(this, orderPayInfo);
			finish();
			break;
		default:
			break;
		}
	}
}
