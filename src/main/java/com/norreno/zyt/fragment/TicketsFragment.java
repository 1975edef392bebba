/*
 * Shows the signed-in user's ticket orders in a LoadListView that requests ten rows per page and
 * asks for the next page through onLoad. Page 1 is reloaded every time the fragment resumes. The
 * data model's callback keeps mData as every loaded row and decides what the adapter shows: page 1
 * replaces it, and later pages are appended or, while a filter is active, the filtered list is
 * rebuilt. A popup from the order-type row filters by status into mDataTwo and records the code in
 * mFilterStatus, so later pages keep the same filter. Tapping a row opens its detail screen with
 * the adapter's item as a Serializable extra.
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
import com.norreno.zyt.activity.user.UserCenterTicketDetailActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.SceneOrderListDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.TicketsOrder;
import com.norreno.zyt.ui.adapter.TicketsOrderAdapter;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.LoadListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TicketsFragment extends Fragment implements View.OnClickListener,LoadListView.ILoadListener{

	private LoadListView ticketsList;
    private TicketsOrderAdapter adapter;
    public HttpClientUtil httpClientUtil;
	private CmlUser mObjCmlUser;
	private TextView orderAllView;
	/**
	 * mData holds every loaded order; filters rebuild mDataTwo from it.
	 */
	private  List<TicketsOrder> mData = new ArrayList<TicketsOrder>();
	private List<TicketsOrder> mDataTwo = new ArrayList<TicketsOrder>();
	/**
	 * Page to request next, starting at 1; onLoad raises it, the error callback lowers it again,
	 * and onResume resets it to 1.
	 */
	private int page = 1;
	private int m_pageCount = 0;
	/**
	 * Status code of the active filter, or -1 when every order is shown; a page 1 result resets it
	 * to -1.
	 */
	private int mFilterStatus = -1;

	private SceneOrderListDataModel sceneOrderListDataModel = DataModelFactory.getFactory(SceneOrderListDataModel.class);
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	 View view = inflater.inflate(R.layout.fragment_tickets, container, false);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	initView();
    }
    
    
    private void initView() {
		httpClientUtil = HttpClientUtil.getNewInstance();
		DBUtil mDbUtil = DBUtil.getInstance(getActivity());
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		 ticketsList = (LoadListView) getActivity().findViewById(R.id.tickets_list);
		  orderAllView = (TextView)getView().findViewById(R.id.order_all);
		final TextView startTimeView = (TextView)getActivity().findViewById(R.id.tickets_starttime);
		final TextView endTimeView = (TextView)getActivity().findViewById(R.id.tickets_endtime);
		Calendar ca = Calendar.getInstance(); 
		// MONTH is zero-based, so +1 gives the calendar month; the start field shows day 1 of that
		// month and the end field shows today, each keeping only the text before the first tab.
		startTimeView.setText(StringUtil.getNowDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, 1).split("\t")[0]);
		endTimeView.setText(StringUtil.getNowDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DATE)).split("\t")[0]);
		getActivity().findViewById(R.id.order_all_tickets_layout).setOnClickListener(this);
		 adapter = new TicketsOrderAdapter(getActivity());
		 // Registers this fragment so the list calls onLoad when it wants another page.
		 ticketsList.setInterface(this);
		 ticketsList.loadComplete();
		 ticketsList.setAdapter(adapter);
		 ticketsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				  Intent it = new Intent(getActivity(), UserCenterTicketDetailActivity.class);
	                it.putExtra("class", (Serializable)adapter.getItem(position));
	                startActivity(it);
			}
			
		});
	
		 sceneOrderListDataModel.setCallList(new UpdateListener<List<TicketsOrder>>(){

			@Override
			public void update(List<TicketsOrder> data,Integer pageCount) {
				// The first page replaces the adapter's rows; later pages are appended, or filtered
				// in when a filter is chosen.
				if(page <= 1){
					// A fresh first page also drops any filter, so a popup choice does not outlast
					// a reload from onResume.
					adapter.update(data);
					mFilterStatus = -1;
				}else if(mFilterStatus == -1){
					adapter.addData(data);
				}
				
			 m_pageCount = pageCount;
			 ticketsList.loadComplete();
		    // mData keeps every loaded row apart from the adapter's rows, which a filter replaces.
		    if(page <= 1) mData.clear();
		    mData.addAll(data);
		    // With a filter active, the filtered list is rebuilt from all of mData. If status 1 is
		    // chosen and page 2 adds three rows with status 1, mDataTwo holds the earlier matches
		    // plus those three.
		    if(page > 1 && mFilterStatus != -1){
		    	mDataTwo.clear();
		    	for(int i = 0;i < mData.size();i++){
		    		if(mData.get(i).getStatus() == mFilterStatus){
		    			mDataTwo.add(mData.get(i));
		    		}
		    	}
		    	adapter.update(mDataTwo);
		    }
				
			}

			@Override
			public void error(Exception er) {
				// Undoes onLoad's increment so the next request repeats the failed page.
				if(page > 1) page--;
				ticketsList.loadComplete();
				UIHelp.toastMessage("抱歉,请重试!");
			}});

    }

  
    @Override
    public void onResume() {
    	super.onResume();
		// Every return to the fragment refetches from the first page, and the result also clears
		// any filter.
		page = 1 ;
    	loadData();
    }
    
    void  loadData() {
    	// Ten rows per page, for the user read in initView.
    	sceneOrderListDataModel.loadData(mObjCmlUser.getUserNo(),mObjCmlUser.getToken(),mObjCmlUser.getLoginName(), page, 10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_all_tickets_layout:
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View contentView = factory.inflate( R.layout.pop_order_type_tickets, null);
        // Each filter button records its code in mFilterStatus before rebuilding mDataTwo, so
        // pages loaded later are filtered the same way; the first button restores mData and the
        // code -1.
        final PopupWindow popWnd = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				mFilterStatus = -1;
				 adapter.update(mData);
			}
		});
        contentView.findViewById(R.id.two).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				mFilterStatus = 0;
				mDataTwo.clear();
				for(int i = 0;i < mData.size();i++){
					if(mData.get(i).getStatus() == 0){
						mDataTwo.add(mData.get(i));
					}
				}
				adapter.update(mDataTwo);
			}
		});
        contentView.findViewById(R.id.thr).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				mFilterStatus = 1;
				mDataTwo.clear();
				for(int i = 0;i < mData.size();i++){
					if(mData.get(i).getStatus() == 1){
						mDataTwo.add(mData.get(i));
					}
				}
				 adapter.update(mDataTwo);
			}
		});
        contentView.findViewById(R.id.four).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
				mFilterStatus = 8;
				mDataTwo.clear();
				for(int i = 0;i < mData.size();i++){
					if(mData.get(i).getStatus() == 8){
						mDataTwo.add(mData.get(i));
					}
				}
				 adapter.update(mDataTwo);
			}
		});
        contentView.findViewById(R.id.channelpopupLin).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWnd.dismiss();
			}
		});
        // Being focusable and outside-touchable with a non-null background lets an outside touch
        // or the back key close the popup.
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.showAsDropDown(orderAllView, 0, 0);
		break;

	default:
		break;
	}
	
}

	@Override
	public void onLoad() {
    	// Paging goes by mData rather than the filtered list, so a filter with few matches still
    	// lets more pages load. Fewer than ten loaded rows means the first page was short and
    	// loading ends; at page 1 of 3, page becomes 2 and the next request goes out.
    	if(mData.size() < 10){
           ticketsList.loadComplete();
    	}else{
	        if(page >= m_pageCount){
	        	ticketsList.loadComplete();
	        }else{
	        	page++;
	        	loadData();
	        }
    	}
	}
}
