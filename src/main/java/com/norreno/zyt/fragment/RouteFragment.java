/*
 * Pages through the route orders of the first user stored by DBUtil, ten at a time, in a
 * LoadListView, and filters them by status through a popup. onActivityCreated calls initView,
 * which fills the month-to-today date labels, registers the data model's callback, wires the list
 * and adapter, then asks for page 1. onLoad requests further pages while page is below
 * m_pageCount. Every reply is added to mData in full, and the filter options rebuild the adapter's
 * rows from mData, so a filter never needs a new request.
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
import com.norreno.zyt.activity.user.UserCenterRouteDetailActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.RouteOrderListDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.RouteOrderTwo;
import com.norreno.zyt.ui.adapter.RouteOrderAdapter;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.LoadListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 线路订单
 * 
 */
public class RouteFragment extends Fragment implements View.OnClickListener,LoadListView.ILoadListener {

	private LoadListView routeList;
	private TextView orderAllView;
	private RouteOrderAdapter adapter;
	private List<RouteOrderTwo> mData = new ArrayList<RouteOrderTwo>();
	private List<RouteOrderTwo> mDataTwo = new ArrayList<RouteOrderTwo>();
	// Status picked in the filter popup, or -1 when all orders are shown.
	private int mFilterStatus = -1;
	private CmlUser mObjCmlUser;
	
	private int page  = 1;
	private int m_pageCount = 0;
	/**
	 * Instance comes from DataModelFactory by class; its callback is set in initView before
	 * loadData first runs.
	 */
	private RouteOrderListDataModel routeOrderListDataModel = (RouteOrderListDataModel)DataModelFactory.getFactory(RouteOrderListDataModel.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_route, container,false);
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		DBUtil mDbUtil = DBUtil.getInstance(getActivity());
		// getUserNo is called on this object for every request, so the stored user must exist
		// before initView runs.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		routeList = (LoadListView)getActivity().findViewById(R.id.route_list);
		orderAllView = (TextView)getView().findViewById(R.id.order_all);
		TextView startTimeView = (TextView)getActivity().findViewById(R.id.route_starttime);
		TextView endTimeView = (TextView)getActivity().findViewById(R.id.route_endtime);
		Calendar calendar = Calendar.getInstance();
		// The +1 turns the zero-based Calendar.MONTH into 1 to 12; only the part before the first
		// tab of each formatted date is shown.
		String dateStart = StringUtil.getNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, 1);
		startTimeView.setText(dateStart.split("\t")[0]);
		String dateEnd = StringUtil.getNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
		endTimeView.setText(dateEnd.split("\t")[0]);
		getActivity().findViewById(R.id.order_all_route_layout).setOnClickListener(this);
		adapter = new RouteOrderAdapter(getActivity());
		
		routeOrderListDataModel.setCallList(new UpdateListener<List<RouteOrderTwo>>(){

			@Override
			public void update(List<RouteOrderTwo> data, Integer pageCount) {
				routeList.loadComplete();
				// Appended pages follow the active filter: with mFilterStatus 6, a page with
				// statuses 6, 5 and 6 adds two rows, though mData receives all three.
				if (page > 1) {
					List<RouteOrderTwo> rows = new ArrayList<RouteOrderTwo>();
					for (RouteOrderTwo o : data) {
						if (mFilterStatus < 0 || o.getStatus() == mFilterStatus) rows.add(o);
					}
					adapter.addData(rows);
				} else {
					// The first page replaces the rows with the unfiltered result.
					adapter.update(data);
				}
				// mData keeps every loaded page apart from the adapter's rows, which a filter replaces.
				if (page == 1) mData.clear();
				mData.addAll(data);
				m_pageCount = pageCount;
			}

			@Override
			public void error(Exception er) {
				routeList.loadComplete();
				// Restores the page that onLoad advanced, so scrolling again retries it; page 1 is
				// left as is.
				if (page > 1) page--;
				UIHelp.toastMessage("抱歉,没有数据！");
			}
			
		});
		routeList.setInterface(this);
		routeList.loadComplete();
		routeList.setAdapter(adapter);
		routeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent it = new Intent(getActivity(),UserCenterRouteDetailActivity.class);
				// The row goes under the key "class"; the cast throws ClassCastException unless
				// the item is Serializable.
				it.putExtra("class", (Serializable)adapter.getItem(position));
				startActivity(it);
			}

		}); 
		loadData();
	}

	
	void loadData(){
		// Asks for ten orders of the current page; results come back through the callback
		// registered in initView.
		routeOrderListDataModel.loadData(mObjCmlUser.getUserNo(), page, 10);
	}
	
	private void showPop(View v,int num, final View view) {
		View popWindow = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order_type_route, null);
		// Each call builds a new popup, held in a final local so the option listeners can dismiss
		// it.
		final PopupWindow popWnd = new PopupWindow(popWindow, -1, -1);
		popWindow.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				// mFilterStatus -1 lets later pages append every order, and the full mData is
				// shown.
				mFilterStatus = -1;
				adapter.update(mData);
			}
		});
		popWindow.findViewById(R.id.two).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				// Keeps only loaded orders with status 6 in mDataTwo; later pages are then
				// filtered to status 6 too.
				mFilterStatus = 6;
				mDataTwo.clear();
				for(int i= 0 ;i<mData.size();i++){
					if(mData.get(i).getStatus()==6){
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
				// Same filtering for status 9.
				mFilterStatus = 9;
				mDataTwo.clear();
				for(int i= 0 ;i<mData.size();i++){
					if(mData.get(i).getStatus()==9){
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
				// Same filtering for status 5.
				mFilterStatus = 5;
				mDataTwo.clear();
				for(int i= 0 ;i<mData.size();i++){
					if(mData.get(i).getStatus()==5){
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
		// With a background set, outside touches can close the popup; older platform versions
		// ignore them on a PopupWindow without one.
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		popWnd.showAsDropDown(v, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_all_route_layout:
			showPop(orderAllView, 0, orderAllView);
			break;
		}
	}



	@Override
	public void onLoad() {
		// Stops once page reaches m_pageCount: with 2 pages, a scroll on page 2 only ends loading;
		// until the first reply m_pageCount is 0, so nothing more is requested.
		if (page >= m_pageCount) {
			routeList.loadComplete();
		} else {
			page++;
			loadData();
		}
	}
	

}
