/*
 * Lists the commodities of one category, with paging and client-side sorting. onCreate reads the
 * category id and name from the Intent, and initView registers a listener on the commodity data
 * model before requesting page 1 of pageSize items. Each update records the page count and clears
 * both lists when pageNumber is 1 or less. It then appends the page to mData, the sortable copy,
 * and to mDataTwo, which keeps arrival order, and reapplies the checked sort button. When an idle
 * scroll stops on the last row, loadDataMore shows the footer and requests the next page while
 * pageNumber is below m_pageCount; error moves pageNumber back so that page can be asked for
 * again.
 */
package com.norreno.zyt.activity.shopping;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.CommodityListDataModel;
import com.norreno.zyt.entity.Commodity;
import com.norreno.zyt.ui.adapter.CommodityListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
  *商品列表
 */
public class ShoppingListActivity extends BaseActivity implements View.OnClickListener{

    /**商品列表控件*/
    private  ListView mListView;
    /**数据适配器*/
    private CommodityListAdapter adapter;
    /**类别ID*/
    private int id;
    /**类别名称*/
    private String name;
    /**当前页数*/
    private int pageNumber =1;
    /**当前页数的个数*/
    private int  pageSize=10;
    /**页数*/
    private int m_pageCount=0;
    /**Footer*/
    private View footer;
    /**数据源*/
    private List<Commodity> mData=new ArrayList<>();
    /**
     * Keeps items in the order they were loaded, because the sorts rearrange mData in place;
     * updateDefault shows this list.
     */
    private List<Commodity> mDataTwo=new ArrayList<>();
    /**商品列表数据模型*/
    private CommodityListDataModel commodityListDataModel= (CommodityListDataModel) DataModelFactory.getFactory(CommodityListDataModel.class);
    /**进度条*/
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shoppinglist);
        LocationApplication.getInstance().addActivity(this);
        // Defaults to 0 when the Intent has no "id" extra.
        id=getIntent().getIntExtra("id",0);
        name=getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        TextView tv=(TextView)findViewById(R.id.bar_title_text);
        tv.setText(name);

        ImageView image=(ImageView)findViewById(R.id.bar_right_image);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.gongju);
        image.setOnClickListener(this);

        mListView=(ListView)findViewById(R.id.shopping_listview);
        //排序控件
        RadioGroup gruopView=(RadioGroup)findViewById(R.id.shopping_group);

        footer=View.inflate(this,R.layout.footer_add,null);
        // The adapter starts on mData, and later update calls pass it either mData or mDataTwo.
        adapter=new CommodityListAdapter(this,mData);
        mListView.setAdapter(adapter);
        // Created once and reused: loadData shows it, and both update and error dismiss it.
        dialog = UIHelp.showDialog(this);
        commodityListDataModel.setUpdateListener(new UpdateListener<List<Commodity>>() {
            @Override
            public void update(List<Commodity> data, Integer pageCount) {
                // Stored for loadDataMore, which stops asking for pages once pageNumber reaches
                // this count.
                m_pageCount = pageCount;
                dialog.dismiss();
                //删除页脚控件
                mListView.removeFooterView(footer);
                // pageNumber is still 1 for the first page, so a fresh load replaces the lists;
                // later pages (2, 3, ...) append to the earlier items.
                if (pageNumber <= 1) {
                    mData.clear();
                    mDataTwo.clear();
                }
                mData.addAll(data);
                mDataTwo.addAll(data);
                // Re-sorting after each page places newly appended items into the chosen order, so
                // a second page under the price sort is merged into sorted positions.
                updateSort(gruopView.getCheckedRadioButtonId());
            }

            @Override
            public void error(Exception er) {
                // Undoes the increment from loadDataMore so the same page is requested on the next
                // scroll; page 1 stays at 1.
                if (pageNumber > 1) {
                    --pageNumber;
                }
                dialog.dismiss();
                mListView.removeFooterView(footer);
                UIHelp.toastMessage("暂无数据");
            }
        });
        // Matches the initial pageNumber of 1, so the first update clears the lists.
        loadData(1);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The check is on the total loaded items, and 10 matches the default pageSize:
                // with fewer than one full page, no further page is requested.
                if(mData.size()<10){
                    mListView.removeFooterView(footer);
                }else{
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Paging starts only when the scroll settles with the final row of the
                        // list on screen.
                        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                            loadDataMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        gruopView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateSort(i);
            }
        });
        mListView.setOnItemClickListener(listener);
    }

    /** Shows the list in the order of the checked sort button. */
    private void updateSort(int checkedId) {
        // Any other id, such as -1 when no button is checked, leaves the adapter unchanged.
        switch (checkedId) {
            case R.id.shopping_normal:
                updateDefault();
                break;
            case R.id.shopping_price:
                updatePrice();
                break;
            case R.id.shopping_num:
                updateSellQty();
                break;
            case R.id.shopping_new:
                updateTime();
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData(int p) {
        dialog.show();
        // The category id is sent as a string, and p is the 1-based page number.
        commodityListDataModel.loadData(id+"", null, p, pageSize);

    }
    /**
     * 加载数据更多
     */
    private void loadDataMore() {
        // With m_pageCount 3, scrolling requests pages 2 and 3 and then stops; the footer added
        // here is removed by update or error.
        if (pageNumber < m_pageCount) {
            mListView.addFooterView(footer);
            ++pageNumber;
            loadData(pageNumber);
        }
    }

    public void updatePrice(){
        if(mData.size()!=0){
            // Sorts mData in place, ascending by getPriceMeili; mDataTwo is untouched.
            Collections.sort(mData, new Comparator<Commodity>() {
                @Override
                public int compare(Commodity lhs, Commodity rhs) {
                    return lhs.getPriceMeili().compareTo(rhs.getPriceMeili());
                }
            });
        }
        adapter.update(mData);
    }
    public void updateSellQty(){
        if(mData.size()!=0){
            Collections.sort(mData, new Comparator<Commodity>() {
                @Override
                public int compare(Commodity lhs, Commodity rhs) {
                    // Ascending by sell quantity through subtraction, e.g. 5 against 12 gives -7,
                    // so 5 comes first.
                    return lhs.getSellQty()-rhs.getSellQty();
                }
            });
        }
        adapter.update(mData);
    }
    public void updateTime(){
        if(mData.size()!=0){
            Collections.sort(mData, new Comparator<Commodity>() {
                @Override
                public int compare(Commodity lhs, Commodity rhs) {
                    // Sorts ascending by createTime, oldest first. Items with no createTime
                    // come last.
                    if(lhs.getCreateTime()!=null&&rhs.getCreateTime()!=null){
                        return lhs.getCreateTime().compareTo(rhs.getCreateTime());
                    }
                    // lhs with a time returns -1 and goes first, rhs with a time returns 1, and
                    // two missing times return 0.
                    return lhs.getCreateTime()!=null?-1:(rhs.getCreateTime()!=null?1:0);
                }
            });
        }
        adapter.update(mData);
    }
    public void updateDefault(){
        // Shows arrival order; mData keeps its last sorted order, so picking a sort again re-sorts
        // it.
        adapter.update(mDataTwo);
    }
    /**
     * 点击事件
     */
    private AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
           // Reads the item through the adapter rather than mData, then passes its id as the "id"
           // extra to the detail screen.
           Commodity com=(Commodity)adapter.getItem(i);
            Intent intent=new Intent(ShoppingListActivity.this,ShoppingDetailActivity.class);
            intent.putExtra("id",com.getId());
            startActivity(intent);
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_right_image:
                // The tools popup opens only for logged-in users; everyone else gets a login
                // prompt.
                if(!isLogin()){
                    UIHelp.toastMessage("请登录");
                    return;
                }
                UIHelp.showShopPop(this);
                break;
        }
    }
}
