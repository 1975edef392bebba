/*
 * Shows one ticket order and, while it is unpaid, offers to pay it. The caller passes a
 * TicketsOrder as the "class" extra, and only its serial number is used to fetch the order again.
 * The first fetched order then replaces the field, fills the views in setMsg and is the order the
 * pay row charges. Paying hands the order's name, total price and serial number to the mobile pay
 * screen and closes this one.
 */
package com.norreno.zyt.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.contants.SceneOrderStatus;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.entity.TicketsOrder;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class UserCenterTicketDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	/**
	 * Holds the intent's order until the fetch succeeds and the fetched one after that; onClick
	 * reads whichever is current.
	 */
	private TicketsOrder to;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_ticket_detail);
		initView();
	}

	private void initView() {
		// The caller must supply this extra, because loadData reads its serial number straight
		// away.
		to = (TicketsOrder) getIntent().getSerializableExtra("class");
		title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("门票详情");
		loadData();
	}
	
	private void loadData() {
		ParamUtil paramUtil = ParamUtil.getNewInstance();
		paramUtil.addParam("serialNumber", to.getSerialNumber());
		APIUtil.getUserTicketOrder(httpClientUtil, paramUtil, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ClientJsonResp<List<TicketsOrder>> jsonResp = JsonUtil.excuteToList(response, TicketsOrder.class);
				// A null parse and a nonzero code get the same timeout toast, and the views stay
				// as the layout defines them.
				if (jsonResp == null || jsonResp.getCode() != 0) {
					UIHelp.toastMessage("请求超时");
					return;
				}
				to = jsonResp.getResponse().get(0);
				setMsg(jsonResp.getResponse());
			}
		});
	}
	
	/**
	 * The parameter shadows the field, and only element 0 is shown.
	 */
	private void setMsg(List<TicketsOrder> to) {
		TextView tv_num = (TextView) findViewById(R.id.rd_num);
		TextView tv_type = (TextView) findViewById(R.id.rd_type);
		TextView tv_date = (TextView) findViewById(R.id.rd_date);
		TextView tv_price = (TextView) findViewById(R.id.rd_price);
		TextView tv_price_info = (TextView) findViewById(R.id.rd_price_info);
		TextView tv_title = (TextView) findViewById(R.id.rd_route_name);
		TextView tv_adult_num = (TextView) findViewById(R.id.rd_adult_num);
		TextView tv_pname = (TextView) findViewById(R.id.rd_name);
		TextView tv_phone = (TextView) findViewById(R.id.rd_phone);
		RelativeLayout rl_account_pay = (RelativeLayout) findViewById(R.id.td_pay_layout);
		rl_account_pay.setOnClickListener(this);
		
		tv_num.setText("订单编号：" + to.get(0).getSerialNumber());
		tv_date.setText(StringUtil.dateToString(to.get(0).getBookTime(), "yyyy-MM-dd HH:mm:ss"));
		tv_price.setText(Html.fromHtml("<font color='#333333'>费用小计：</font>" + to.get(0).getTotalPrice()));
		// Shows the unit price times the ticket count, so a price of 50 with 2 tickets shows 50x2
		// in red.
		tv_price_info.setText(Html.fromHtml("(门票￥<font color='#FF5450'>￥" + to.get(0).getPrice() + "x"+ to.get(0).getTicketNum() +"</font>)"));
		tv_title.setText(to.get(0).getTicketName());
		tv_adult_num.setText("成人票 x" + to.get(0).getTicketNum());
		tv_pname.setText(to.get(0).getBookPerson());
		tv_phone.setText(to.get(0).getBookPhone());
		// The status code maps to a SceneOrderStatus whose name is shown. The pay row is made
		// visible only for NOT_PAY and otherwise keeps its layout visibility.
		SceneOrderStatus status = SceneOrderStatus.getVideoCategory(to.get(0).getStatus());
		tv_type.setText(status.getName());
		if (status == SceneOrderStatus.NOT_PAY) {
			rl_account_pay.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.td_pay_layout:
			if (to != null) {
				OrderPayInfo orderPayInfo = new OrderPayInfo();
				orderPayInfo.setBody("");
				orderPayInfo.setPayOrderType(PayOrderType.SCENE);
				orderPayInfo.setSubject(to.getTicketName());
				orderPayInfo.setPrice(new BigDecimal(to.getTotalPrice()));
				orderPayInfo.setTradeNo(to.getSerialNumber());
				UIHelp.showMobilePayActivity(this, orderPayInfo);
				// This screen is finished once the pay screen is started, so it is removed from
				// the back stack.
				finish();
			}
			break;
		}
	}
}
