/*
 * Shows the amount of the order passed in the intent and starts an Alipay payment for it. The
 * WeChat button is hidden, and clicking it does nothing. onCreate reads the OrderPayInfo extra
 * "pay_order_info" and builds an AlipayUtil bound to it. If the local database holds no user, it
 * opens UserCenterBeforeActivity1 and closes this screen.
 */
package com.norreno.zyt.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.user.UserCenterBeforeActivity1;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.utils.AlipayUtil;

/**
 * 移动支付界面
 *
 */
public class MobilePayActivity extends BaseActivity {
    @ViewInject(R.id.pay_weixin_btn)
    private Button btnWeiXin;
    @ViewInject(R.id.pay_alipay_btn)
    private Button btnAlipay;
    @ViewInject(R.id.pay_order_price)
    private TextView txtViewOrderPrice;
    private OrderPayInfo orderPayInfo;
    private AlipayUtil alipayUtil;
    private CmlUser mObjCmlUser;
    @Override
    protected void onCreate(Bundle savedInstState){
        super.onCreate(savedInstState);
        setContentView(R.layout.activity_mobile_pay);
        ViewUtils.inject(this);
        ((TextView)findViewById(R.id.bar_title_text)).setText("支付界面");
        //屏蔽微信支付
        btnWeiXin.setVisibility(View.GONE);
        // The extra is needed here, because getPrice() is called on it without a check. The
        // AlipayUtil is built before the user check, so it exists even when the screen is about to
        // close.
        orderPayInfo = (OrderPayInfo)this.getIntent().getSerializableExtra("pay_order_info");
        alipayUtil = AlipayUtil.getNewInstance(this, orderPayInfo);
        txtViewOrderPrice.setText(orderPayInfo.getPrice().toString()+"元");
        //判断是否登录
        mObjCmlUser = mDbUtil.getCmlUserFrist();
        // No return follows the finish() call, so onCreate still runs to its end when no user is
        // stored.
        if(null==mObjCmlUser){
            startActivity(new Intent(this, UserCenterBeforeActivity1.class));
            finish();
        }
    }

    @OnClick({R.id.pay_weixin_btn,R.id.pay_alipay_btn})
    public void click(View view){
        switch (view.getId()){
            case R.id.pay_weixin_btn:
                break;
            case R.id.pay_alipay_btn:
                //商城订单走单独的支付宝支付
                if(orderPayInfo.getPayOrderType() == PayOrderType.SHOP)
                {
                    alipayUtil.payByShop();
                }
                else{
                    alipayUtil.pay();
                }
                break;
        }
    }
}
