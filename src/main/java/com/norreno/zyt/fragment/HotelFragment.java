/*
 * Lists the hotel orders of the first user stored by DBUtil, ten per page, in a LoadListView, with
 * a popup that filters them by order status. onActivityCreated runs initView, which sets the date
 * labels, wires the adapter and the data model's callback, then requests page 1. Scrolling to the
 * end calls onLoad, which raises page and requests the next one until m_pageCount is reached. The
 * callback keeps every loaded order in mData, while the adapter shows either all of them or only
 * those matching mStatus.
 */
package com.norreno.zyt.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.user.UserCenterHotelDetailActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.HotelOrderListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.HotelOder;
import com.norreno.zyt.ui.adapter.HotelOderAdapter;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.LoadListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店订单
 * 
 */
public class HotelFragment extends Fragment implements View.OnClickListener,LoadListView.ILoadListener{

	private LoadListView hotelListView;
	private TextView orderAllView;
	private PopupWindow popWnd;
	private HotelOderAdapter adapter;
	private List<HotelOder> mData = new ArrayList<HotelOder>();
	private List<HotelOder> mDataTwo = new ArrayList<HotelOder>();
	// Status chosen in the filter popup, or -1 when all orders are shown.
	private int mStatus = -1;
	private CmlUser mObjCmlUser;
	
	private int page  = 1;
	private int m_pageCount = 0;
	/**
	 * Model obtained from DataModelFactory by class; initView sets its callback before the first
	 * loadData call.
	 */
	private HotelOrderListDataModel hotelOrderListDataModel = (HotelOrderListDataModel)DataModelFactory.getFactory(HotelOrderListDataModel.class);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hotel, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		DBUtil mDbUtil = DBUtil.getInstance(getActivity());
		// loadData reads the user number from this object, so it must be non-null before the first
		// request.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		hotelListView = (LoadListView)getActivity().findViewById(R.id.hotel_list);
		orderAllView = (TextView)getView().findViewById(R.id.order_all);
		TextView startTimeView = (TextView)getActivity().findViewById(R.id.hotel_starttime);
		TextView endTimeView = (TextView)getActivity().findViewById(R.id.hotel_endtime);
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1; the start label shows the first day of the
		// current month and the end label today, each keeping only the text before the first tab.
		String dateStart = StringUtil.getNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, 1);
		startTimeView.setText(dateStart.split("\t")[0]);
		String dateEnd = StringUtil.getNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
		endTimeView.setText(dateEnd.split("\t")[0]);
		getActivity().findViewById(R.id.order_all_hotel_layout).setOnClickListener(this);
		adapter = new HotelOderAdapter(getActivity());
		hotelListView.setInterface(this);
		hotelListView.loadComplete();
		hotelListView.setAdapter(adapter);
		hotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it = new Intent(getActivity(),UserCenterHotelDetailActivity.class);
				// The row is passed under the key "class"; the cast throws ClassCastException if
				// the item is not Serializable.
				it.putExtra("class", (Serializable)adapter.getItem(position));
				startActivity(it);
			}
		});
		hotelOrderListDataModel.setCallList(new UpdateListener<List<HotelOder>>(){

			@Override
			public void update(List<HotelOder> data, Integer pageCount) {
				hotelListView.loadComplete();
				// Later pages are appended after the current filter is applied: with mStatus 9, a
				// page holding statuses 0, 9 and 5 adds only the status-9 order, while mData still
				// gets all three.
				if (page > 1) {
					List<HotelOder> shown = new ArrayList<HotelOder>();
					for (HotelOder o : data) {
						if (mStatus < 0 || o.getOrderStatus() == mStatus) shown.add(o);
					}
					adapter.addData(shown);
				} else {
					adapter.update(data);
				}
				// mData keeps every loaded page apart from the adapter's rows, which a filter replaces.
				if (page == 1) mData.clear();
				mData.addAll(data);
				m_pageCount = pageCount;
			}

			@Override
			public void error(Exception er) {
				hotelListView.loadComplete();
				// Undoes the increment made in onLoad so the next scroll asks for the same page
				// again; page never drops below 1.
				if (page > 1) page--;
				UIHelp.toastMessage("抱歉,没有数据！");
			}
			
		});
		loadData();
	}
	
	void loadData(){
		// Page size 10; the reply arrives through the UpdateListener set in initView, not as a
		// return value.
		hotelOrderListDataModel.loadData(mObjCmlUser.getUserNo(), page, 10);
	}
	
	
	/**
	 * PopupMenu显示
	 * @param v
	 */
	private void showPop(View v,int num, final View view){
		View popWindow = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order_type_hotel, null);
		popWnd  = new PopupWindow(popWindow, -1, -1);
		popWindow.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				// Resetting mStatus to -1 makes later pages append unfiltered, and mData is shown
				// whole.
				mStatus = -1;
				adapter.update(mData);
			}
		});
		popWindow.findViewById(R.id.two).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				// Rebuilds mDataTwo from every loaded order whose status is 0; mStatus 0 also
				// makes later pages keep only such orders.
				mStatus = 0;
				mDataTwo.clear();
				for(int i= 0 ;i<mData.size();i++){
					if(mData.get(i).getOrderStatus()==0){
						mDataTwo.add(mData.get(i));
					}
				}
				adapter.update(mDataTwo);
			}
		});
		popWindow.findViewById(R.id.thr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				mStatus = 9;
				mDataTwo.clear();
				for(int i= 0 ;i<mData.size();i++){
					if(mData.get(i).getOrderStatus()==9){
						mDataTwo.add(mData.get(i));
					}
				}
				adapter.update(mDataTwo);
			}
		});
		popWindow.findViewById(R.id.four).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				mStatus = 5;
				mDataTwo.clear();
				for(int i= 0 ;i<mData.size();i++){
					if(mData.get(i).getOrderStatus()==5){
						mDataTwo.add(mData.get(i));
					}
				}
				adapter.update(mDataTwo);
			}
		});
		popWindow.findViewById(R.id.channelpopupLin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
			}
		});

		popWnd.setFocusable(true);
		popWnd.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup; older
		// platform versions do not dismiss a PopupWindow that has none.
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		popWnd.showAsDropDown(v, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_all_hotel_layout:
			showPop(orderAllView, 0, orderAllView);
			break;
		}
	}

	@Override
	public void onLoad() {
		// With m_pageCount 3, a scroll on page 3 only ends the loading state; before the first
		// reply m_pageCount is 0, so no further page is requested.
		if (page >= m_pageCount) {
			hotelListView.loadComplete();
		} else {
			page++;
			loadData();
		}
	}
	
}
