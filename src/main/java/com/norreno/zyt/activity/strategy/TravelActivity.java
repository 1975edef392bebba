/*
 * Shows a pull-to-refresh list of travel notes. The list is first loaded unfiltered through
 * ShipListDataModel and, once a destination or theme is picked, page by page through
 * TripByConditionDataModel. The list view's tag records which source is active, "" for the
 * unfiltered list and "1" for the filtered one, and both refresh handlers branch on it. page,
 * m_pageCount, tyle and value are shared by the pick results, the refresh handlers and loadMore,
 * so each pick resets page to 1 before loading. Taps open the city or theme pickers for a result,
 * a note's detail screen, the writing screen, or a small shortcut menu.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.user.UserCenterTravelActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ShipListDataModel;
import com.norreno.zyt.datamodel.TripByConditionDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.ui.adapter.TravelAdapter;

import java.util.ArrayList;
import java.util.List;

//游记
public class TravelActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private TextView title, destination, theme;// 目的地主题游
	private ImageView right_image,write_image;
	private LocationApplication application;
	private LinearLayout linear_more, linear_shouye, linear_travel;// 更多中的快捷导航
	private PullToRefreshListView listView;
	private List<Travel> mDatas = new ArrayList<>();
	private TravelAdapter adapter;
	private ShipListDataModel shipListDataModel = (ShipListDataModel) DataModelFactory
			.getFactory(ShipListDataModel.class);
	private TripByConditionDataModel  tripByConditionDataModel = (TripByConditionDataModel) DataModelFactory
			.getFactory(TripByConditionDataModel.class);
	/**
	 * 1-based page of the filtered list last requested; raised by pull-up and lowered again when
	 * that load fails.
	 */
	private int page = 1;
	/**
	 * Page total reported by the last filtered load; it stays 0 until one succeeds, so pull-up
	 * loads nothing before then.
	 */
	private int m_pageCount = 0;
	private CmlUser mObjCmlUser;
	/**
	 * Filter kind sent with each filtered load: 1 when value is a city name, 2 when value is a
	 * theme id as text.
	 */
	private int tyle;
	private String value;
	private ProgressDialog dialog;
	/**
	 * Whether the shortcut menu linear_more is open; toggled by the right bar image and cleared
	 * after the linear_travel shortcut.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship);
		// The adapter must exist before initView, which attaches it to the list.
		adapter = new TravelAdapter(this, mDatas);
		initView();
	}

	private void initView() {
		application = (LocationApplication) getApplication();
		application.addActivity(this);
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		title = (TextView) findViewById(R.id.bar_title_text);
		right_image = (ImageView) findViewById(R.id.bar_right_image);
		destination = (TextView) findViewById(R.id.mudidi);
		listView = (PullToRefreshListView) findViewById(R.id.travel_list);
		linear_more = (LinearLayout) findViewById(R.id.linear_more);
		linear_shouye = (LinearLayout) findViewById(R.id.linear_shouye);
		linear_travel = (LinearLayout) findViewById(R.id.linear_travel);
		linear_shouye.setOnClickListener(listener);
		linear_travel.setOnClickListener(listener);
		write_image=(ImageView) findViewById(R.id.write_Image);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		theme = (TextView) findViewById(R.id.zhutiyou);
		title.setText("游记");
		right_image.setVisibility(View.VISIBLE);
		right_image.setImageResource(R.drawable.gengduo);
		right_image.setOnClickListener(listener);
		destination.setOnClickListener(listener);
		theme.setOnClickListener(listener);
		write_image.setOnClickListener(listener);
		
		// One dialog is shown for the first load; both data-model listeners dismiss it on success
		// and on error.
		if (dialog == null) {
			dialog = UIHelp.showDialog(mContext);
		}
		dialog.show();
		// Starts in unfiltered mode; the refresh handlers cast this tag to String, so it is set
		// before any refresh can happen.
		listView.setTag("");
		// Unfiltered results always replace the whole list, and their page count is ignored.
		shipListDataModel.setUpdateListener(new UpdateListener<List<Travel>>() {

			@Override
			public void update(List<Travel> data, Integer pageCount) {
				dialog.dismiss();
				listView.onRefreshComplete();
				adapter.update(data);
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				listView.onRefreshComplete();
			}
		}).loadData();

		tripByConditionDataModel
				.setUpdateListener(new UpdateListener<List<Travel>>() {
					@Override
					public void update(List<Travel> data, Integer pageCount) {
						m_pageCount = pageCount;
						dialog.dismiss();
						listView.onRefreshComplete();
						// Page 1 comes from a new pick or a pull-down and replaces the list; later
						// pages come from pull-up and are appended.
						if (page == 1) {
							adapter.update(data);
						} else {
							adapter.addData(data);
						}
					}

					@Override
					public void error(Exception er) {
						dialog.dismiss();
						// Rolls back the page raised by a failed pull-up, so the next pull-up asks
						// for the same page again; page 1 is never lowered.
						if (page > 1) {
							page--;
						}
						listView.onRefreshComplete();
					}
				});

	}

	/**
	 * Asks for 20 items of the current page using the filter in tyle and value; the reply reaches
	 * the listener set in initView.
	 */
	private void loadMore() {
		tripByConditionDataModel.loadData(tyle, value, page,
				20);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5 with result 2 is a city pick. Choosing 不限 drops back to the unfiltered list;
		// any other city sets tyle 1 and loads its first page.
		if (requestCode == 5 && resultCode == 2) {
			String cityName = data.getStringExtra("cityName");
			destination.setText(cityName);
			tyle = 1;
			value = cityName;
			listView.setTag("1");
			page = 1;
			if (cityName.equals("不限")) {
				listView.setTag("");
				shipListDataModel.loadData();
			} else {
				loadMore();
			}

		}
		// Request 4 with result 1 is a theme pick. An id of 0, which is also the default when the
		// extra is absent, drops back to the unfiltered list; otherwise tyle 2 sends the id as
		// text. Only one tyle and value pair is kept, so a theme pick replaces a city filter.
		if (requestCode == 4 && resultCode == 1) {
			String themes = data.getStringExtra("theme");
			Integer id = data.getIntExtra("id", 0);
			theme.setText(themes);
			tyle = 2;
			listView.setTag("1");
			page = 1;
			value = id.toString();
			if (id == 0) {
				listView.setTag("");
				shipListDataModel.loadData();
			} else {
				loadMore();
			}
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linear_shouye:
				application.exitActivity();
				break;
			case R.id.bar_right_image:
				if (!flag) {
					linear_more.setVisibility(View.VISIBLE);
					flag = true;
				} else {
					linear_more.setVisibility(View.GONE);
					flag = false;
				}

				break;
			case R.id.mudidi:
				Intent intent1 = new Intent(mContext, CityActivity.class);
				startActivityForResult(intent1, 5);
				break;
			case R.id.zhutiyou:
				Intent intent = new Intent(mContext, ThemeActivity.class);
				startActivityForResult(intent, 4);
				break;
			case R.id.write_Image:
				Intent intent2=new Intent(mContext,mDbUtil.getCmlUserFrist() == null ? LoginIndexActivity.class : WriteTravelActivity.class);
				startActivity(intent2);
				break;
			case R.id.linear_travel:
				Intent intents = null;
				// The login state is read on each tap, so a login made after this screen opened
				// is seen here.
				if (mDbUtil.getCmlUserFrist() == null) {
					intents = new Intent(mContext, LoginIndexActivity.class);
				} else {
					intents = new Intent(mContext,
							UserCenterTravelActivity.class);
				}
				startActivity(intents);
				linear_more.setVisibility(View.GONE);
				flag = false;
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the note's owner and id, which the detail screen uses to load it, plus the
		// current city and theme labels it shows as text.
		Travel travel = (Travel) parent.getItemAtPosition(position);
		Intent intent = new Intent(mContext, TravelDetailActivity.class);
		intent.putExtra("userNo", travel.getUserNo());
		intent.putExtra("id", travel.getId());
		intent.putExtra("city", destination.getText().toString());
		intent.putExtra("theme", theme.getText().toString());
		intent.putExtra("author", travel.getAuthor());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		// Pull-down always restarts at page 1 and reloads whichever source the tag marks as
		// active.
		if (((String) listView.getTag()).equals("1")) {
			loadMore();
		} else {
			shipListDataModel.loadData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with m_pageCount 3 and page 3, pull-up makes page 4, which is past the total,
		// so the spinner just stops and nothing is requested.
		page += 1;
		if (page > m_pageCount) {
			listView.onRefreshComplete();
		} else {
			if (((String) listView.getTag()).equals("1")) {
				loadMore();
			} else {
				// The unfiltered list has no further pages here, so pull-up only ends the spinner.
				listView.onRefreshComplete();
			}
		}
	}

}
