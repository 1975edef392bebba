/*
 * Builds the order-confirmation screen for either one buy-now item or a list of cart items, shows
 * their total with freight, and submits the order before handing off to mobile payment. The mode
 * depends on whether the "orderItem" extra is present: if it is, that item also goes through the
 * buy-now model, whose reply writes its id back; otherwise the "personList" items are used. The
 * default delivery address loads at start and can be replaced through the consignee picker, and
 * either path sets isPerson, which gates the commit button. Commit shows the progress dialog and
 * calls one of two confirm models, whose success callbacks build payment info from the local
 * totals, open MobilePayActivity and close this page.
 */
package com.norreno.zyt.activity.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.BuyNowDataModel;
import com.norreno.zyt.datamodel.shop.DeliveryAddressInfoDataModel;
import com.norreno.zyt.datamodel.shop.OrderConfirmDataModel;
import com.norreno.zyt.datamodel.shop.OrdersConfirmDataModel;
import com.norreno.zyt.entity.DeliveryAddressInfo;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.ui.adapter.ShopOrderAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单页面
 */
public class ShoppingOrderActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    /**
     * Items passed as "personList"; read only when no single "orderItem" was passed, and must then
     * be non-null.
     */
    private List<OrderItem> mData;
    private ShopOrderAdapter adapter;

    /**
     * Backing list of the adapter; it receives the single item or all of mData, and it is the list
     * the multi-item commit walks.
     */
    private List<OrderItem> list = new ArrayList<>();
    /**
     * Single buy-now item; whether it is null selects the mode in loadData, in commit and in the
     * success callback.
     */
    private OrderItem item;
    /**
     * Running sum of unit price times quantity; the total shown and paid is num plus freight.
     */
    private BigDecimal num = new BigDecimal(0.00);
    private BigDecimal freight = new BigDecimal(0.00);
    /**
     * True once a usable receiver is known; commit refuses to submit while it is false.
     */
    private boolean isPerson = false;

    private String userProvinceName;
    private String userCityName;
    private String userCountyName;
    /**
     * Holds the whole displayed address line (province, city, county and street joined), not only
     * the street part.
     */
    private String userAddress;

    private TextView freightView, nameView, phoneView, locationView;
    private TextView priceView;

    /**
     * Only payment option offered; the pay dialog shows it preselected and stores no choice.
     */
    private String[] payMsg = {"线上支付"};

    private ProgressDialog dialog;

    /**
     * Each data model is fetched once from the factory; the listeners registered in initView
     * receive their replies.
     */
    private OrderConfirmDataModel orderConfirmDataModel = (OrderConfirmDataModel) DataModelFactory.getFactory(OrderConfirmDataModel.class);
    private OrdersConfirmDataModel ordersConfirmDataModel = (OrdersConfirmDataModel) DataModelFactory.getFactory(OrdersConfirmDataModel.class);
    private DeliveryAddressInfoDataModel addressInfoDataModel = (DeliveryAddressInfoDataModel) DataModelFactory.getFactory(DeliveryAddressInfoDataModel.class);
    private BuyNowDataModel buyNowDataModel = (BuyNowDataModel) DataModelFactory.getFactory(BuyNowDataModel.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingorder);
        // Null when the page was opened from a cart list rather than buy-now.
        item = (OrderItem) getIntent().getSerializableExtra("orderItem");
        mData = (List<OrderItem>) getIntent().getSerializableExtra("personList");
        // Shown on commit.
        dialog = UIHelp.showDialog(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("填写订单");
        mListView = (ListView) findViewById(R.id.so_listview);
        freightView = (TextView) findViewById(R.id.so_freight);
        findViewById(R.id.so_commit).setOnClickListener(this);

        View footer = View.inflate(this, R.layout.footer_shoppingorder, null);
        nameView = (TextView) footer.findViewById(R.id.so_name);
        phoneView = (TextView) footer.findViewById(R.id.so_phone);
        locationView = (TextView) footer.findViewById(R.id.so_location);
        priceView = (TextView) findViewById(R.id.so_price);

        footer.findViewById(R.id.so_edit_layout).setOnClickListener(this);
        footer.findViewById(R.id.so_paylayout).setOnClickListener(this);
        footer.findViewById(R.id.so_distribution).setOnClickListener(this);
        // The footer is added before setAdapter, which older platform versions require for list
        // footers.
        mListView.addFooterView(footer);
        adapter = new ShopOrderAdapter(this, list);
        mListView.setAdapter(adapter);

        // Fills the receiver views from the default address; isPerson turns true only when both
        // name and mobile are non-empty, otherwise a toast says which one is missing.
        addressInfoDataModel.setUpdateListener(new UpdateListener<DeliveryAddressInfo>() {
            @Override
            public void update(DeliveryAddressInfo data, Integer pageCount) {
                nameView.setText(data.getName());
                phoneView.setText(data.getMobile());
                locationView.setText(data.getProvinceName() + data.getCityName() + data.getCountyName() + data.getAddress());
                userProvinceName = data.getProvinceName();
                userCityName = data.getCityName();
                userCountyName = data.getCountyName();
                // Reads back the concatenated text, so userAddress holds the full address rather
                // than data.getAddress() alone.
                userAddress = locationView.getText().toString();
                if (data.getName() == null || data.getName().isEmpty()) {
                    UIHelp.toastMessage("收货人是空的");
                } else if (data.getMobile() == null || data.getMobile().isEmpty()) {
                    UIHelp.toastMessage("收货人电话是空的");
                } else {
                    isPerson = true;
                }
            }

            @Override
            public void error(Exception er) {

            }
        });

        // The buy-now reply carries an id that replaces the item's id, so the later commit sends
        // that id. On failure the page closes, since no order can be placed.
        buyNowDataModel.setUpdateListener(new UpdateListener<OrderItem>() {
            @Override
            public void update(OrderItem data, Integer pageCount) {
                item.setId(data.getId());
            }

            @Override
            public void error(Exception er) {
                UIHelp.toastMessage("系统繁忙，请稍后再试");
                finish();
            }
        });

        // Single-item success: the price is recomputed locally as num plus freight, the trade
        // number comes from the reply, and the page finishes after launching payment, so going
        // back does not return here.
        orderConfirmDataModel.setUpdateListener(new UpdateListener<OrderPayInfo>() {
            @Override
            public void update(OrderPayInfo data, Integer pageCount) {
                OrderPayInfo _orderPayInfo = new OrderPayInfo();
                _orderPayInfo.setPayOrderType(PayOrderType.SHOP);
                _orderPayInfo.setPrice(num.add(freight));
                _orderPayInfo.setSubject(item.getBrandName());
                _orderPayInfo.setBody("商城购物");
                _orderPayInfo.setTradeNo(data.getOutTradeNo());
                UIHelp.toastMessage("确认订单成功，请支付");
                Intent intent = new Intent(mContext, MobilePayActivity.class);
                intent.putExtra("pay_order_info", _orderPayInfo);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }

            // On error the dialog is dismissed and the page stays open, so commit can be pressed
            // again.
            @Override
            public void error(Exception er) {
                dialog.dismiss();
                UIHelp.toastMessage("系统繁忙，请稍后再试");
            }
        });

        // Multi-item success mirrors the single-item one, but the subject is the first list
        // entry's brand; the list was filled from mData in loadData.
        ordersConfirmDataModel.setUpdateListener(new UpdateListener<OrderPayInfo>() {
            @Override
            public void update(OrderPayInfo data, Integer pageCount) {
                OrderPayInfo _orderPayInfo = new OrderPayInfo();
                _orderPayInfo.setPayOrderType(PayOrderType.SHOP);
                _orderPayInfo.setPrice(num.add(freight));
                _orderPayInfo.setSubject(list.get(0).getBrandName());
                _orderPayInfo.setBody("商城购物");
                _orderPayInfo.setTradeNo(data.getOutTradeNo());
                UIHelp.toastMessage("确认订单成功，请支付");
                Intent intent = new Intent(mContext, MobilePayActivity.class);
                intent.putExtra("pay_order_info", _orderPayInfo);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }

            @Override
            public void error(Exception er) {
                dialog.dismiss();
                UIHelp.toastMessage("系统繁忙，请稍后再试");
            }
        });
        loadData();
    }

    /**
     * Runs once from initView after all listeners are set, so the replies it triggers reach them.
     */
    private void loadData() {
        // The address request uses the user number of the first locally stored user.
        addressInfoDataModel.loadData(mDbUtil.getCmlUserFrist().getUserNo());

        if (item != null) {
            list.add(item);
            // Example: a price of 12.50 and a quantity of 2 give num 25.00; with freight 5.00 the
            // label shows ￥30.00.
            num = num.add(item.getPriceMeili().multiply(new BigDecimal(item.getCommodityNum())));
            // Single item: freight is this item's own freight, replacing the zero start value.
            freight = item.getFreight();
            freightView.setText("(含运费：" + freight + ")");
            priceView.setText("￥" + num.add(freight));

            //立即购买加入购物车
            buyNowDataModel.loadData(item);
        } else {
            list.addAll(mData);
            // The local item hides the field, which stays null, so commit later takes the
            // multi-item branch.
            for (int i = 0; i < mData.size(); i++) {
                OrderItem item = mData.get(i);
                num = num.add(item.getPriceMeili().multiply(new BigDecimal(item.getCommodityNum())));
                // Freight is summed per item, so two items at 5.00 and 3.00 add 8.00 to the total.
                freight = freight.add(item.getFreight());
            }
            freightView.setText("(含运费：" + freight + ")");
            priceView.setText("￥" + num.add(freight));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.so_edit_layout:
                // Request code 0 is what onActivityResult matches for the picked receiver.
                startActivityForResult(new Intent(this, ShoppingConsigneeActivity.class), 0);
                break;
            case R.id.so_commit:
                if (!isPerson) {
                    UIHelp.toastMessage("请选择收货地址");
                } else {
                    //显示加载框
                    dialog.show();
                    if (item != null) {
                        // Single-item confirm sends the id written back by the buy-now reply; the
                        // four empty strings fill parameters this page does not supply.
                        orderConfirmDataModel.loadData(item.getId().toString(), "", "",
                                "", "", nameView.getText().toString(), phoneView.getText().toString(),
                                userProvinceName, userCityName, userCountyName, userAddress);
                    } else {
                        StringBuffer sb = new StringBuffer();
                        // Every id is followed by a comma, so ids 7 and 9 give "7,9,".
                        for (int i = 0; i < list.size(); i++) {
                            OrderItem item = list.get(i);
                            sb.append(item.getId() + ",");
                        }
                        String itemIdsStr = sb.toString();
                        ordersConfirmDataModel.loadData(itemIdsStr,
                                "", "", "", "", nameView.getText().toString(),
                                phoneView.getText().toString(), userProvinceName, userCityName,
                                userCountyName, userAddress, "");
                    }
                }
                break;
            case R.id.so_paylayout:
                // Both choice dialogs offer one preselected entry; tapping it only dismisses the
                // dialog, and nothing is recorded.
                new AlertDialog.Builder(this).setTitle("请选择").setIcon(0)
                        .setSingleChoiceItems(payMsg, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.so_distribution:
                new AlertDialog.Builder(this).setTitle("请选择").setIcon(0)
                        .setSingleChoiceItems(new String[]{"商家自配"}, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://选择收货人
                // A canceled picker leaves the previous receiver and isPerson unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike the default-address path, a picked receiver counts as valid without a
                    // check on its name or mobile.
                    isPerson = true;
                    DeliveryAddressInfo ads = (DeliveryAddressInfo) data.getSerializableExtra("person");
                    nameView.setText(ads.getName());
                    phoneView.setText(ads.getMobile());
                    locationView.setText(ads.getProvinceName() + ads.getCityName() +
                            ads.getCountyName() + ads.getAddress());
                    userProvinceName = ads.getProvinceName();
                    userCityName = ads.getCityName();
                    userCountyName = ads.getCountyName();
                    userAddress = locationView.getText().toString();
                }
                break;

            default:
                break;
        }
    }
}
