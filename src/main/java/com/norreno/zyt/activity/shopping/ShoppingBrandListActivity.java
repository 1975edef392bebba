/*
 * Shows a paged list of brands for the category id passed in the intent. Page 1 loads on open.
 * Each later page loads when scrolling stops with the last row visible. The fields page and
 * m_pageCount are shared: loadDataMore advances page, and the update listener stores the page
 * count and chooses between replacing and appending rows. A footer view stays on the list while a
 * later page is loading. The tool icon in the bar opens the shop popup for logged-in users.
 */
package com.norreno.zyt.activity.shopping;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.SourceType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.BrandListByTypeDataModel;
import com.norreno.zyt.entity.Brand;
import com.norreno.zyt.ui.adapter.BrandListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingBrandListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent key for the brand category. If the extra is missing, brandType defaults to 0.
	 */
	public static final String PARAM_BRAND_CATEGORY_ID="brandCategoryID";
	/**
	 * Source type id sent with every page request.
	 */
	private int isTourismBureauData = SourceType.zyt_travel.getId();
	private ProgressDialog dialog;
	// 布局
	private ListView mListView;
	private View footer;
	private BrandListAdapter adapter;
	// 页-页码
	private int page = 1;
	// 页-总页码
	private int m_pageCount = 0;
	private BrandListByTypeDataModel brandListByTypeDataModel= DataModelFactory.getFactory(BrandListByTypeDataModel.class);
	private int  brandType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the hotel layout and its list id hotel_listview.
		setContentView(R.layout.activity_hotel);
		// 将当前的activity加入到集合中，可以一次性销毁所有的activity
		LocationApplication.getInstance().addActivity(this);
		brandType=getIntent().getIntExtra(PARAM_BRAND_CATEGORY_ID,0);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("旅行饰品");
		ImageView rightImg = (ImageView) findViewById(R.id.bar_right_image);
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageResource(R.drawable.gongju);
		rightImg.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.hotel_listview);
		footer = View.inflate(this, R.layout.footer_add, null);
		// The adapter starts empty and is filled by the update listener.
		adapter = new BrandListAdapter(this, new ArrayList<Brand>());
		mListView.setAdapter(adapter);
		// 加载数据
		dialog = UIHelp.showDialog(this);
		dialog.show();
		brandListByTypeDataModel.setUpdateListener(new UpdateListener<List<Brand>>() {
			@Override
			public void update(List<Brand> data, Integer pageCount) {
				// Stores the total page count from each response. Until the first response,
				// m_pageCount is 0, so loadDataMore cannot fire.
				m_pageCount=pageCount;
				dialog.dismiss();
				// The footer is removed on success and on error, so it only stays up while a
				// request is pending.
				mListView.removeFooterView(footer);
				// Page 1 replaces the rows, and any later page appends to them.
				if (page <= 1) {
					adapter.update(data);
				} else {
					adapter.addData(data);
				}
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				mListView.removeFooterView(footer);
				// Steps back the page that loadDataMore advanced, so the next scroll to the bottom
				// asks for the same page again. Page 1 is never stepped below 1.
				if (page > 1) {
					page -= 1;
				}
				UIHelp.toastMessage("暂无数据");
			}
		});
		loadData(1);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// 滚动的状态，刚开始滑，停止。。。
				if (adapter.getCount() < 10) {
					// With fewer than 10 rows, the footer is taken off and no further page is
					// requested.
					mListView.removeFooterView(footer);
				} else {
					// absListView.getCount includes header and footer views, so this matches when
					// the last list child is visible and scrolling has stopped.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
						loadDataMore();
					}
				}

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滚动的过程

			}
		});
	}

	// 加载数据
	private void loadData(int pageIndex) {
		dialog.show();
		// Sends the brand type as a string, the source type and the 1-based page index.
		brandListByTypeDataModel.loadData(brandType + "", isTourismBureauData, pageIndex);
	}

	// 加载更多
	private void loadDataMore() {
		// The page is advanced before the request. With m_pageCount 3, pages 2 and 3 are
		// requested, then nothing. An error steps the page back.
		if (page < m_pageCount) {
			// The footer is added before the request and removed by the listener on either
			// outcome.
			mListView.addFooterView(footer);
			page += 1;
			loadData(page);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the bar tool icon is handled here. Users who are not logged in are sent to login
		// with a toast.
		switch (v.getId()) {
		case R.id.bar_right_image:
			if (!isLogin()) {
				goToNext(LoginIndexActivity.class);
				UIHelp.toastMessage("请登录");
				return;
			} else {
				UIHelp.showShopPop(this);
			}
			break;
		default:
			break;
		}
	}
}
