/*
 * Shows a paged list of scenic spots under a header with theme, keyword search and destination
 * entries, and re-sorts the whole list by distance each time a page arrives. initView wires the
 * header, adapter and a private ScenicRecommendDataModel, then asks it for page 1. Its update
 * callback appends each page to mData, sorts everything with reSort and hands the list to the
 * adapter. When scrolling settles on the last row, loadDataMore runs; it uses the footer view both
 * as a loading marker and as a guard against a second request while one is pending. pageNumber and
 * pageCount are shared between the callbacks and the scroll logic.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ScenicRecommendDataModel;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.ui.adapter.ScenicListAdapter;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 景点一级页面
 */
public class ScenicActivity extends BaseActivity implements View.OnClickListener {

    private ListView scenicListView;
    /**
     * Backing list shared with the adapter; it holds every loaded page and is only ever cleared
     * and refilled, never reassigned, so reSort reorders it in place.
     */
    private List<Scene> mData = new ArrayList<>();
    private ScenicListAdapter scenicListAdapter;

    private TextView themeView;// 主题
    private EditText searchMsgView;// 搜索关键字
    private View footer;// 查看更多

    private int pageNumber = 1;// 当前页
    private int pageSize = 10;// 每页显示内容
    /**
     * Total page count from the last successful load; it stays 0 until the first page arrives, so
     * loadDataMore asks for nothing before then.
     */
    private int pageCount = 0;

    // 自己的实例：共用工厂里的那个会换掉 TravelActivity 的监听，返回后它的下一页就送到这里
    private ScenicRecommendDataModel scenicRecommendDataModel = new ScenicRecommendDataModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic);
        LocationApplication.getInstance().addActivity(this);
        scenicListAdapter = new ScenicListAdapter(this, mData);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("景点");
        findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
        findViewById(R.id.bar_right_image).setOnClickListener(this);
        scenicListView = (ListView) findViewById(R.id.scenic_listview);
        View headView = View.inflate(ScenicActivity.this, R.layout.header_hotel_two, null);
        footer = View.inflate(ScenicActivity.this, R.layout.footer_add, null);
        themeView = ((TextView) headView.findViewById(R.id.scenic_theme));
        searchMsgView = (EditText) headView.findViewById(R.id.hotel_searchmsg);
        themeView.setOnClickListener(this);
        headView.findViewById(R.id.scenic_search).setOnClickListener(this);
        headView.findViewById(R.id.scenic_destination).setOnClickListener(this);
        scenicListView.addHeaderView(headView);
        scenicListView.setAdapter(scenicListAdapter);
        // The header is handed to scrollViewAdapter under a fixed tag; its start and stop calls
        // follow onResume and onStop.
        scrollViewAdapter.init(headView, "ScenicIndexActivity");


        // One dialog serves every load; both callbacks dismiss it, and Dialog.dismiss on an
        // already closed dialog does nothing.
        final ProgressDialog dialog = UIHelp.showDialog(this);

        scenicRecommendDataModel.setUpdateListener(new UpdateListener<List<Scene>>() {
            @Override
            public void update(List<Scene> data, Integer integer) {

                // integer is the total page count, refreshed with every page so that loadDataMore
                // stops once pageNumber reaches it.
                pageCount = integer;
                dialog.dismiss();
                scenicListView.removeFooterView(footer);
                // Only the first page replaces the list; later pages append. E.g. pageNumber 2
                // with 10 rows shown gives 20 rows, sorted together, so new rows can land above
                // old ones.
                if (pageNumber <= 1) {
                    mData.clear();
                }
                mData.addAll(data);
                reSort();
                scenicListAdapter.update(mData);

            }

            @Override
            public void error(Exception e) {
                dialog.dismiss();
                // On failure pageNumber steps back, so the next scroll asks for the failed page again.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                scenicListView.removeFooterView(footer);
            }
        }).loadData(pageNumber, pageSize);

        scenicListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fewer rows than one full page (pageSize 10) means scrolling never asks for more;
                // the footer is only cleared.
                if (mData.size() < 10) {
                    scenicListView.removeFooterView(footer);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // getCount counts the header and any footer too, so this passes when the last
                    // list child is on screen once scrolling stops.
                    loadDataMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollViewAdapter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_right_image:
                UIHelp.showPop(ScenicActivity.this);
                break;
            case R.id.hotel_search:
                startActivity(new Intent(this, ScenicSearchActivity.class));
                break;
            case R.id.scenic_search:
                // An empty keyword only shows a hint; otherwise the raw text goes to the search
                // screen as the smsg extra.
                if (TextUtils.isEmpty(searchMsgView.getText().toString())) {
                    UIHelp.toastMessage("请输入景点名称");
                } else {
                    startActivity(new Intent(this, ScenicSearchActivity.class).putExtra("smsg", searchMsgView.getText().toString()));
                }
                break;
            case R.id.scenic_theme:
                // The current theme text is sent as name, with request code 0 for the result.
                startActivityForResult(new Intent(this, ScenicThemeActivity.class).putExtra("name", themeView.getText().toString()), 0);
                break;
            case R.id.scenic_destination:
                startActivity(new Intent(this, ScenicDestinationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 按距离排序
     */
    private void reSort() {

        // toArray fills this exactly sized array and returns it, so the sort works on arrays and
        // the sorted order is then written back into mData.
        Scene[] arrays = new Scene[mData.size()];
        Arrays.sort(mData.toArray(arrays), new Comparator<Scene>() {
            @Override
            public int compare(Scene lhs, Scene rhs) {

                // Missing or unparsable coordinates fall back to 0.0 before getDistanceNum turns
                // them into a sort key.
                double lsh_pos = getDistanceNum(StringUtil.parseDouble(lhs.getLatitude(), 0.0), StringUtil.parseDouble(lhs.getLongitude(), 0.0));
                double rhs_pos = getDistanceNum(StringUtil.parseDouble(rhs.getLatitude(), 0.0), StringUtil.parseDouble(rhs.getLongitude(), 0.0));
                // Ascending by that key: keys 3.2 and 1.5 give 1, so the first scene moves after
                // the second; equal keys give 0, and the stable object sort keeps their earlier
                // order.
                return (lsh_pos - rhs_pos) > 0 ? 1 : ((lsh_pos == rhs_pos) ? 0 : -1);
            }
        });

        mData.clear();
        mData.addAll(Arrays.asList(arrays));
    }

    /**
     * 加载更多
     *
     */
    private void loadDataMore() {

        // The footer doubles as an in-flight flag, so no second request starts while it is
        // attached. E.g. pageCount 3, pageNumber 1: footer added, pageNumber becomes 2, page 2
        // requested; at pageNumber 3 nothing happens.
        if (pageNumber < pageCount && scenicListView.getFooterViewsCount() == 0) {
            scenicListView.addFooterView(footer);
            // pageNumber is raised before the request so the update callback sees a value above 1
            // and appends; the error callback rolls it back.
            pageNumber += 1;
            scenicRecommendDataModel.loadData(pageNumber, pageSize);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        scrollViewAdapter.stop();
    }
}
