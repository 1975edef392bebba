/*
 * Shows one product's detail screen and lets the user favorite it, add it to the cart or start an
 * order. It reads the product id from the launching intent, shows a progress dialog and asks the
 * commodity data model for the product; the update callback fills the text, prices, rating, size
 * and color pickers, top carousel and bottom images. When a user is logged in, it also loads the
 * cart count and whether the product is already favorited. Clicks routed through onClick are
 * ignored until isOk turns true in that callback. The two picker listener classes store the chosen
 * size and color, which are checked before adding to the cart or opening the order screen.
 */
package com.norreno.zyt.activity.shopping;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.contants.BrandType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AddDataModel;
import com.norreno.zyt.datamodel.IsAddDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.AddToCartDataModel;
import com.norreno.zyt.datamodel.shop.CartDataModel;
import com.norreno.zyt.datamodel.shop.CommodityModelDataModel;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.entity.Brand;
import com.norreno.zyt.entity.Commodity;
import com.norreno.zyt.entity.CommodityColor;
import com.norreno.zyt.entity.CommodityImg;
import com.norreno.zyt.entity.CommodityModel;
import com.norreno.zyt.entity.CommoditySize;
import com.norreno.zyt.ui.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.SingleSelectCheckBoxs;
import com.norreno.zyt.view.SingleSelectColorCheckBoxs;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品明细页
 */
public class ShoppingDetailActivity extends BaseActivity implements View.OnClickListener {
    // 对应服务器端的id
    private int id;

    /**
     * Filled in the product update callback; oldPriceView also gets a strike-through paint flag
     * there.
     */
    private TextView titleView, priceView, oldPriceView, // 标题，价格，原始价格
            serviceView, evaluateView, sellView, // 服务,评价，促销,
            brandView, company, phoneView, // 品牌，公司名称，联系电话
            merchantinfoView; // 商家信息
    /**
     * rightImg opens the popup through its own listener; rightTwoImg is the favorite button
     * handled in onClick, and its icon shows the favorite state returned by the server.
     */
    private ImageView rightImg, rightTwoImg;
    /**
     * sizeLayout and colorLayout are hidden when their lists are null, and onClick requires a size
     * or color only while the matching row is not GONE.
     */
    private LinearLayout merchantInfoLayout, sizeLayout, colorLayout, selectorLayout, // 服务商家,尺寸布局,颜色布局，“选择尺寸和颜色”布局
            oneLayout, twoLayout, addImgLayout; // 第一层布局,第二层布局,附加图片
    private SingleSelectCheckBoxs sizeView; // 尺寸类
    private SingleSelectColorCheckBoxs colorView; // 颜色类

    /**
     * One flag shared by the service row and the merchant-info row; a click on either flips it and
     * shows or hides merchantInfoLayout.
     */
    private boolean isShopInfo = false;
    /**
     * Size codes in the order handed to sizeView; the size listener receives an index and looks
     * the code up here, so both orders must stay the same.
     */
    private List<String> sizeData = new ArrayList<String>();
    /**
     * Color values in the order handed to colorView; the color listener turns its index into a
     * value through this list.
     */
    private List<String> colorData = new ArrayList<String>();
    // 尺寸编号和颜色
    private String sizeCode = null, color = null;
    /**
     * Shows the cart count in parentheses, for example "(3)".
     */
    private TextView shopCartView;// 购物车显示的数量
    /**
     * Set from the size of the cart list, then raised by one after each add to the cart that
     * succeeds.
     */
    private int shopCartNub = 0;
    /**
     * Becomes true only in the product update callback, so every onClick action that reads
     * commodity runs only after commodity is set.
     */
    private boolean isOk = false; // 判断网络有没有获取；
    // view
    private TextView chandiView, caizhiView, brandNameView, breandnoView;
    /**
     * Null until the product request succeeds.
     */
    private Commodity commodity;
    /**
     * Shown before the product request and dismissed in both its update and error callbacks.
     */
    private ProgressDialog dialog;
    /**
     * Bottom image list from the product data; it is also passed as a Serializable extra to the
     * image-info screen.
     */
    private List<CommodityImg> bottomImgList; // 底部的图片集合
    /**
     * Stays null until product data arrives, which is why onResume and onStop check it before
     * starting or stopping it.
     */
    private AutoScrollViewAdapter scrollViewAdapter;// 自定义控件
    // 数据加载
    private CommodityModelDataModel commodityModelDataModel = (CommodityModelDataModel) DataModelFactory
            .getFactory(CommodityModelDataModel.class); // 商品信息
    /**
     * Requested only when a user is logged in; its result sets the cart badge.
     */
    private CartDataModel cartDataModel = (CartDataModel) DataModelFactory.getFactory(CartDataModel.class); // 购物车数量
    /**
     * Asks whether this product is already favorited, only for a logged-in user.
     */
    private IsAddDataModel isAddDataModel = (IsAddDataModel) DataModelFactory
            .getFactory(IsAddDataModel.class); // 是否收藏过
    /**
     * Its listener is set in initView, but it is only loaded when the favorite button is clicked.
     */
    private AddDataModel addDataModel = (AddDataModel) DataModelFactory.getFactory(AddDataModel.class);// 添加收藏
    /**
     * Loaded only from the add-to-cart click; a success raises the cart badge.
     */
    private AddToCartDataModel addToCartDataModel = (AddToCartDataModel) DataModelFactory
            .getFactory(AddToCartDataModel.class);// 添加商品到购物车

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingdetail);
        // Adds this screen to the application's list of open activities.
        LocationApplication.getInstance().addActivity(this);
        // When the intent has no "id" extra, id is 0 and the product request is sent with the key
        // "0".
        id = getIntent().getIntExtra("id", 0);
        initView();
    }

    /**
     * Binds the views and registers the click and picker listeners, then starts the requests. The
     * product request is always sent; the cart and favorite-state requests are sent only when
     * logged in. The favorite and add-to-cart models only get listeners here and are loaded later
     * from onClick.
     */
    private void initView() { // 初始化view
        TextView tv = (TextView) findViewById(R.id.bar_title_text);
        tv.setText("商品详情");
        rightImg = (ImageView) findViewById(R.id.bar_right_image);
        rightTwoImg = (ImageView) findViewById(R.id.bar_right_image_two);
        rightTwoImg.setOnClickListener(this);
        rightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelp.showPop(ShoppingDetailActivity.this);
            }
        });

        sizeView = (SingleSelectCheckBoxs) findViewById(R.id.sd_size);
        colorView = (SingleSelectColorCheckBoxs) findViewById(R.id.sd_color);
        titleView = (TextView) findViewById(R.id.sd_title);
        priceView = (TextView) findViewById(R.id.item_price);
        oldPriceView = (TextView) findViewById(R.id.item_oldprice);
        serviceView = (TextView) findViewById(R.id.sd_service);
        evaluateView = (TextView) findViewById(R.id.sd_evaluate);
        sellView = (TextView) findViewById(R.id.sd_sell);
        brandView = (TextView) findViewById(R.id.sd_brand);
        company = (TextView) findViewById(R.id.sd_company);
        phoneView = (TextView) findViewById(R.id.sd_phone);
        shopCartView = (TextView) findViewById(R.id.shop_cart);
        merchantInfoLayout = (LinearLayout) findViewById(R.id.sd_merchantinfo_layout);
        sizeLayout = (LinearLayout) findViewById(R.id.sd_sizelayout);
        colorLayout = (LinearLayout) findViewById(R.id.sd_colorlayout);
        selectorLayout = (LinearLayout) findViewById(R.id.sd_selector);
        merchantinfoView = (TextView) findViewById(R.id.sd_merchantinfo);
        oneLayout = (LinearLayout) findViewById(R.id.sd_one_layout);
        twoLayout = (LinearLayout) findViewById(R.id.sd_two_layout);
        addImgLayout = (LinearLayout) findViewById(R.id.sd_addimg_layout);

        RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.sd_radio);
        chandiView = (TextView) findViewById(R.id.sd_chandi);
        caizhiView = (TextView) findViewById(R.id.sd_caizhi);
        brandNameView = (TextView) findViewById(R.id.sd_brandname);
        breandnoView = (TextView) findViewById(R.id.sd_brandno);

        // The second tab panel starts hidden; the radio group at the end of this method switches
        // between the two panels.
        twoLayout.setVisibility(View.GONE);
        serviceView.setOnClickListener(this);
        merchantinfoView.setOnClickListener(this);
        findViewById(R.id.sd_imageinfo).setOnClickListener(this);
        findViewById(R.id.sd_productinfo).setOnClickListener(this);
        findViewById(R.id.sd_after_sale).setOnClickListener(this);
        findViewById(R.id.sd_comment).setOnClickListener(this);
        findViewById(R.id.sd_advisory).setOnClickListener(this);
        findViewById(R.id.shop_joincart).setOnClickListener(this);
        findViewById(R.id.shop_cartlayout).setOnClickListener(this);
        findViewById(R.id.shop_commit).setOnClickListener(this);
        findViewById(R.id.sd_comment_layout).setOnClickListener(this); // 评价
        // checkbox
        sizeView.setOnSelectListener(new OnSSChkClickEvent());
        colorView.setOnSelectColorListener(new OnChkColorClickEvent());

        // 数据
        dialog = UIHelp.showDialog(this);
        // The dialog is shown before loadData, so it covers the whole product request until update
        // or error dismisses it.
        dialog.show();

        commodityModelDataModel.setUpdateListener(new UpdateListener<CommodityModel>() {

            @SuppressWarnings("deprecation")
            @Override
            public void update(CommodityModel data, Integer pageCount) {
                // isOk is set before anything else so that buttons respond even if a later step of
                // this callback fails.
                isOk = true;
                dialog.dismiss();
                commodity = data.getCommodity();
                titleView.setText((commodity.getName()));
                priceView.setText("￥ " + commodity.getPriceMeili());
                oldPriceView.setText("原价：￥ " + commodity.getPrice());
                // setFlags replaces the paint's existing flags, so anti-aliasing is set again next
                // to the strike-through.
                oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                serviceView.setText("服务：由" + commodity.getBrandName() + "负责发货,并提供售后服务。");

                // Both prices are cut to whole numbers before subtracting, so a price of 99.9
                // against 59.5 shows a drop of 99 - 59 = 40.
                sellView.setText("促销：直降"
                        + (commodity.getPrice().intValue() - commodity.getPriceMeili().intValue()));
                // 设置
                Brand brand = data.getMallBrand();
                brandView.setText("品牌名称：" + brand.getBrandName());
                company.setText("公司名称：" + brand.getBusinessName());
                phoneView.setText("联系电话：" + brand.getTel());
                // 总共的评论
                int totalCount = data.getCommodityCommentList().size();
                if (totalCount > 0) { // 有评论
                    int goodCount = data.getGoodCount();
                    // The percent format multiplies the ratio by 100, so 3 good out of 4 comments
                    // shows as 75%.
                    evaluateView.setText("评价：商品好评"
                            + NumberFormat.getPercentInstance().format(
                            new Double((double) goodCount / totalCount)));
                } else { // 没有评论
                    // With no comments the rating is shown as a fixed 100% instead of dividing by
                    // zero.
                    evaluateView.setText("评价：商品好评100%");
                }

                // Only the two travel brand types show the size and color pickers; every other
                // type hides the whole selector block.
                if (BrandType.travel_costume.getId() == commodity.getBrandType()
                        || BrandType.travel_equipment.getId() == commodity.getBrandType()) {
                    sizeLayout.setVisibility(View.VISIBLE);
                    colorLayout.setVisibility(View.VISIBLE);
                    selectorLayout.setVisibility(View.VISIBLE);

                    // 获取尺码 // size 不一定有
                    List<CommoditySize> sizeList = new ArrayList<CommoditySize>();
                    // A null size list hides the size row, and onClick then skips the size check;
                    // a non-null empty list keeps the row visible with no choices.
                    if (data.getCommoditySizeList() != null) {
                        sizeList.addAll(data.getCommoditySizeList());
                        for (CommoditySize s : sizeList) {
                            // sizeData is only appended to here, so the picker indexes match the
                            // server's size order.
                            sizeData.add(s.getSizeCode());
                        }
                        sizeView.setData(sizeData);
                    } else {
                        sizeLayout.setVisibility(View.GONE);
                    }

                    // 获取颜色
                    List<CommodityColor> colorList = new ArrayList<CommodityColor>();
                    if (data.getCommodityColorList() != null) {
                        colorList.addAll(data.getCommodityColorList());
                        for (CommodityColor c : colorList) {
                            // Each color value is written to the debug log as it is added.
                            Log.d("颜色", c.getColor());
                            colorData.add(c.getColor());
                        }
                        colorView.setData(colorData);
                    } else {
                        colorLayout.setVisibility(View.GONE);
                    }
                } else {
                    selectorLayout.setVisibility(View.GONE);
                }

                // 设置上面的图片
                List<AutoScrollInfo> infoList = new ArrayList<AutoScrollInfo>();
                List<CommodityImg> imgList = data.getCommodityImgListTop();
                for (int i = 0; i < imgList.size(); i++) {
                    AutoScrollInfo info = new AutoScrollInfo();
                    info.setImgUrl(imgList.get(i).getImgPath());
                    infoList.add(info);
                }

                scrollViewAdapter = new AutoScrollViewAdapter(ShoppingDetailActivity.this, infoList);
                // init runs before start; onResume and onStop later restart and stop the same
                // adapter.
                scrollViewAdapter.init();
                scrollViewAdapter.start();

                // 底部的图片
                bottomImgList = data.getCommodityImgListBm();
                // Each bottom image is inflated as its own ImageView and added to addImgLayout in
                // list order.
                if (bottomImgList.size() != 0) {
                    for (int i = 0; i < bottomImgList.size(); i++) {
                        ImageView img = (ImageView) View.inflate(ShoppingDetailActivity.this,
                                R.layout.layout_imageview, null);
                        UIHelp.setImage(img, bottomImgList.get(i).getImgPath());
                        addImgLayout.addView(img);
                    }
                }

                // 图文信息
                chandiView.setText(commodity.getProducedFrom());
                caizhiView.setText(commodity.getMaterial());
                brandNameView.setText(brand.getBrandName());
                breandnoView.setText(brand.getBrandNo());
            }

            @Override
            public void error(Exception er) {
                // On error, isOk stays false, so every click handled in onClick is ignored on this
                // screen.
                dialog.dismiss();
                UIHelp.toastMessage("暂无数据");
            }
        }).loadData("" + id);

        // The user number, token and login name for both requests come from the first stored user
        // record.
        if (isLogin()) {
            cartDataModel.setUpdateListener(new UpdateListener<List<OrderItem>>() {

                @Override
                public void update(List<OrderItem> data, Integer pageCount) {
                    // The badge counts the entries in the cart list, not the sum of their
                    // quantities.
                    shopCartNub = data.size();
                    shopCartView.setText("(" + data.size() + ")");
                }

                @Override
                public void error(Exception er) {
                }
            }).loadData(mDbUtil.getCmlUserFrist().getUserNo());

            // The request sends the same trailing 1 and 7 as the add-favorite call in onClick.
            isAddDataModel
                    .setUpdateListener(new UpdateListener<Boolean>() {

                        @Override
                        public void update(Boolean data, Integer pageCount) {
                            // A true result shows the red favorited icon; false shows the plain
                            // icon.
                            if (data) {
                                rightTwoImg.setImageResource(R.drawable.yishoucang_red);
                            } else {
                                rightTwoImg.setImageResource(R.drawable.shoucang);
                            }
                        }

                        @Override
                        public void error(Exception er) {

                        }
                    })
                    .loadData(mDbUtil.getCmlUserFrist().getUserNo(), id,
                            mDbUtil.getCmlUserFrist().getToken(),
                            mDbUtil.getCmlUserFrist().getLoginName(), 1, 7);
        }

        // A true result means the favorite was added and shows the red icon; false shows the
        // "already favorited" message with the white icon.
        addDataModel.setUpdateListener(new UpdateListener<Boolean>() {

            @Override
            public void update(Boolean data, Integer pageCount) {
                UIHelp.toastMessage(data ? "收藏成功" : "您已经收藏过了...");
                if (data) {
                    rightTwoImg.setImageResource(R.drawable.yishoucang_red);
                } else {
                    rightTwoImg.setImageResource(R.drawable.yishoucang_white);
                }
            }

            @Override
            public void error(Exception er) {
                UIHelp.toastMessage("收藏失败,请重试!");
            }
        });

        // 数量增加
        addToCartDataModel.setUpdateListener(new UpdateListener<OrderItem>() {

            // Runs only after the server confirms the add; the badge and the counter both move up
            // by one.
            @Override
            public void update(OrderItem data, Integer pageCount) {
                UIHelp.toastMessage("该商品已添加到购物车");
                shopCartView.setText("(" + (shopCartNub + 1) + ")");
                shopCartNub = shopCartNub + 1;
            }

            @Override
            public void error(Exception er) {
                UIHelp.toastMessage("该商品添加到购物车失败,请重试!");
            }
        });

        // Switches between the two tab panels, keeping exactly one visible for the two known
        // buttons.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sd_radio_one: // 第一个添加
                        oneLayout.setVisibility(View.VISIBLE);
                        twoLayout.setVisibility(View.GONE);
                        break;
                    case R.id.sd_radio_two:
                        oneLayout.setVisibility(View.GONE);
                        twoLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Restarts the carousel when coming back to the screen, once it has been built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (scrollViewAdapter != null)
            scrollViewAdapter.start();
    }

    /**
     * Stops the carousel while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (scrollViewAdapter != null) {
            scrollViewAdapter.stop();
        }
    }

    /**
     * Returns the default display's width in pixels, read from fresh DisplayMetrics.
     */
    @SuppressWarnings("deprecation")
    private int getSysWidth() { // 获取屏幕的宽
        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Every case runs only after product data has loaded. Actions that need a user send the user
     * to the login screen with a "please log in" toast.
     */
    @Override
    public void onClick(View v) {
        if (isOk) {
            switch (v.getId()) {
                case R.id.bar_right_image:
                    UIHelp.showPop(this);
                    break;
                case R.id.bar_right_image_two:
                    // Adding a favorite sends the user number, product name and id, token and
                    // login name; the listener set in initView handles the result.
                    if (isLogin()) {
                        addDataModel.loadData(mDbUtil.getCmlUserFrist().getUserNo(),
                                commodity.getName(), commodity.getId(),
                                mDbUtil.getCmlUserFrist().getToken(),
                                mDbUtil.getCmlUserFrist().getLoginName(), 1, 7);
                    } else {
                        goToNext(LoginIndexActivity.class);
                        UIHelp.toastMessage("请登录");
                    }
                    break;
                case R.id.sd_service:
                    // Both rows share isShopInfo, but each case changes only its own row's arrow
                    // icon.
                    if (isShopInfo == false) {
                        isShopInfo = true;
                        merchantInfoLayout.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.shop_up);
                        // setCompoundDrawables draws the icon at its own bounds, so the bounds are
                        // set to the drawable's minimum size first; without bounds the arrow would
                        // not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        serviceView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        isShopInfo = false;
                        merchantInfoLayout.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.shop_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        serviceView.setCompoundDrawables(null, null, drawable, null);
                    }
                    break;
                case R.id.sd_merchantinfo:
                    if (isShopInfo == false) {
                        isShopInfo = true;
                        merchantInfoLayout.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.shop_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        merchantinfoView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        isShopInfo = false;
                        merchantInfoLayout.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.shop_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        merchantinfoView.setCompoundDrawables(null, null, drawable, null);
                    }
                    break;
                case R.id.sd_comment_layout:
                // Both comment views open the comment screen with the product id and the rating
                // text currently shown, such as "评价：商品好评75%".
                case R.id.sd_comment: // 评论
                    if (commodity != null)
                        startActivity(new Intent(ShoppingDetailActivity.this,
                                ShoppingCommentActivity.class)
                                .putExtra("id", commodity.getId())
                                .putExtra("good", evaluateView.getText().toString()));
                    break;
                case R.id.sd_imageinfo:
                    // The image-info screen opens only when there are bottom images to show.
                    if (bottomImgList != null && bottomImgList.size() != 0) {
                        startActivity(new Intent(ShoppingDetailActivity.this,
                                ShoppingImageInfoActivity.class).putExtra(
                                "bm",
                                (Serializable) (bottomImgList)));
                    }
                    break;
                case R.id.sd_productinfo:
                    if (commodity != null)
                        startActivity(new Intent(ShoppingDetailActivity.this,
                                ShoppingProductInfoActivity.class).putExtra(
                                "cd", commodity));
                    break;
                case R.id.sd_after_sale:
                    // The after-sale screen opens with no extras.
                    startActivity(new Intent(ShoppingDetailActivity.this,
                            ShoppingAfterSaleActivity.class));
                    break;
                case R.id.sd_advisory:
                    if (commodity != null)
                        startActivity(new Intent(ShoppingDetailActivity.this,
                                ShoppingAdvisoryActivity.class).putExtra(
                                "cd", commodity));
                    break;
                // Builds a cart item with quantity 1. Color is checked before size; a missing
                // choice shows a toast, and break leaves the switch so no request is sent.
                case R.id.shop_joincart:
                    if (isLogin()) {
                        OrderItem orderItem = new OrderItem();
                        orderItem.setCommodityId(commodity.getId());
                        orderItem.setUserId(mDbUtil.getCmlUserFrist().getUserNo());
                        orderItem.setCommodityNum(StringUtil.parseInt("1"));
                        orderItem.setCommodityImg(commodity.getImgPath());
                        // 颜色
                        if (colorLayout.getVisibility() != View.GONE) {
                            if (this.color != null) {
                                orderItem.setColor(this.color);
                            } else {
                                Toast.makeText(getApplicationContext(), "颜色未选择",
                                        Toast.LENGTH_SHORT).show();
                                // This break exits the whole switch, so the size check and the
                                // request are skipped.
                                break;
                            }
                        }
                        // 尺寸
                        if (sizeLayout.getVisibility() != View.GONE) {
                            if (this.sizeCode != null) {
                                orderItem.setSizeCode(this.sizeCode);
                            } else {
                                Toast.makeText(getApplicationContext(), "尺寸未选择",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        // The result goes to the add-to-cart listener, which raises the badge on
                        // success.
                        addToCartDataModel.loadData(orderItem);
                    } else {
                        goToNext(LoginIndexActivity.class);
                        UIHelp.toastMessage("请登录");
                    }
                    break;
                // Opening the cart needs a logged-in user, as the cart belongs to that user.
                case R.id.shop_cartlayout:
                    if (isLogin()) {
                        startActivity(new Intent(ShoppingDetailActivity.this,
                                ShoppingCartActivity.class));
                    } else {
                        goToNext(LoginIndexActivity.class);
                        UIHelp.toastMessage("请登录");
                    }
                    break;
                // Builds a fuller item with name, price, brand and freight, and passes it to the
                // order screen instead of sending a request. The color and size checks work the
                // same way as for adding to the cart.
                case R.id.shop_commit:
                    if (isLogin()) {
                        OrderItem orderItem = new OrderItem();
                        orderItem.setCommodityName(commodity.getName());
                        orderItem.setCommodityId(commodity.getId());
                        orderItem.setUserId(mDbUtil.getCmlUserFrist().getUserNo());
                        orderItem.setCommodityNum(StringUtil.parseInt("1"));
                        orderItem.setCommodityImg(commodity.getImgPath());
                        orderItem.setPriceMeili(commodity.getPriceMeili());
                        orderItem.setBrandName(commodity.getBrandName());
                        orderItem.setFreight(commodity.getFreight());

                        // 颜色
                        if (colorLayout.getVisibility() != View.GONE) {
                            if (this.color != null) {
                                orderItem.setColor(this.color);
                            } else {
                                Toast.makeText(getApplicationContext(), "颜色未选择",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        // 尺寸
                        if (sizeLayout.getVisibility() != View.GONE) {
                            if (this.sizeCode != null) {
                                orderItem.setSizeCode(this.sizeCode);
                            } else {
                                Toast.makeText(getApplicationContext(), "尺寸未选择",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        startActivity(new Intent(ShoppingDetailActivity.this,
                                ShoppingOrderActivity.class).putExtra("orderItem",
                                orderItem));
                    } else {
                        goToNext(LoginIndexActivity.class);
                        UIHelp.toastMessage("请登录");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The picker passes an index into sizeData, or null when nothing is selected. Null clears
     * sizeCode, so adding to the cart is blocked again; index 1 with sizeData ["S", "M"] sets
     * sizeCode to "M".
     */
    private class OnSSChkClickEvent implements SingleSelectCheckBoxs.OnSelectListener {
        @Override
        public void onSelect(Object value) {
            if ((Integer) value == null) {
                Toast.makeText(getApplicationContext(), "未选择尺寸,请选择尺寸", Toast.LENGTH_SHORT)
                        .show();
                sizeCode = null;
            } else {
                sizeCode = sizeData.get((Integer) value);
            }
        }
    }

    /**
     * Works like the size listener: the index is looked up in colorData, and null clears color, so
     * both cart and order actions ask for a color again.
     */
    private class OnChkColorClickEvent implements SingleSelectColorCheckBoxs.OnSelectColorListener {
        @Override
        public void onSelect(Object value) {
            if ((Integer) value == null) {
                Toast.makeText(getApplicationContext(), "未选择颜色,请选择颜色", Toast.LENGTH_SHORT)
                        .show();
                color = null;
            } else {
                color = colorData.get((Integer) value);
            }
        }
    }
}
