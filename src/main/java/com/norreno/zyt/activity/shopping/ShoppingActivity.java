/*
 * Shop home screen. It shows a brand list with a header of category shortcuts and a scrolling
 * header view, which scrollViewAdapter starts in onResume and stops in onStop. Brands come page by
 * page from BrandListByTypeDataModel, always for the travel_health brand type and the
 * guangzhou_travel source. The model's listener replaces the adapter data for page 1 and appends
 * it for later pages, and it records the total page count. When the list stops at its last row,
 * loadDataMore asks for the next page while page < m_pageCount, and a footer shows until the
 * update or error arrives. An error rolls the page counter back. Header and menu taps open
 * ShoppingBrandListActivity with a brandCategoryID.
 */
package com.norreno.zyt.activity.shopping;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.BrandType;
import com.norreno.zyt.contants.SourceType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.BrandListByTypeDataModel;
import com.norreno.zyt.entity.Brand;
import com.norreno.zyt.ui.adapter.BrandListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 *
 */
public class ShoppingActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private List<Brand> mData= new ArrayList<Brand>();
    private ProgressDialog dialog;
    private BrandListAdapter adapter;
    /**
     * This is the last page requested. It starts at 1, rises before each load-more and drops back
     * on error, so the listener can tell the first page from later ones.
     */
    private int page = 1;//开始页面
    /**
     * This is the total from the latest response. It is 0 until the first page arrives, so
     * loadDataMore asks for nothing before then (1 < 0 is false).
     */
    private int m_pageCount = 0;//总页数
    /**
     * A loading row that is attached to the list only while a later page is being fetched.
     */
    private View footer;
    // Its own model: the brand list screens it opens set their listener on the factory's one.
    private BrandListByTypeDataModel brandListByTypeDataModel = new BrandListByTypeDataModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        LocationApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("商城");
        findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
        findViewById(R.id.bar_right_image).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.hotel_listview);
        View view = View.inflate(this,R.layout.header_shopping_two,null);
        footer = View.inflate(this,R.layout.footer_add,null);
        footer.setVisibility(View.GONE);
        view.findViewById(R.id.shop_tec).setOnClickListener(this);
        view.findViewById(R.id.shop_xiefu).setOnClickListener(this);
        view.findViewById(R.id.shop_zhuangbei).setOnClickListener(this);
        view.findViewById(R.id.shop_yongpin).setOnClickListener(this);
        view.findViewById(R.id.shop_lingshi).setOnClickListener(this);
        view.findViewById(R.id.shop_temai).setOnClickListener(this);
        // The header is added before setAdapter because older platform versions reject
        // addHeaderView after an adapter is set.
        mListView.addHeaderView(view);
        adapter = new BrandListAdapter(this,new ArrayList<Brand>());
        mListView.setAdapter(adapter);
        // The header view and the key "ShoppingIndexActivity" are handed to the inherited
        // scrollViewAdapter. Its start and stop are tied to onResume and onStop below.
        scrollViewAdapter.init(view, "ShoppingIndexActivity");
        dialog = UIHelp.showDialog(this);
        dialog.show();
        brandListByTypeDataModel.setUpdateListener(new UpdateListener<List<Brand>>() {
            @Override
            public void update(List<Brand> data, Integer pageCount) {
                // The page count is refreshed on every response, so a changed total takes effect
                // on the next load-more.
                m_pageCount = pageCount;
                dialog.dismiss();
                // Removing the footer does nothing harmful when it was never added, as for the
                // first page.
                mListView.removeFooterView(footer);
                // For example, after a scroll has raised page to 2, the result is appended to the
                // first page's brands instead of replacing them.
                if(page<=1){
                    adapter.update(data);
                } else{
                    adapter.addData(data);
                }
            }

            @Override
            public void error(Exception er) {
                dialog.dismiss();
                mListView.removeFooterView(footer);
                // This rolls back the increment made in loadDataMore, so the next bottom scroll
                // retries the same page. For example, a failed page 3 sets page back to 2, and the
                // next scroll asks for 3 again.
                if(page>1){
                    page--;
                }
            }
        });
        loadData(1);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // With fewer than 10 entries, scrolling never asks for another page.
                if(adapter.getCount()<10){
                    footer.setVisibility(View.GONE);
                }else {
                    // getCount() includes the header and any footer, so getCount() - 1 is the last
                    // row of the whole list, not of the adapter.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        loadDataMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    //开始自动翻页
    @Override
    protected void onResume() {
        super.onResume();
        scrollViewAdapter.start();
    }
    //关闭自动翻页
    @Override
    protected void onStop() {
        super.onStop();
        scrollViewAdapter.stop();
    }

    /***
     * 加载数据
     * @param page 页码
     */
    private void loadData(int page){
        // Every request shows the dialog, and both listener paths dismiss it.
        dialog.show();
        //请求数据
        brandListByTypeDataModel.loadData(BrandType.travel_health.getId() + "", SourceType.guangzhou_travel.getId(), page);
    }

    /***
     * 滚动到底部时加载更多
     */
    private void loadDataMore(){
        // With m_pageCount 3, pages 2 and 3 get requested on successive bottom scrolls. After
        // that, nothing further is loaded.
        if(page<m_pageCount) {
            footer.setVisibility(View.VISIBLE);
            // The footer is added once per request. Both update and error remove it, so it does
            // not pile up.
            mListView.addFooterView(footer);
            page ++;
            loadData(page);
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each shortcut passes a BrandType id under "brandCategoryID". Several ids lead to the
        // same category, for example shop_tec, shop_temai and shopping_speciality all use
        // travel_specialty.
        switch (v.getId()) {
            case R.id.bar_right_image://点击右上角加号，出现popwindow
                // The top-right image shows a popup instead of opening a list.
                UIHelp.showPop(this);
                break;
            case R.id.shopping_speciality://特产 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID", BrandType.travel_specialty.getId()));
                break;
            case R.id.shopping_dress://服装 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_costume.getId()));
                break;
            case R.id.shopping_travelgoods://日常用品 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_health.getId()));
                break;
            case R.id.shopping_equip://装备 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_equipment.getId()));
                break;
            case R.id.shopping_snacks://零食 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_food.getId()));
                break;
            case R.id.shop_tec://特产 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_specialty.getId()));
                break;
            case R.id.shop_xiefu://鞋服 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_costume.getId()));
                break;
            case R.id.shop_zhuangbei://装备 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_equipment.getId()));
                break;
            case R.id.shop_yongpin://用品 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_health.getId()));
                break;
            case R.id.shop_lingshi://零食 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_food.getId()));
                break;
            case R.id.shop_temai://特卖 跳转到商城列表
                startActivity(new Intent(this,ShoppingBrandListActivity.class).putExtra("brandCategoryID",BrandType.travel_specialty.getId()));
                break;
            default:
                break;

        }
    }
}
