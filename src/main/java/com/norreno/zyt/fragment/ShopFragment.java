/*
 * Shows the signed-in user's shop orders as an expandable list, with one group per order and that
 * order's items as children. Orders load ten per page, and the next page is fetched when scrolling
 * stops at the end of the list. initView wires everything once the activity exists: the data
 * model's callback fills mData, the scroll listener calls onLoad, and onLoad either advances page
 * and calls loadData or ends the attempt through loadComplete. A popup opened from the order-type
 * row rebuilds mDataTwo from mData by payment status and points the adapter at it. Tapping an
 * order opens its detail screen with the order passed as a Serializable extra.
 */
package com.norreno.zyt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.user.UserCenterOrderDetailsActivity;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.ShopOrderListDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.MallOrder;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShopFragment extends Fragment implements View.OnClickListener{
    /**
     * Every order received so far, in page order; the adapter is built on this list itself, so
     * while it remains the adapter's list, appends here show after notifyDataSetChanged.
     */
    private List<MallOrder> mData = new ArrayList<MallOrder>();
    /**
     * Scratch list refilled by each status filter in the popup; it is cleared before every rebuild
     * so one filter never shows rows left from the previous one.
     */
    private List<MallOrder> mDataTwo = new ArrayList<MallOrder>();
    private PopupWindow popWnd;
    private ItemExpandableListAdapter itemExpandableListAdapter;
    private ExpandableListView expandableListView ;
    private View inflate;
    public HttpClientUtil httpClientUtil;
    public DBUtil mDbUtil;
    /**
     * Starts at 1; onLoad raises it before a request and the error callback lowers it again, so a
     * failed page is requested again on the next scroll.
     */
    private int page = 1;//当前页
    /**
     * Taken from the pageCount the callback reports; it stays 0 until the first page arrives.
     */
    private int m_pageCount = 0;//总页数
    /**
     * Both are set on every onScroll: lastVisibleItem is one past the last visible position, so it
     * equals totalItemCounta exactly when the final row, footer included, is on screen.
     */
    private int lastVisibleItem;
	private int totalItemCounta;
	/**
	 * Blocks a second request while one is in flight; the scroll listener sets it and only
	 * loadComplete clears it.
	 */
	boolean isLoading;
	private CmlUser mObjCmlUser;
	private TextView orderAllView;
	
	private ShopOrderListDataModel shopOrderListDataModel = DataModelFactory.getFactory(ShopOrderListDataModel.class);
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	 View view = inflater.inflate(R.layout.fragment_shop, container, false);
        return view;
    }
    
    /**
     * Views are looked up through the activity, so setup waits until the activity has been created
     * and this fragment's layout is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	initView();
    }
    
    
    private void initView() {
    	httpClientUtil = HttpClientUtil.getNewInstance();
	     mDbUtil = DBUtil.getInstance(getActivity());
		 // The first stored user supplies the number, token and login name for every page request
		 // in loadData.
		 mObjCmlUser = mDbUtil.getCmlUserFrist();
		 orderAllView = (TextView)getActivity().findViewById(R.id.order_all);
		 expandableListView = ((ExpandableListView)getActivity().findViewById(R.id.shop_expendlist));
	        expandableListView.setGroupIndicator(null);
	        final TextView startTimeView = (TextView)getActivity().findViewById(R.id.order_starttime);
			final TextView endTimeView = (TextView)getActivity().findViewById(R.id.order_endtime);
			Calendar ca = Calendar.getInstance(); 
			// Calendar.MONTH is zero-based, hence the +1: in March it returns 2, so the start
			// field shows day 1 of month 3. Only the text before the first tab of the formatted
			// date is kept, and the end field gets today's date the same way.
			startTimeView.setText(StringUtil.getNowDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, 1).split("\t")[0]);
			endTimeView.setText(StringUtil.getNowDate(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DATE)).split("\t")[0]);
		 itemExpandableListAdapter = new ItemExpandableListAdapter(getActivity(), mData);
		 // Loading footer, added while a page is being requested and removed by loadComplete.
		 inflate = View.inflate(getActivity(), R.layout.footer_layout, null);
		 expandableListView.setAdapter(itemExpandableListAdapter);

		 expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

           @Override
           public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
               Intent it = new Intent(getActivity(), UserCenterOrderDetailsActivity.class);
               // the adapter may be showing a filtered list
               it.putExtra("class", (Serializable)itemExpandableListAdapter.getGroup(groupPosition));
               startActivity(it);
               // Returning false leaves the click unconsumed, so the list's default child-click
               // handling still runs.
               return false;
           }
       });
		 // The order-type row opens the filter popup through onClick below.
		 getActivity().findViewById(R.id.order_all_layout).setOnClickListener(this);
		 
   		// One callback serves every loadData call; each result is merged into mData according to
   		// the value of page when it arrives.
   		shopOrderListDataModel.setCallList(new UpdateListener<List<MallOrder>>(){

			@Override
			public void update(List<MallOrder> data,Integer pageCount) {
				 // The footer and loading flag are cleared first, so a later scroll can start the
				 // next request whatever the outcome.
				 loadComplete();
				// Page 1 replaces the list and later pages append: with page 2 and ten new orders,
				// mData grows from 10 to 20.
				if(page == 1)
					 mData.clear();
				mData.addAll(data);
				m_pageCount = pageCount;
				itemExpandableListAdapter.notifyDataSetChanged();
			}

			@Override
			public void error(Exception er) {
				loadComplete();
				// Undoing onLoad's increment makes the next bottom-of-list scroll ask for the same
				// page again; page 1 is never lowered.
				if (page > 1)
					page--;
				UIHelp.toastMessage("抱歉,请重试！");
			}});
	        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
	            public void onScrollStateChanged(AbsListView view, int scrollState) { 
	                  // Fires only when scrolling stops with the last row visible; for example
	                  // first=5, visible=5 and total=10 give lastVisibleItem 10 and start a load.
	                  if (totalItemCounta == lastVisibleItem && scrollState == SCROLL_STATE_IDLE){ 
	                       if (isLoading) {
	                           return;
	                        } 
	                        isLoading = true;
	                        Log.e("setOnScrollListener", "======================");
	                        // The footer goes on before the request so that onLoad or the callback
	                        // can take it off again through loadComplete.
	                        expandableListView.addFooterView(inflate);
	                      onLoad();
	                  } 
	             } 
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { 
	                 lastVisibleItem = firstVisibleItem + visibleItemCount;
	                 totalItemCounta = totalItemCount;
	            } 
	       });
	        
	        // The first page, with page still 1, is requested as soon as setup finishes.
	        loadData();
    }
    
	private void loadData() {
		// Requests ten orders for the current page; the result reaches the callback set in
		// initView.
		shopOrderListDataModel.loadData(mObjCmlUser.getUserNo(),mObjCmlUser.getToken(),mObjCmlUser.getLoginName(), page, 10);
	}

	    /**
	     * Reads orders from whichever list it was last given and renders each one as a group whose
	     * children are that order's items.
	     */
	    private class ItemExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
	        private final static int CHILD_ITEM_RESOURCE = R.layout.list_item_user_center_order_commodity_list;// 子视图
	        private final static int GROUP_ITEM_RESOURCE = R.layout.list_item_user_center_order_list;// 一级视图

	        private Context context;
	        private List<MallOrder> data;

	        public ItemExpandableListAdapter(Context context, List<MallOrder> data) {
	            this.context = context;
	            this.data = data;
	        }

	        public int getGroupCount() {
	            return data.size();
	        }

	        public int getChildrenCount(int groupPosition) {
	            return data.get(groupPosition).getOrderItems().size();
	        }

	        public Object getGroup(int groupPosition) {
	            return data.get(groupPosition);
	        }

	        public Object getChild(int groupPosition, int childPosition) {
	            return data.get(groupPosition).getOrderItems().get(childPosition);
	        }

	        /**
	         * Ids are plain positions and hasStableIds returns false, so the list does not try to
	         * keep rows matched to orders across data changes.
	         */
	        public long getGroupId(int groupPosition) {
	            return groupPosition;
	        }

	        public long getChildId(int groupPosition, int childPosition) {
	            return childPosition;
	        }

	        public boolean hasStableIds() {
	            return false;
	        }
	        
	        /**
	         * Swaps the backing list without copying it and redraws; the filters pass mDataTwo and
	         * the all-orders choice passes mData back.
	         */
	        public void upData( List<MallOrder> data){
	            this.data = data;
	            notifyDataSetChanged();
	        }

	        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	            ViewHolder holder = ViewHolder.get(context, convertView, parent, GROUP_ITEM_RESOURCE, groupPosition);
	            convertGroupView(holder, (MallOrder) getGroup(groupPosition));
	            // Every group is expanded as it is drawn, so an order's items are always shown.
	            expandableListView.expandGroup(groupPosition);
	            return holder.getConvertView();
	        }

	        public void convertGroupView(ViewHolder helper, MallOrder mallOrder) {
	            helper.setText(R.id.hotel_detail_num, "订单编号："+mallOrder.getNo());
	            helper.setText(R.id.order_data, StringUtil.dateToString(mallOrder.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
	            helper.setText(R.id.order_totalprice, "实付：￥"+mallOrder.getPriceTotal() .toString());
	            helper.setText(R.id.order_commodity_num, "共"+mallOrder.getCommodityNum()+"件商品");
	            ((View) helper.getView(R.id.order_information)).setOnClickListener(null);
	            helper.setText(R.id.order_information, "");
	            helper.setText(R.id.order_cancal, "");
	            helper.setText(R.id.order_payment, "");
	            // Status codes map to labels: 0 unpaid, 1 awaiting shipment, 2 shipped by seller,
	            // 3 trade complete, 4 trade closed. Only 0 and 3 set action labels, and only the 0
	            // branch attaches a click handler.
	            if (mallOrder.getPayStatus().equals(0)) {
	                helper.setText(R.id.order_mode_of_payment, "未付款");
	                helper.setText(R.id.order_information, "查看详情");
	                Button btn = helper.getView(R.id.order_information);
	                btn.setOnClickListener(new View.OnClickListener() {
	                    
	                    @Override
	                    public void onClick(View v) {
	                        Intent intent = new Intent(getActivity(), UserCenterOrderDetailsActivity.class);
	                        intent.putExtra("class", (Serializable)mallOrder);
	                        startActivity(intent);
	                    }
	                });
	                helper.setText(R.id.order_cancal, "取消订单");
	                helper.setText(R.id.order_payment, "付款");
	            } else if (mallOrder.getPayStatus().equals(1)) {
	                helper.setText(R.id.order_mode_of_payment, "等待发货");
	            } else if (mallOrder.getPayStatus().equals(2)) {
	                helper.setText(R.id.order_mode_of_payment, "卖家已发货");
	            } else if (mallOrder.getPayStatus().equals(3)) {
	                helper.setText(R.id.order_mode_of_payment, "交易成功");
	                helper.setText(R.id.order_cancal, "删除订单");
	                helper.setText(R.id.order_information, "我要投诉");
	                helper.setText(R.id.order_payment, "查看详情");
	            }  else if (mallOrder.getPayStatus().equals(4)) {
	                helper.setText(R.id.order_mode_of_payment, "交易关闭");
	            }
	        }

	        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	            ViewHolder holder = ViewHolder.get(context, convertView, parent, CHILD_ITEM_RESOURCE, groupPosition);
	            convertChildView(holder, (OrderItem) getChild(groupPosition, childPosition));
	            return holder.getConvertView();
	        }

	        /**
	         * Fills the image, name, unit price and quantity from one order item; the price gets a
	         * yuan sign and the quantity is shown as "x n".
	         */
	        public void convertChildView(ViewHolder helper, OrderItem orderItem) {
	            ImageView _imgView = helper.getView(R.id.order_commodity_image);//图片
	            TextView _txtView = helper.getView(R.id.order_commodity_information);// 名称
	            TextView _priceView = helper.getView(R.id.order_commodity_unitprice);// 价格
	            TextView commodityNumView = helper.getView(R.id.order_commodity_num);// 数量
	            
	            UIHelp.setImage(_imgView, orderItem.getCommodityImg());
	            _txtView.setText(orderItem.getCommodityName());
	            _priceView.setText("￥" + orderItem.getPriceMeili() .toString());
	            commodityNumView.setText("x " + orderItem.getCommodityNum());
	        }
	        

	        /**
	         * Children must be selectable for the child-click listener set in initView to fire.
	         */
	        public boolean isChildSelectable(int groupPosition, int childPosition) {
	            return true;
	        }
	    }

		@Override
		public void onClick(View v) {
			// Only the order-type row is registered with this listener.
			switch (v.getId()) {
			case R.id.order_all_layout:
		        LayoutInflater factory = LayoutInflater.from(getActivity());
		        View contentView = factory.inflate( R.layout.pop_order_type, null);
		        // A new popup is built on every open; each status button dismisses it first, then
		        // refills mDataTwo from mData and hands that list to the adapter.
		        popWnd = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		        contentView.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popWnd.dismiss();
						  // Shows every loaded order again by giving mData back to the adapter.
						  itemExpandableListAdapter.upData(mData);
					}
				});
		        contentView.findViewById(R.id.two).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popWnd.dismiss();
						mDataTwo.clear();
						for(int i = 0;i < mData.size();i++){
							// Unboxed comparison against the unpaid code 0; thr, four and six do
							// the same with 1, 3 and 4.
							if(mData.get(i).getPayStatus() == 0){//未付款
								mDataTwo.add(mData.get(i));
							}
						}
						itemExpandableListAdapter.upData(mDataTwo);
					}
				});
		        contentView.findViewById(R.id.thr).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popWnd.dismiss();
						mDataTwo.clear();
						for(int i = 0;i < mData.size();i++){
							if(mData.get(i).getPayStatus() == 1){//待发货
								mDataTwo.add(mData.get(i));
							}
						}
						 itemExpandableListAdapter.upData(mDataTwo);
					}
				});
		        contentView.findViewById(R.id.four).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popWnd.dismiss();
						mDataTwo.clear();
						for(int i = 0;i < mData.size();i++){
							if(mData.get(i).getPayStatus() == 3){//交易成功
								mDataTwo.add(mData.get(i));
							}
						}
						 itemExpandableListAdapter.upData(mDataTwo);
					}
				});
		        contentView.findViewById(R.id.five).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popWnd.dismiss();
					}
				});
		        contentView.findViewById(R.id.six).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popWnd.dismiss();
						mDataTwo.clear();
						for(int i = 0;i < mData.size();i++){
							if(mData.get(i).getPayStatus() == 4){//交易关闭
								mDataTwo.add(mData.get(i));
							}
						}
						 itemExpandableListAdapter.upData(mDataTwo);
					}
				});
		        // Clicking channelpopupLin also closes the popup.
		        contentView.findViewById(R.id.channelpopupLin).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popWnd.dismiss();
					}
				});
		        // Being focusable and outside-touchable with a non-null background lets a touch
		        // outside the window, or the back key, dismiss it.
		        popWnd.setFocusable(true);
		        popWnd.setOutsideTouchable(true);
		        popWnd.setBackgroundDrawable(new BitmapDrawable());
		        popWnd.showAsDropDown(orderAllView, 0, 0);
				break;

			default:
				break;
			}
			
		}
		
	    /**
	     * Decides whether another page exists. If both lists hold fewer than ten orders, the first
	     * page was short and loading ends; for example, 7 orders stop here. Otherwise, at page 2
	     * of 3 the page becomes 3 and loadData runs, while at page 3 of 3 loading ends.
	     */
	    public void onLoad() {
	    	if(mData.size() < 10 && mDataTwo.size() < 10){
	        	loadComplete();
	    	}else{
		        if(page >= m_pageCount){
		        	loadComplete();
		        }else{
		        	page++;
		        	loadData();
		        }
	    	}
	       
	   }
	    
	    
	    /**
	     * Ends a load attempt on every path: clearing the guard lets the scroll listener fire
	     * again, and the footer comes off the list.
	     */
	    public void loadComplete(){
	    	isLoading = false;
	        expandableListView.removeFooterView(inflate);
	    }
	    
}
