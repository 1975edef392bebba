/*
 * Shows the user's orders split into four tabs, each backed by its own fragment in one shared
 * container. On creation the four tab layouts are wired to onClick and the first tab's fragment is
 * opened. Each click first resets every tab label and indicator, then marks the tapped tab and
 * calls setSelect. setSelect builds one fragment transaction that hides every fragment created so
 * far and then adds or shows the chosen one, so at most one fragment is visible at a time.
 */
package com.norreno.zyt.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.norreno.zyt.BaseFragmentActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.fragment.HotelFragment;
import com.norreno.zyt.fragment.RouteFragment;
import com.norreno.zyt.fragment.ShopFragment;
import com.norreno.zyt.fragment.TicketsFragment;

/**
 * 订单
 * 
 */
public class UserCenterOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private CmlUser mObjCmlUser;

	/**
	 * Tab labels whose text colour switches between the highlight colour in onClick and the
	 * default colour in reset.
	 */
	private TextView shopNameView;
	private TextView hotelNameView;
	private TextView routeNameView;
	private TextView ticketsNameView;

	/**
	 * Indicators under each tab; only the selected one is made VISIBLE, and the rest are INVISIBLE
	 * so they keep their layout space.
	 */
	private View shopView;
	private View hotelView;
	private View routeView;
	private View ticketsView;
	
	/** 商城 */
    private Fragment shop;
    /** 酒店 */
    private Fragment hotel;
    /** 线路 */
    private Fragment route;
    /** 门票 */
    private Fragment tickets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_order);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("我的订单");
		mObjCmlUser=mDbUtil.getCmlUserFrist();
		shopNameView = (TextView) findViewById(R.id.shop_name);
		hotelNameView = (TextView) findViewById(R.id.hotel_name);
		routeNameView = (TextView) findViewById(R.id.route_name);
		ticketsNameView = (TextView) findViewById(R.id.tickets_name);
		shopView = findViewById(R.id.shop_view);
		hotelView = findViewById(R.id.hotel_view);
		routeView = findViewById(R.id.route_view);
		ticketsView = findViewById(R.id.tickets_view);
		findViewById(R.id.shop_layout).setOnClickListener(this);
		findViewById(R.id.hotel_layout).setOnClickListener(this);
		findViewById(R.id.route_layout).setOnClickListener(this);
		findViewById(R.id.tickets_layout).setOnClickListener(this);
		// Opens the first tab's fragment on start. reset is not called here, so the labels and
		// indicators keep the look set in the layout until the first click.
		setSelect(0);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void onClick(View v) {
		// Clearing all four tabs first means each case only has to mark its own tab; an id that
		// matches no case leaves every tab cleared and keeps the current fragment.
		reset();
		switch (v.getId()) {
		case R.id.shop_layout:// 商城
			setSelect(0);
			shopNameView.setTextColor(Color.parseColor("#FF5450"));
			shopView.setVisibility(View.VISIBLE);
			break;
		case R.id.hotel_layout:// 酒店
			setSelect(1);
			hotelNameView.setTextColor(Color.parseColor("#FF5450"));
			hotelView.setVisibility(View.VISIBLE);
			break;
		case R.id.route_layout:// 线路
			setSelect(2);
			routeNameView.setTextColor(Color.parseColor("#FF5450"));
			routeView.setVisibility(View.VISIBLE);
			break;
		case R.id.tickets_layout:// 门票
			setSelect(3);
			ticketsNameView.setTextColor(Color.parseColor("#FF5450"));
			ticketsView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Indices 0 to 3 map to the tabs in the same order as onClick, and any other value hides all
	 * fragments and shows none. Fragments are created lazily: the first selection adds a new
	 * instance to the center_order container, and later selections only show it again, so a hidden
	 * tab keeps its fragment.
	 */
	private void setSelect(int i) {
		FragmentManager fm = getSupportFragmentManager();
		// 开启事务
		FragmentTransaction transaction = fm.beginTransaction();
		// 隐藏所有Fragment
		hideFragment(transaction);

		switch (i) {
		case 0:
			if (shop == null) {
				shop = new ShopFragment();
				transaction.add(R.id.center_order, shop);
			} else {
				transaction.show(shop);
			}
			break;
		case 1:
			if (hotel == null) {
				hotel = new HotelFragment();
				transaction.add(R.id.center_order, hotel);
			} else {
				transaction.show(hotel);
			}
			break;
		case 2:
			if (route == null) {
				route = new RouteFragment();
				transaction.add(R.id.center_order, route);
			} else {
				transaction.show(route);
			}
			break;
		case 3:
			if (tickets == null) {
				tickets = new TicketsFragment();
				transaction.add(R.id.center_order, tickets);
			} else {
				transaction.show(tickets);
			}
			break;

		}
		// A single commit applies the hides and the add or show together as one transaction.
		transaction.commit();
	}

	// 将所有的Fragment都置为隐藏状态。
	private void hideFragment(FragmentTransaction transaction) {
		// A null field is a tab not opened yet, so there is no fragment to hide.
		if (shop != null) {
			transaction.hide(shop);
		}
		if (hotel != null) {
			transaction.hide(hotel);
		}
		if (route != null) {
			transaction.hide(route);
		}
		if (tickets != null) {
			transaction.hide(tickets);
		}
	}

	/**
	 * Returns every tab to its unselected look; onClick relies on this before it highlights one
	 * tab.
	 */
	private void reset() {
		shopNameView.setTextColor(Color.parseColor("#333333"));
		hotelNameView.setTextColor(Color.parseColor("#333333"));
		routeNameView.setTextColor(Color.parseColor("#333333"));
		ticketsNameView.setTextColor(Color.parseColor("#333333"));
		shopView.setVisibility(View.INVISIBLE);
		hotelView.setVisibility(View.INVISIBLE);
		routeView.setVisibility(View.INVISIBLE);
		ticketsView.setVisibility(View.INVISIBLE);
	}
}
