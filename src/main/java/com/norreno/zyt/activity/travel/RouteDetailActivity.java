/*
 * Shows one travel route's details. onCreate reads the route id and a supplier from the intent and
 * builds a list whose header holds the name, number, start place, day count, prices, a tab group
 * and an image carousel. loadData then fetches the detail JSON and fills the header, the schedule
 * list and the carousel. A second request, sent only when a stored user exists, asks whether the
 * route is already a favorite and sets the favorite icon. The inner adapter shows either one row
 * per schedule day or a single text row, depending on the selected tab.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.entity.Route;
import com.norreno.zyt.entity.RouteDatePrice;
import com.norreno.zyt.entity.RouteSchedule;
import com.norreno.zyt.entity.Supplier;
import com.norreno.zyt.ui.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.utils.APIUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Handles clicks for the favorite icon, both comment entries and both booking buttons; the share
 * icon is wired to its own listener in initView.
 */
public class RouteDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout topbarLayout;

    private ListView rdListView;
    /**
     * Stays empty until a successful detail response adds the five recommend images, and is then
     * handed to the carousel adapter.
     */
    private List<AutoScrollInfo> lsAutoScrollInfo = new ArrayList<AutoScrollInfo>();
    private AutoScrollViewAdapter scrollViewAdapter;
    private RouteDetailAdapter adapter;
    /**
     * Schedules are appended, not replaced, by the detail response; tab 0 of the adapter reads its
     * rows from here.
     */
    private List<RouteSchedule> mData = new ArrayList<RouteSchedule>();
    private TextView nameView, noView, startView, dayView, priceView,
            oldPriceView;
    private RadioGroup groupView;
    private int id;// 线路id
    /**
     * Null until a response with code 0 is parsed; getCount and onClick both check it, so text
     * tabs and clicks do nothing before then.
     */
    private Route route;
    /**
     * Taken from the response's price field and passed unchanged to the booking screen.
     */
    private RouteDatePrice routeDatePrice;
    private Supplier sl;// 供应商实体
    /**
     * Written only when a favorite succeeds, by getScrollY, and compared with 220 to pick the icon
     * variant.
     */
    private int scrollY;// 滚动条距离顶部的位置
    private ImageView leftImg, rightImg, rightTwoImg;
    /**
     * Set by the favorite check in loadData and again after a successful favorite request.
     */
    private boolean isSave = false;

    /**
     * The list header; it is also given to AutoScrollViewAdapter, so the carousel is drawn inside
     * this header.
     */
    private View inflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routedetail);
        // Defaults to 0 when the extra is missing; it is sent as text in both requests made by
        // loadData.
        id = getIntent().getIntExtra("id", 0);
        // If the sender gave no sl extra, this is null and every control routed to onClick is
        // ignored.
        sl = (Supplier) getIntent().getSerializableExtra("sl");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("线路详情");

        rdListView = (ListView) findViewById(R.id.rd_listview);
        topbarLayout = (RelativeLayout) findViewById(R.id.route_topbar);
        leftImg = (ImageView) findViewById(R.id.bar_left_image);
        rightImg = (ImageView) findViewById(R.id.bar_right_image);
        rightTwoImg = (ImageView) findViewById(R.id.bar_right_image_two);
        rightTwoImg.setOnClickListener(this);
        // This listener bypasses onClick's null checks, so the share popup opens even before the
        // route has loaded.
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelp.showPop(RouteDetailActivity.this);
            }
        });
        findViewById(R.id.hd_comment).setOnClickListener(this);
        findViewById(R.id.rd_commit).setOnClickListener(this);

        // Inflated with no parent, then added as a header before setAdapter, which older platform
        // versions require for header views.
        inflate = View.inflate(this, R.layout.header_routedetail, null);
        nameView = (TextView) inflate.findViewById(R.id.rd_name);
        noView = (TextView) inflate.findViewById(R.id.rd_no);
        startView = (TextView) inflate.findViewById(R.id.rd_start);
        dayView = (TextView) inflate.findViewById(R.id.rd_day);
        priceView = (TextView) inflate.findViewById(R.id.rd_price);
        oldPriceView = (TextView) inflate.findViewById(R.id.rd_oldprice);
        groupView = (RadioGroup) inflate.findViewById(R.id.rd_group);
        inflate.findViewById(R.id.rd_booking).setOnClickListener(this);
        inflate.findViewById(R.id.sb_comment_layout).setOnClickListener(this);

        rdListView.addHeaderView(inflate);
        adapter = new RouteDetailAdapter();
        rdListView.setAdapter(adapter);
        loadData();
        setSelector();
    }

    private void setSelector() {
        groupView
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Tabs 1-3 show no row until route is loaded; the response refreshes the
                        // list so the selected tab's content then appears.
                        switch (checkedId) {
                            case R.id.rd_one:
                                adapter.setFlag(0);
                                adapter.notifyDataSetChanged();
                                break;
                            case R.id.rd_two:
                                adapter.setFlag(1);
                                adapter.notifyDataSetChanged();
                                break;
                            case R.id.rd_thr:
                                adapter.setFlag(2);
                                adapter.notifyDataSetChanged();
                                break;
                            case R.id.rd_four:
                                adapter.setFlag(3);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Starts two independent async requests; the progress dialog covers only the detail request,
     * and either response may arrive first.
     */
    private void loadData() {
        final ProgressDialog dialog = UIHelp.showDialog(this);
        dialog.show();
        APIUtil.getTravelRouteDetails(httpClientUtil, id + "",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the dialog closes whatever the response contains.
                        dialog.dismiss();
                        JSONObject json = (JSONObject) JSON.parse(response);
                        // Code 0 means success; any other value leaves the screen empty and shows
                        // the no-data toast.
                        int code = Integer.parseInt(json.getString("code"));
                        if (code == 0) {
                            // The response value is read as text and parsed again, giving the
                            // object that holds route, routeSchedules and price.
                            String t = json.getString("response");
                            JSONObject re = (JSONObject) JSON.parse(t);
                            route = JSONObject.parseObject(
                                    re.getString("route"), Route.class);
                            mData.addAll(JSONObject.parseArray(
                                    re.getString("routeSchedules"),
                                    RouteSchedule.class));
                            // route is already assigned here, so this refresh shows the schedule
                            // rows on tab 0 and also raises the text tabs' count from 0 to 1.
                            adapter.notifyDataSetChanged();
                            routeDatePrice = JSONObject.parseObject(
                                    re.getString("price"),
                                    RouteDatePrice.class);
                            nameView.setText(route.getName());
                            noView.setText(route.getRouteNo());
                            // A null or empty province shows a grey placeholder instead of the
                            // "出发地" label.
                            if (TextUtils.isEmpty(route.getProvinceName())) {
                                startView.setText("暂无数据");
                                startView.setTextColor(Color
                                        .parseColor("#999999"));
                            } else {
                                startView.setText("出发地: "
                                        + route.getProvinceName());
                            }
                            dayView.setText("行程数: " + route.getTotalDay() + "天");
                            // Both price views show the same lowPrice; for 1999 both read "￥1999"
                            // and only the second is struck through. A null price gives "--" in
                            // both, with no strike-through.
                            if (route.getLowPrice() == null) {
                                priceView.setText("--");
                                oldPriceView.setText("--");
                            } else {
                                priceView
                                        .setText("￥"
                                                + route.getLowPrice()
                                                .toString());
                                oldPriceView.setText("￥"
                                        + route.getLowPrice().toString());
                                oldPriceView.getPaint().setFlags(
                                        Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                            }

                            // Exactly five carousel entries are added on every successful load,
                            // one per recommend image, whether or not each URL is set.
                            AutoScrollInfo autoScrollInfo = new AutoScrollInfo();
                            autoScrollInfo.setImgUrl(route.getRecommendImage1());
                            lsAutoScrollInfo.add(autoScrollInfo);
                            AutoScrollInfo autoScrollInfo1 = new AutoScrollInfo();
                            autoScrollInfo1.setImgUrl(route.getRecommendImage2());
                            lsAutoScrollInfo.add(autoScrollInfo1);
                            AutoScrollInfo autoScrollInfo2 = new AutoScrollInfo();
                            autoScrollInfo2.setImgUrl(route.getRecommendImage3());
                            lsAutoScrollInfo.add(autoScrollInfo2);
                            AutoScrollInfo autoScrollInfo3 = new AutoScrollInfo();
                            autoScrollInfo3.setImgUrl(route.getRecommendImage4());
                            lsAutoScrollInfo.add(autoScrollInfo3);
                            AutoScrollInfo autoScrollInfo4 = new AutoScrollInfo();
                            autoScrollInfo4.setImgUrl(route.getRecommendImage5());
                            lsAutoScrollInfo.add(autoScrollInfo4);

                            // Built only after data arrives, so until then onResume and onStop
                            // find it null and skip it.
                            scrollViewAdapter = new AutoScrollViewAdapter(
                                    RouteDetailActivity.this, lsAutoScrollInfo,
                                    inflate);
                            scrollViewAdapter.init();
                            scrollViewAdapter.start();

                        } else {
                            UIHelp.toastMessage("暂无数据");
                        }

                    }
                });

        // 判断当前线路是否有没有被收藏过
        if (mDbUtil.getCmlUserFrist() != null) {
            ParamUtil paramUtil = ParamUtil.getNewInstance();
            paramUtil
                    .addParam("userNo", mDbUtil.getCmlUserFrist().getUserNo());
            paramUtil.addParam("entityId", id + "");
            paramUtil.addParam("type", "1");
            paramUtil.addParam("subType", "2");
            paramUtil.addParam("accessToken", mDbUtil.getCmlUserFrist()
                    .getToken());
            paramUtil.addParam("loginName", mDbUtil.getCmlUserFrist()
                    .getLoginName());
            // Code 0 sets isSave from the boolean response and switches the icon to red or plain.
            // Any other code leaves the icon unchanged, and malformed JSON is only logged.
            APIUtil.isAdd(httpClientUtil, paramUtil,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                org.json.JSONObject json = new org.json.JSONObject(response);
                                if (json.getInt("code") == 0) {
                                    isSave = json.getBoolean("response");
                                    if (isSave) {
                                        rightTwoImg
                                                .setImageResource(R.drawable.yishoucang_red);
                                    } else {
                                        rightTwoImg
                                                .setImageResource(R.drawable.shoucang);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

    }

    @Override
    public void onClick(View v) {
        // Every click routed here is ignored until the route has loaded and a supplier was passed
        // in.
        if (route == null || sl == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bar_right_image:
                UIHelp.showPop(this);
                break;
            case R.id.bar_right_image_two:
                // When isLogin() is false, the login screen opens with a prompt instead of sending
                // the favorite request.
                if (isLogin()) {
                    ParamUtil paramUtil = ParamUtil.getNewInstance();
                    paramUtil.addParam("userId", mDbUtil.getCmlUserFrist()
                                    .getUserNo()
                    );
                    paramUtil.addParam("loginName", mDbUtil.getCmlUserFrist()
                                    .getLoginName()
                    );
                    paramUtil.addParam("accessToken", mDbUtil
                                    .getCmlUserFrist().getToken()
                    );
                    paramUtil.addParam("name", route.getName());
                    paramUtil.addParam("type", "1");
                    paramUtil.addParam("subType", "2");
                    // Uses the id of the loaded route rather than the id read from the intent.
                    paramUtil.addParam("entityId", route.getId().toString());
                    APIUtil.getAdd(httpClientUtil, paramUtil,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        org.json.JSONObject json = new org.json.JSONObject(
                                                response);
                                        if (json.getInt("code") == 0) {
                                            UIHelp.toastMessage("收藏成功");
                                            isSave = true;
                                            // The icon depends on how far the list has scrolled,
                                            // in pixels. For example, 300 gives the red icon and
                                            // 100 gives the white one.
                                            scrollY = getScrollY();
                                            if (scrollY >= 220) {
                                                rightTwoImg
                                                        .setImageResource(R.drawable.yishoucang_red);
                                            } else {
                                                rightTwoImg
                                                        .setImageResource(R.drawable.yishoucang_white);
                                            }
                                        } else {
                                            // Any non-zero code is reported as already favorited.
                                            UIHelp.toastMessage("你已经收藏过了..");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    goToNext(LoginIndexActivity.class);
                    UIHelp.toastMessage("请登录");
                }
                break;
            case R.id.hd_comment:
                // This and sb_comment_layout both open the comment screen with the route name
                // under the key "hotelname".
                startActivity(new Intent(this, CommentActivity.class).putExtra(
                        "hotelname", route.getName()));// 前往线路点评界面
                break;
            case R.id.rd_commit:// 前往在线预定
                // Both booking entries check the stored user directly, then pass route, sl and
                // routeDatePrice to RouteBookingActivity.
                if (mDbUtil.getCmlUserFrist() == null) {
                    this.goToNext(LoginIndexActivity.class);
                    UIHelp.toastMessage("请登录");
                    return;
                }
                startActivity(new Intent(this, RouteBookingActivity.class)
                        .putExtra("route", route).putExtra("sl", sl)
                        .putExtra("routeDatePrice", routeDatePrice));
                break;
            case R.id.sb_comment_layout:// 前往线路点评界面
                startActivity(new Intent(this, CommentActivity.class).putExtra(
                        "hotelname", route.getName()));
                break;
            case R.id.rd_booking:// 前往在线预定
                if (mDbUtil.getCmlUserFrist() == null) {
                    this.goToNext(LoginIndexActivity.class);
                    UIHelp.toastMessage("请登录");
                    return;
                }
                startActivity(new Intent(this, RouteBookingActivity.class)
                        .putExtra("route", route).putExtra("sl", sl)
                        .putExtra("routeDatePrice", routeDatePrice));
                break;
            default:
                break;
        }
    }

    /**
     * Its row count and layout depend on flag, and setFlag alone does not redraw the list;
     * setSelector calls notifyDataSetChanged after each change.
     */
    class RouteDetailAdapter extends BaseAdapter {
        private int flag = 0; // 0-行程详情 1-起价说明 2-线路特色 3-费用说明

        @Override
        public int getCount() {
            // Tab 0 has one row per schedule day; tabs 1-3 show a single text row built from route
            // fields once route is loaded.
            return flag == 0 ? mData.size() : (route == null ? 0 : 1);
        }

        @Override
        public Object getItem(int position) {
            // Returns the schedule on tab 0; on the text tabs it returns the boxed position.
            return flag == 0 ? mData.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return flag == 0 ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Read only for tab 0; text tabs do not need any schedule.
            RouteSchedule rs = flag == 0 ? mData.get(position) : null;
            ViewHolder holder = null;
            // 不复用旧视图, 两种布局会随 flag 切换
            convertView = null;
            if (null == convertView) {
                holder = new ViewHolder();
                // Tab 0 uses the day layout with image, day and message views; tabs 1-3 use a
                // layout with one message view.
                if (flag == 0) {
                    convertView = View.inflate(mContext,
                            R.layout.item_routedetail, null);
                    holder.imgView = (ImageView) convertView
                            .findViewById(R.id.item_img);
                    holder.dayView = (TextView) convertView
                            .findViewById(R.id.item_day);
                    holder.msgView = (TextView) convertView
                            .findViewById(R.id.item_msg);
                } else {
                    convertView = View.inflate(mContext,
                            R.layout.item_routedetail_msg, null);
                    holder.msgTwoView = (TextView) convertView
                            .findViewById(R.id.item_msgTwo);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (flag == 0) {
                // A schedule with day 3 shows "第3天".
                holder.dayView.setText("第" + rs.getDay() + "天");
                // An empty first image URL falls back to the bundled logo, loaded through Picasso.
                if (!TextUtils.isEmpty(rs.getImageUrl1()))
                    UIHelp.setImage(holder.imgView, rs.getImageUrl1());
                else
                    Picasso.with(mContext).load(R.drawable.yang_logo)
                            .into(holder.imgView);

                // The description is rendered as HTML.
                holder.msgView.setText(Html.fromHtml(rs.getDescription()));
            } else if (flag == 1) {
                // route is non-null here, because getCount returns 0 for tabs 1-3 until it is set,
                // so getView is not reached for them.
                if (!TextUtils.isEmpty(route.getStartPriceDesc())) {
                    holder.msgTwoView.setText(Html.fromHtml(route
                            .getStartPriceDesc()));
                } else {
                    holder.msgTwoView.setText("暂无相关信息");
                }
            } else if (flag == 2) {
                if (!TextUtils.isEmpty(route.getFeature())) {
                    holder.msgTwoView.setText(Html
                            .fromHtml(route.getFeature()));
                } else {
                    holder.msgTwoView.setText("暂无相关信息");
                }
            } else if (flag == 3) {
                if (!TextUtils.isEmpty(route.getFeeDescription())) {
                    holder.msgTwoView.setText(Html.fromHtml(route
                            .getFeeDescription()));
                } else {
                    holder.msgTwoView.setText("暂无相关信息");
                }
            }
            return convertView;
        }

        /**
         * Only the fields for the inflated layout are filled; the others stay null.
         */
        class ViewHolder {
            ImageView imgView;
            TextView dayView, msgView, msgTwoView;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }

    /**
     * 滚动条距离顶部的位置
     */
    public int getScrollY() {
        // Child 0 is the first visible row, which may be the header. Rows above it are assumed to
        // share its height, so the offset is an estimate. With first visible position 2, top -50
        // and height 300, the result is 50 + 600 = 650. An empty list returns 0.
        View c = rdListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = rdListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the carousel when the activity returns to the foreground, once the carousel has
        // been built.
        if (scrollViewAdapter != null) {
            scrollViewAdapter.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the carousel while the activity is not visible; onResume starts it again.
        if (scrollViewAdapter != null) {
            scrollViewAdapter.stop();
        }
    }
}
