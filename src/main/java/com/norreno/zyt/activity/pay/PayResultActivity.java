/*
 * Shows the outcome of a payment from the OrderPayInfo extra "pay_order_info". Its trade number,
 * subject, body, price and result message fill the injected text views. The pay_msg view repeats
 * the message with a failure or success icon beside it. Only the exact text "支付失败" counts as
 * failure. The detail button opens UserCenterOrderActivity and closes this screen.
 */
package com.norreno.zyt.activity.pay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.user.UserCenterOrderActivity;
import com.norreno.zyt.entity.OrderPayInfo;

/**
 * 支付结果展示界面
 *
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener{
    /* 订单编号 */
    @ViewInject(R.id.pay_order_no)
    private TextView txtViewOrderNo;
    /* 产品名称 */
    @ViewInject(R.id.pay_order_product_name)
    private TextView txtViewOrderProductName;
    /* 产品介绍 */
    @ViewInject(R.id.pay_order_detail)
    private TextView txtViewOrderDetail;
    /* 订单价格 */
    @ViewInject(R.id.pay_order_price)
    private TextView txtViewOrderPrice;
    /* 支付结果 */
    @ViewInject(R.id.pay_order_result)
    private TextView txtViewOrderResult;
    /* 详细信息按钮 */
    @ViewInject(R.id.pay_order_detail_btn)
    private Button btnOrderDetail;

    private OrderPayInfo orderPayInfo;

    @Override
    protected void onCreate(Bundle savedInstState){
        super.onCreate(savedInstState);
        setContentView(R.layout.activity_pay_result);
        ViewUtils.inject(this);
        ((TextView)findViewById(R.id.bar_title_text)).setText("支付结果");
        orderPayInfo = (OrderPayInfo)this.getIntent().getSerializableExtra("pay_order_info");
        TextView textView = (TextView)findViewById(R.id.pay_msg);
        txtViewOrderNo.setText(orderPayInfo.getTradeNo());
        txtViewOrderProductName.setText(orderPayInfo.getSubject());
        txtViewOrderDetail.setText(orderPayInfo.getBody());
        // The price gets a "￥ " prefix, so a price of 12.5 shows as "￥ 12.5". getPrice() must not
        // be null here.
        txtViewOrderPrice.setText("￥ "+orderPayInfo.getPrice().toString());
        txtViewOrderResult.setText(orderPayInfo.getResultMsg());
        // Calling equals on the literal keeps a null result message from throwing. Null and any
        // other text take the success branch and get the pay_ok icon.
        if("支付失败".equals(orderPayInfo.getResultMsg())){
            textView.setText(orderPayInfo.getResultMsg());
            Drawable drawable = getResources().getDrawable(R.drawable.pay_no);
            // setCompoundDrawables draws nothing unless the drawable has bounds. Here the bounds
            // are set to the drawable's minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }else{
            textView.setText(orderPayInfo.getResultMsg());
            Drawable drawable = getResources().getDrawable(R.drawable.pay_ok);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        // The listener is attached to a view looked up by the same id that btnOrderDetail is
        // injected from.
        findViewById(R.id.pay_order_detail_btn).setOnClickListener(this);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.pay_order_detail_btn:
                //跳转界面到订单界面
                goToNext(com.norreno.zyt.activity.user.UserCenterOrderActivity.class);
                // Finishing after the jump means pressing back on the order screen does not return
                // to this result.
                finish();
                break;
            default:
                break;
        }
    }
}
