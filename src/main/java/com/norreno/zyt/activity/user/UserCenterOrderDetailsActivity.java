/*
 * Shows one mall order passed in through the intent: a header with its summary, the list of its
 * items, and one button whose action depends on the payment status. initView reads the order,
 * inflates the header and looks up its views, then attaches the header to the list and hands the
 * items to the adapter. It then calls setHeaderMsg to fill in the text. The button reads the
 * status text that setHeaderMsg wrote: an unpaid order opens the payment screen and closes this
 * one, and any other status opens a parcel-tracking page in a web view.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.HotelDetail;
import com.norreno.zyt.entity.MallOrder;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.ui.adapter.MallDetailOrderItemsAdapter;
import com.norreno.zyt.utils.StringUtil;

/**
 * 商城 -- 订单详情
 * 
 */
public class UserCenterOrderDetailsActivity extends BaseActivity {
	/**
	 * Lists the order's items, with the order summary attached above them as a header view.
	 */
	private ListView hotelDetailList;
	private MallDetailOrderItemsAdapter adapter;

	private TextView numView;	//订单编号
	private TextView typeView;	//订单状态
	private TextView payTypeView; 	//付款方式
	
	//商品金额    支付金额    实际运费   运费金额   
	private TextView shopPriceView;	//商品金额  --》 Price
	
	private TextView freightPriceView;	//运费金额  --》 freight
	private TextView actualFreightPriceView;	//实际运费 
	private TextView paymentPriceView;	//支付金额   --》 ActualPayAmount
	
	private TextView paymentTimeView;	//订单时间  --》  OrderTime
	
	private TextView receivePersonalView;	//收货人 
	private TextView receiveAddressView;	//收货地址
	private TextView receivePhoneView;		//收货电话
	
	
	private Button isPayBtn;	

	/**
	 * The order being shown, set once from the "class" intent extra. That extra must hold a
	 * MallOrder, because every later step calls methods on it.
	 */
	private MallOrder mo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_index_order_details);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("商城订单详情");
		mo = (MallOrder) getIntent().getSerializableExtra("class");
		hotelDetailList = (ListView) findViewById(R.id.order_commodity_list);

		// Inflated without a parent because addHeaderView attaches it to the list later.
		View headerView = View.inflate(this, R.layout.item_hotel_detail_header,
				null);
		numView = (TextView) headerView.findViewById(R.id.hotel_detail_num);	//订单编号
		typeView = (TextView) headerView.findViewById(R.id.hotel_detail_type);	//订单状态
		payTypeView = (TextView) headerView.findViewById(R.id.order_payment_mode);	//付款方式。

		shopPriceView = (TextView) headerView.findViewById(R.id.order_commodity_price);	//商品金额
		
		freightPriceView = (TextView) headerView.findViewById(R.id.freight_price);	//运费金额
		actualFreightPriceView = (TextView) headerView.findViewById(R.id.actual_freight_price);	//实际运费
		paymentPriceView = (TextView) headerView.findViewById(R.id.payment_price);	//支付金额
		
		paymentTimeView = (TextView) headerView.findViewById(R.id.payment_time);	//订单时间
		
		receivePersonalView = (TextView) headerView.findViewById(R.id.receive_personal);	//收货人
		receiveAddressView = (TextView) headerView.findViewById(R.id.receive_address);	//收货地址
		receivePhoneView = (TextView) headerView.findViewById(R.id.receive_phone);	//收货电话
		
		// One button serves two actions: setHeaderMsg sets its label, and the click handler
		// branches on the same status text.
		isPayBtn = (Button) headerView.findViewById(R.id.ask_logistics);	//去支付 / 物流查询
		isPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Compares against the text displayed in typeView, so this depends on setHeaderMsg
				// having run and on getPayStatusStr returning exactly this unpaid label.
				if("等待付款".equals(typeView.getText().toString())){
					// Payment request for a shop order: the subject is the brand name, the price
					// is the order's pay total, and the trade number is the order number.
					OrderPayInfo _orderPayInfo=new OrderPayInfo();
					_orderPayInfo.setBody("商城购物");
					_orderPayInfo.setPayOrderType(PayOrderType.SHOP);
					_orderPayInfo.setSubject(mo.getBrandName());
					_orderPayInfo.setPrice(mo.getPayTotal());
					_orderPayInfo.setTradeNo(mo.getNo());
					UIHelp.showMobilePayActivity(mContext,_orderPayInfo);					
					// Finishing after the payment screen is started takes this screen off the back
					// stack, so pressing back from payment does not return here.
					finish();
				}else{
					//物流
					startActivity(new Intent(mContext,WebViewActivity.class).putExtra("name", "快递查询").putExtra("url", "http://m.kuaidi100.com/"));
				}
			}
		});

		// The header is added before setAdapter, which older ListView versions require.
		hotelDetailList.addHeaderView(headerView);
		// The adapter receives the status view itself, not a copy of its text.
		adapter = new MallDetailOrderItemsAdapter(this,typeView);
		hotelDetailList.setAdapter(adapter);
		adapter.update(mo.getOrderItems());
		// 收货人信息（同名字段）交给退换货页
		adapter.setDetail(JSON.parseObject(JSON.toJSONString(mo), HotelDetail.class));

		// Runs last, after every header view has been looked up.
		setHeaderMsg();

	}

	/**
	 * Each value is joined to a fixed label by string concatenation, so getNo() returning "A1"
	 * shows "订单号：A1", and a null value shows as the text "null".
	 */
	void setHeaderMsg() {
		numView.setText("订单号：" + mo.getNo());
		
		payTypeView.setText("付款方式：" + mo.getPayTypeStr() );
		
		
		
		typeView.setText(mo.getPayStatusStr());
		
		// Uses the same status check as the click handler, so the label matches the action the
		// click will take as long as typeView's text is not changed afterwards.
		if("等待付款".equals(typeView.getText().toString())){
			isPayBtn.setText("去支付");
		}else{
			isPayBtn.setText("物流查询");
		}
		

		shopPriceView.setText("商品金额：" + mo.getPriceTotal());
		
		paymentPriceView.setText("支付金额：" + mo.getActualPayAmount());
		
		freightPriceView.setText("运费金额：" + mo.getFreight());
		
		actualFreightPriceView.setText("实际运费：" + mo.getFreight());
		
		// The order time is formatted as year-month-day followed by 24-hour time with seconds.
		paymentTimeView.setText("付款时间："
				+ StringUtil.dateToString(mo.getOrderTime(),
						"yyyy-MM-dd HH:mm:ss"));

		receivePersonalView.setText("收货人：" + mo.getUserCompellation());
		receiveAddressView.setText("地址："+mo.getUserAddress());
		receivePhoneView.setText("手机号码："+mo.getUserMobile());
	}
}
