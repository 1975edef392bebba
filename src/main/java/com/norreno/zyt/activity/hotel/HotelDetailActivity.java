/*
 * Shows one hotel's detail screen: a list whose header holds the name, address, distance, service
 * icons and an image carousel, and whose rows are room types. onCreate reads the hotel object and
 * id from the launching Intent. initView then builds the header and adapter, and loadData starts
 * up to three requests: carousel images, room types for today to tomorrow, and, when a user is
 * stored, whether the hotel is already a favourite. Each request answers through its own
 * UpdateListener. Header and title-bar clicks go through onClick, which does nothing while the
 * hotel object is null; the carousel is started in onResume and stopped in onStop and onDestroy.
 */
package com.norreno.zyt.activity.hotel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.BaiduMapActivity;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AddDataModel;
import com.norreno.zyt.datamodel.HotelDetailDataModel;
import com.norreno.zyt.datamodel.HotelMainImageDataModel;
import com.norreno.zyt.datamodel.IsAddDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.entity.HotelImage;
import com.norreno.zyt.entity.HotelRoomModel;
import com.norreno.zyt.entity.HotelService;
import com.norreno.zyt.entity.HotelWithBLOBs;
import com.norreno.zyt.ui.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.ui.adapter.HotelDetailAdapter;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Title: HotelDetailActivity<br>
 * Description: 酒店详情页<br>
 */
public class HotelDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView detailListView;
    private ImageView rightImg, rightTwoImg;
    /**
     * Header view for the list; it is also handed to AutoScrollViewAdapter, so the carousel is
     * built inside this header.
     */
    private View inflate;
    /**
     * Hotel from the "hoteldetail" extra. When it is null, the header text and service icons are
     * skipped and every click in onClick is ignored.
     */
    private HotelWithBLOBs bs;
    private HotelDetailAdapter adapter;
    private AutoScrollViewAdapter autoScrollViewAdapter; // 自动滚动控件Adapter
    /**
     * Filled with one entry per image when the image request answers; entries are appended and
     * never cleared here.
     */
    private List<AutoScrollInfo> lsAutoScrollInfo = new ArrayList<AutoScrollInfo>();

    /**
     * Starts empty and is given to the adapter; room rows arrive later through adapter.update.
     */
    private List<HotelRoomModel> mData = new ArrayList<HotelRoomModel>();
    /**
     * From the "id" extra, defaulting to 0; it keys the image, room and favourite-check requests,
     * while adding a favourite uses bs.getId() instead.
     */
    private int id; // 酒店编号
    /**
     * Each of these flags is set the first time a service from its group is met, so setService
     * adds at most one icon per group. They are never reset, so groups already shown would add
     * nothing on a later setService call.
     */
    private boolean one = false; // 会议厅
    private boolean two = false; // 停车场
    private boolean thr = false; // 无线网
    private boolean four = false; // 餐饮
    private boolean five = false; // 游泳池
    private boolean six = false; // 健身房
    private boolean seven = false; // 接机服务

    /**
     * Each model gets a listener through setUpdateListener before its loadData is called;
     * setUpdateListener returns the model, which lets the calls be chained.
     */
    private HotelMainImageDataModel hotelMainImageDataModel = (HotelMainImageDataModel) DataModelFactory
            .getFactory(HotelMainImageDataModel.class);
    private HotelDetailDataModel hotelDetailDataModel = (HotelDetailDataModel) DataModelFactory
            .getFactory(HotelDetailDataModel.class);
    private IsAddDataModel isAddDataModel = (IsAddDataModel) DataModelFactory
            .getFactory(IsAddDataModel.class);
    private AddDataModel addDataModel = (AddDataModel) DataModelFactory
            .getFactory(AddDataModel.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoteldetail);
        // Both extras are read before initView, because initView and loadData depend on bs and id.
        bs = (HotelWithBLOBs) getIntent().getSerializableExtra("hoteldetail");
        id = getIntent().getIntExtra("id", 0);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("酒店详情");
        rightImg = (ImageView) findViewById(R.id.bar_right_image);
        rightTwoImg = (ImageView) findViewById(R.id.bar_right_image_two);
        detailListView = (ListView) findViewById(R.id.hd_listview);
        rightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelp.showPop(HotelDetailActivity.this);
            }
        });
        rightTwoImg.setOnClickListener(this);
        findViewById(R.id.hd_comment).setOnClickListener(this);
        // The header is inflated without a parent and added before setAdapter, which older
        // ListView versions require for header views.
        inflate = View.inflate(this, R.layout.header_hoteldetail_two, null);
        TextView name = (TextView) inflate.findViewById(R.id.hd_name);
        TextView address = (TextView) inflate.findViewById(R.id.hd_address);
        TextView distance = (TextView) inflate.findViewById(R.id.hd_distance);
        inflate.findViewById(R.id.hd_map).setOnClickListener(this);
        inflate.findViewById(R.id.hd_info_layout).setOnClickListener(this);
        inflate.findViewById(R.id.hd_comment_layout).setOnClickListener(this);
        LinearLayout serviceLayout = (LinearLayout) inflate
                .findViewById(R.id.hd_service);
        detailListView.addHeaderView(inflate);
        // The adapter shares mData and bs with this activity.
        adapter = new HotelDetailAdapter(this, mData, bs);
        detailListView.setAdapter(adapter);
        if (bs != null) {
            name.setText(bs.getHotelName());
            address.setText(bs.getAddress());
            // Distance is shown only when both coordinate strings are non-empty;
            // Double.parseDouble throws NumberFormatException on text that is not a number.
            if (!StringUtil.empty(bs.getLatitudeBd())
                    && !StringUtil.empty(bs.getLongitudeBd())) {
                distance.setText("距离我"
                        + getDistanceByKM(Double.parseDouble(bs.getLatitudeBd()),
                        Double.parseDouble(bs.getLongitudeBd())));
            }
            // Runs only inside the null check, because it reads bs.getEsts().
            setService(serviceLayout);
        }
        // Called after the header and adapter exist, since its callbacks write into the adapter
        // and build the carousel inside the header.
        loadData();
        // The add-favourite result arrives here: true turns the star red and confirms, false only
        // toasts that it was already added, and an error toasts a failure.
        addDataModel.setUpdateListener(new UpdateListener<Boolean>() {
            @Override
            public void update(Boolean data, Integer pageCount) {
                if (data) {
                    rightTwoImg.setImageResource(R.drawable.yishoucang_red);
                    UIHelp.toastMessage("收藏成功");
                } else {
                    UIHelp.toastMessage("收藏过了");
                }
            }

            @Override
            public void error(Exception er) {
                UIHelp.toastMessage("收藏失败");
            }
        });
    }

    /**
     * 设置图片
     *
     * @param serviceLayout
     */
    private void setService(LinearLayout serviceLayout) {
        // Walks the services in list order and compares each name exactly against the groups
        // below; names outside every group are ignored. Icons appear in order of first match.
        // Example: services [中餐厅, 酒吧, 接机服务] add the four icon, skip 酒吧 because four is already
        // set, then add the seven icon, two icons in all.
        List<HotelService> ests = bs.getEsts();
        // An empty list returns with no icons added.
        if (ests.size() == 0) {
            return;
        }
        for (int i = 0; i < ests.size(); i++) {
            if ("会议厅".equals(ests.get(i).getName())
                    || "多功能厅".equals(ests.get(i).getName())) {
                if (!one) {
                    one = true;
                    View inflate = View.inflate(this,
                            R.layout.layout_hotel_service, null);
                    ((ImageView) inflate.findViewById(R.id.item_icon))
                            .setImageResource(R.drawable.hotel_icon_service_07);
                    serviceLayout.addView(inflate);
                }
            } else if ("收费停车场".equals(ests.get(i).getName())
                    || "免费停车场".equals(ests.get(i).getName())) {
                if (!two) {
                    two = true;
                    View inflate = View.inflate(this,
                            R.layout.layout_hotel_service, null);
                    ((ImageView) inflate.findViewById(R.id.item_icon))
                            .setImageResource(R.drawable.hotel_icon_service_05);
                    serviceLayout.addView(inflate);
                }
            } else if ("有可无线上网的公共区域".equals(ests.get(i).getName())) {
                if (!thr) {
                    thr = true;
                    View inflate = View.inflate(this,
                            R.layout.layout_hotel_service, null);
                    ((ImageView) inflate.findViewById(R.id.item_icon))
                            .setImageResource(R.drawable.hotel_icon_service_03);
                    serviceLayout.addView(inflate);
                }
            } else if ("中餐厅".equals(ests.get(i).getName())
                    || "日式餐厅".equals(ests.get(i).getName())
                    || "西餐厅".equals(ests.get(i).getName())
                    || "咖啡厅".equals(ests.get(i).getName())
                    || "烧烤".equals(ests.get(i).getName())
                    || "酒吧".equals(ests.get(i).getName())) {
                if (!four) {
                    four = true;
                    View inflate = View.inflate(this,
                            R.layout.layout_hotel_service, null);
                    ((ImageView) inflate.findViewById(R.id.item_icon))
                            .setImageResource(R.drawable.hotel_icon_service_09);
                    serviceLayout.addView(inflate);
                }
            } else if ("室内游泳池".equals(ests.get(i).getName())
                    || "桑拿浴室".equals(ests.get(i).getName())
                    || "室外游泳池".equals(ests.get(i).getName())
                    || "潜水".equals(ests.get(i).getName())
                    || "水上运动".equals(ests.get(i).getName())) {
                if (!five) {
                    five = true;
                    View inflate = View.inflate(this,
                            R.layout.layout_hotel_service, null);
                    ((ImageView) inflate.findViewById(R.id.item_icon))
                            .setImageResource(R.drawable.hotel_icon_service_15);
                    serviceLayout.addView(inflate);
                }
            } else if ("健身室".equals(ests.get(i).getName())
                    || "高尔夫球场".equals(ests.get(i).getName())
                    || "保龄球场".equals(ests.get(i).getName())
                    || "乒乓球室".equals(ests.get(i).getName())
                    || "沙滩排球".equals(ests.get(i).getName())
                    || "篮球".equals(ests.get(i).getName())
                    || "足球".equals(ests.get(i).getName())
                    || "网球场".equals(ests.get(i).getName())
                    || "小型高尔夫球场".equals(ests.get(i).getName())) {
                if (!six) {
                    six = true;
                    View inflate = View.inflate(this,
                            R.layout.layout_hotel_service, null);
                    ((ImageView) inflate.findViewById(R.id.item_icon))
                            .setImageResource(R.drawable.hotel_icon_service_11);
                    serviceLayout.addView(inflate);
                }
            } else if ("接机服务".equals(ests.get(i).getName())) {
                if (!seven) {
                    seven = true;
                    View inflate = View.inflate(this,
                            R.layout.layout_hotel_service, null);
                    ((ImageView) inflate.findViewById(R.id.item_icon))
                            .setImageResource(R.drawable.hotel_icon_service_13);
                    serviceLayout.addView(inflate);
                }
            }
        }
    }

    /**
     * 加载轮播图,房型数据加载
     */
    private void loadData() {
        // Nothing is requested when UIHelp.showDialog returns null. Otherwise the dialog is shown
        // first and closed by the room request's callbacks.
        final ProgressDialog dialog = UIHelp.showDialog(this);
        if (dialog != null) {
            dialog.show();
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence +1. Only the text before the first tab of
            // getNowDate's result is kept.
            String comeDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)).split("\t")[0];
            // Check-out is built from the same year and month with the day plus one.
            String endDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH) + 1).split("\t")[0];
            // Each image URL is its base URL joined to the small-image path. The carousel adapter
            // is created only when this answers, so onResume before then has nothing to start. On
            // error no carousel is built.
            hotelMainImageDataModel.setUpdateListener(
                    new UpdateListener<List<HotelImage>>() {
                        @Override
                        public void update(List<HotelImage> data,
                                Integer pageCount) {
                            for (HotelImage _hImage : data) {
                                AutoScrollInfo _aScrollInfo = new AutoScrollInfo();
                                _aScrollInfo.setImgUrl(_hImage.getBaseUrl() + _hImage.getImageUrlSmall());
                                lsAutoScrollInfo.add(_aScrollInfo);
                            }
                            autoScrollViewAdapter = new AutoScrollViewAdapter(HotelDetailActivity.this, lsAutoScrollInfo, inflate);
                            autoScrollViewAdapter.init();
                            autoScrollViewAdapter.start();
                        }

                        @Override
                        public void error(Exception er) {
                        }
                    }).loadData(id);
            // The dialog is dismissed on both success and error of the room request, whatever the
            // state of the image request.
            hotelDetailDataModel
                    .setUpdateListener(new UpdateListener<List<HotelRoomModel>>() {
                        @Override
                        public void update(List<HotelRoomModel> data,
                                           Integer pageCount) {
                            dialog.dismiss();
                            adapter.update(data);
                        }

                        @Override
                        public void error(Exception er) {
                            dialog.dismiss();
                        }
                    }).loadData(id, comeDate, endDate);
            // The favourite check runs only when a user is stored. True shows the red star; false
            // shows the plain one.
            if (mDbUtil.getCmlUserFrist() != null) {
                isAddDataModel.setUpdateListener(new UpdateListener<Boolean>() {
                    @Override
                    public void update(Boolean data, Integer pageCount) {
                        if (data) {
                            rightTwoImg.setImageResource(R.drawable.yishoucang_red);
                        } else {
                            rightTwoImg.setImageResource(R.drawable.shoucang);
                        }
                    }

                    @Override
                    public void error(Exception er) {
                    }
                }).loadData(mDbUtil.getCmlUserFrist().getUserNo(), id,
                        mDbUtil.getCmlUserFrist().getToken(), mDbUtil.getCmlUserFrist()
                                .getLoginName(), 1, 5);
            }
        }
    }

    /**
     * Restarts the carousel that onStop halted; the null check covers the time before the image
     * request has answered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (autoScrollViewAdapter != null) {
            autoScrollViewAdapter.start();
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks, including the login redirect, are ignored while bs is null.
        if (bs != null) {
            switch (v.getId()) {
                case R.id.bar_right_image:
                    UIHelp.showPop(HotelDetailActivity.this);
                    break;
                case R.id.bar_right_image_two:
                    // A user who is not logged in is sent to the login screen, and no favourite
                    // request is made.
                    if (!isLogin()) {
                        goToNext(LoginIndexActivity.class);
                        UIHelp.toastMessage("请登录");
                        return;
                    }
                    // The hotel name and bs.getId() are sent along with the stored user's number,
                    // token and login name.
                    addDataModel.loadData(mDbUtil.getCmlUserFrist().getUserNo(),
                            bs.getHotelName(), bs.getId(), mDbUtil
                                    .getCmlUserFrist().getToken(), mDbUtil
                                    .getCmlUserFrist().getLoginName(), 1, 5);
                    break;
                // Both comment views open CommentActivity with the hotel name as the "hotelname"
                // extra.
                case R.id.hd_comment:
                case R.id.hd_comment_layout:
                    startActivity(new Intent(HotelDetailActivity.this,
                            CommentActivity.class).putExtra("hotelname",
                            bs.getHotelName()));
                    break;
                case R.id.hd_map:
                    // Without both coordinates the map is not opened.
                    if (StringUtil.empty(bs.getLatitudeBd())
                            || StringUtil.empty(bs.getLongitudeBd()))
                        break;
                    Intent intent = new Intent(this, BaiduMapActivity.class);
                    intent.putExtra(
                            BaiduMapActivity.PARAM_LATITUDE,
                            Double.parseDouble(bs.getLatitudeBd()));
                    intent.putExtra(
                            BaiduMapActivity.PARAM_LONGITUDE,
                            Double.parseDouble(bs.getLongitudeBd()));
                    intent.putExtra(BaiduMapActivity.PARAM_ADDRESS,
                            bs.getAddress());
                    startActivity(intent);
                    break;
                // Passes the whole hotel object as "objHotel", which HotelDetailInfoActivity reads
                // back.
                case R.id.hd_info_layout:
                    startActivity(new Intent(HotelDetailActivity.this,
                            HotelDetailInfoActivity.class).putExtra("objHotel",
                            bs));
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (autoScrollViewAdapter != null) {
            autoScrollViewAdapter.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel again if it was created; the null check covers a screen closed before
        // the images arrived.
        super.onDestroy();
        if (autoScrollViewAdapter != null) {
            autoScrollViewAdapter.stop();
        }
    }

    /**
     * 滚动listview
     */
    public int getScrollY() {
        // Estimates how far the list content has scrolled: the first visible position times the
        // first child's height, plus how far that child's top sits above the list. Example:
        // position 3, height 200, top -50 gives 50 + 600 = 650. The estimate assumes every row has
        // that child's height, and the header counts as position 0. It returns 0 when the list has
        // no children.
        View c = detailListView.getChildAt(0);
        int scrollItem;
        int scrollY = 0;
        if (c != null) {
            scrollItem = detailListView.getFirstVisiblePosition();
            scrollY = -c.getTop() + scrollItem * c.getHeight();
        }
        return scrollY;
    }
}
