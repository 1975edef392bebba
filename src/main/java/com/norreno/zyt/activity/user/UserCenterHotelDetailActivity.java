/*
 * Shows the details of one hotel order and lets the user pay for it. The order passed in the
 * launching Intent supplies a serial id, which is sent to the order-detail API. A successful reply
 * fills the screen and is kept, so that tapping the pay row can build a payment request from it.
 * The pay row gets its click listener only inside setMsg, so it does nothing until that reply has
 * arrived.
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
import com.norreno.zyt.contants.HotelOrderStatusType;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.HotelOder;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class UserCenterHotelDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView title;
    /**
     * The order handed in by the caller; only its serial id and hotel name are read.
     */
    private HotelOder hotel;
    /**
     * Set only on a successful reply and checked in onClick before paying; while it is null, pay
     * taps do nothing.
     */
    private HotelOder hotelOrderDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_hotel_detail);
        initView();
    }
    private void initView(){
        title= (TextView) findViewById(R.id.bar_title_text);
        title.setText("酒店详情");
        // Must be present under the "class" key, since loadData dereferences it straight away.
        hotel = (HotelOder)getIntent().getSerializableExtra("class");
        loadData();
    }
    private void loadData(){
        ParamUtil paramUtil=ParamUtil.getNewInstance();

        paramUtil.addParam("serialId", hotel.getSerialId());
        APIUtil.getHotelOrderDetail(httpClientUtil, paramUtil, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ClientJsonResp<HotelOder> cjr= JsonUtil.excute(response,HotelOder.class);
                // A null parse result or any non-zero code is treated as failure: the toast is
                // shown and the views keep their layout defaults.
                if(cjr!=null&&cjr.getCode()==0){
                    hotelOrderDetail=cjr.getResponse();
                    setMsg(cjr.getResponse());
                }else{
                    UIHelp.toastMessage("抱歉，时间超出!");
                }
            }
        });
    }
    private void setMsg(HotelOder ho){
        TextView num= (TextView) findViewById(R.id.hd_num);
        TextView type= (TextView) findViewById(R.id.hd_type);
        TextView date= (TextView) findViewById(R.id.hd_date);

        TextView hotel_name= (TextView) findViewById(R.id.rd_hotel_name);
        TextView hotel_type= (TextView) findViewById(R.id.rd_hotel_type);
        TextView come= (TextView) findViewById(R.id.rd_come);
        TextView out= (TextView) findViewById(R.id.rd_out);
        TextView night_num= (TextView) findViewById(R.id.rd_night_num);
        TextView price= (TextView) findViewById(R.id.rd_price);

        TextView hotel_num= (TextView) findViewById(R.id.hd_hotel_num);
        TextView man= (TextView) findViewById(R.id.hd_name);
        TextView phone= (TextView) findViewById(R.id.hd_phone);
        RelativeLayout pay= (RelativeLayout) findViewById(R.id.hd_pay_layout);
        pay.setOnClickListener(this);
        num.setText("订单编号："+ho.getSerialId());
        date.setText(StringUtil.dateToString(ho.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
        hotel_name.setText(ho.getHotelName());
        hotel_type.setText(ho.getRoomName());
        // The check-in value is a millisecond timestamp, formatted to yyyy-MM-dd before StringUtil
        // reduces it to month and day.
        come.setText("入住："+StringUtil.getMonthDay(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(ho.getCheckin()))));

        out.setText("离店："+StringUtil.getMonthDay(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(ho.getCheckout()))));
        // Night count is the stay length in milliseconds divided by one day's worth; for example,
        // a check-in of 0 and a check-out of 172800000 give 172800000 / 86400000 = 2 nights.
        night_num.setText("共"+(ho.getCheckout()-ho.getCheckin())/86400000+"晚");

        // Html.fromHtml colours only the label grey, leaving the amount in the view's own text
        // colour.
        price.setText(Html.fromHtml("<font color='#333333'>房费：</font>￥"+ho.getOrderAmount()));
        hotel_num.setText("房间数："+ho.getRoomQuantity());
        man.setText("入住人："+ho.getBookingMan());
        phone.setText("手机号："+ho.getBookingMobile());
        // The numeric status is mapped through HotelOrderStatusType to its display name.
        String _orderStatusStr= HotelOrderStatusType.getCategory(ho.getOrderStatus()).getName();
        type.setText(_orderStatusStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hd_pay_layout:
                if(hotelOrderDetail!=null){
                    OrderPayInfo _orderPayInfo=new OrderPayInfo();
                    // The body combines the hotel name from the passed order with the room name
                    // from the fetched detail.
                    _orderPayInfo.setBody(hotel.getHotelName()+"房间 "+hotelOrderDetail.getRoomName());
                    _orderPayInfo.setPayOrderType(PayOrderType.HOTEL);
                    _orderPayInfo.setSubject(hotel.getHotelName());
                    // The amount goes through BigDecimal so the payment screen gets an exact
                    // decimal price.
                    _orderPayInfo.setPrice(new BigDecimal(hotelOrderDetail.getOrderAmount()));
                    _orderPayInfo.setTradeNo(hotelOrderDetail.getSerialId());
                    UIHelp.showMobilePayActivity(this,_orderPayInfo);
                    // Closes this screen so that going back from payment does not return to the
                    // unpaid detail view.
                    finish();
                }
                break;
        }
    }
}
