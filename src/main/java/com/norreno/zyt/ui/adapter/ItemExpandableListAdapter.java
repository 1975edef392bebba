/*
 * Feeds an ExpandableListView with flights: each group row is one FlightNo summarised by its first
 * fare, and each child row is one TicketMsg fare of that flight. A fare row's 改签 label asks
 * changeRuleDataModel for the change rules of that flight and cabin. The result comes back through
 * the listener registered in the constructor, which opens a full-screen popup with the rule text,
 * while errors show a toast. The 预订 button hands the flight and fare to the BookListener. The data
 * list is held by reference: addData appends into it and updateData swaps it.
 */
package com.norreno.zyt.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.FlightChangeRuleDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.FlightNo;
import com.norreno.zyt.entity.TicketMsg;
import com.norreno.zyt.ui.ViewHolder;

import java.util.List;

public class ItemExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {

	int mchildPosition;
	private List<FlightNo> data;
	private Context context;
	private BookListener bookListener;
	/**
	 * Serves the 改签 taps of every child row; its results reach the single listener set in the
	 * constructor, not the row that was tapped.
	 */
	private FlightChangeRuleDataModel changeRuleDataModel = (FlightChangeRuleDataModel) DataModelFactory.getFactory(FlightChangeRuleDataModel.class);


	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return data.get(groupPosition).getTicketMsgs().size();
	}
	@Override
	public Object getGroup(int groupPosition) {

		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getTicketMsgs().get(childPosition);
	}

	/**
	 * Ids are plain positions: a group id is its index in data and a child id its index within
	 * that flight's fare list, so children of different groups share ids.
	 */
	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	private final static int GROUP_ITEM_RESOURCE = R.layout.item_ticketslist;

	private final static int CHILD_ITEM_RESOURCE = R.layout.list_item_air_ticket;

	public ItemExpandableListAdapter(Context context, List<FlightNo> data, BookListener bookListener) {
		super();
		this.context = context;
		this.data = data;
		this.bookListener = bookListener;
		// Registered before any row can be bound, so every 改签 result is routed to initPopupWindow;
		// the pageCount argument is ignored.
		changeRuleDataModel.setUpdateListener(new UpdateListener<String>() {

			@Override
			public void update(String data, Integer pageCount) {
				initPopupWindow(data);
			}

			@Override
			public void error(Exception er) {
				UIHelp.toastMessage("抱歉,请求出现错误,请重试!");
			}
		});
	}

	/**
	 * 加载group布局
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, GROUP_ITEM_RESOURCE, groupPosition);
		convertGroupView(holder, ((FlightNo) getGroup(groupPosition)));
		return holder.getConvertView();
	}

	/**
	 * 数据加载填入group
	 * 
	 * @param helper
	 * @param flightNo
	 */
	public void convertGroupView(ViewHolder helper, FlightNo flightNo) {
		helper.setText(R.id.tv_jixing, flightNo.getAirCompanyName() + "\t" + flightNo.getAirlineCode() + "\t" + flightNo.getAirliner());
		helper.setText(R.id.tv_riqi1, flightNo.getTakeOffTime());
		helper.setText(R.id.tv_riqi2, flightNo.getArriveTime());
		helper.setText(R.id.tv_dizhi1, flightNo.getDport());
		helper.setText(R.id.tv_dizhi2, flightNo.getAport());
		// Price and discount come from the fare at index 0, so each FlightNo must hold at least
		// one TicketMsg or binding its group throws.
		helper.setText(R.id.tv_price, "￥" + flightNo.getTicketMsgs().get(0).getPrice());
		// rate is divided by ten: a rate of 85 shows as 8.5 followed by 折 and the seat name.
		helper.setText(R.id.tv_zekoucanwei, flightNo.getTicketMsgs().get(0).getRate() / 10.0f + "折" + flightNo.getTicketMsgs().get(0).getSeatName());

	}

	/**
	 * 加载child布局
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, CHILD_ITEM_RESOURCE, groupPosition);
		convertChildView(holder, ((TicketMsg) getChild(groupPosition, childPosition)), groupPosition, childPosition);
		return holder.getConvertView();
	}

	public void convertChildView(ViewHolder helper, final TicketMsg ticketMsg,final int groupPosition, int childPosition) {
		TextView _btn = (TextView) helper.getView(R.id.tv_yuding);
		TextView _ticketName = (TextView) helper.getView(R.id.tv_canwei);
		TextView _tv_gaiqian = (TextView) helper.getView(R.id.tv_gaiqian);
		TextView _price = (TextView) helper.getView(R.id.tv_price);

		_ticketName.setText(ticketMsg.getSeatName());
		_price.setText("￥" + ticketMsg.getPrice());
		_tv_gaiqian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		// groupPosition and ticketMsg are captured at bind time; the flight is read from the
		// current data at that index when the tap happens.
		_tv_gaiqian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// The guid and flight number identify the flight and the fare's subclass the
					// cabin; an exception while reading them or starting the load shows the same
					// toast as a failed request.
					String guid = data.get(groupPosition).getGuid();
					String flightNo = data.get(groupPosition).getFlightNo();
					String room = ticketMsg.getSubClass();
					changeRuleDataModel.loadData(guid,flightNo,room);
				} catch (Exception e) {
					UIHelp.toastMessage("抱歉,请求出现错误,请重试!");
				}

			}
		});
		// Booking runs on the tap of 预订; a recycled row gets this fare's handler on every bind.
		_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bookListener.bookSet(v, data.get(groupPosition), ticketMsg, childPosition);
			}
		});
	}

	/**
	 * Replaces the reference without copying; later addData calls write into this list.
	 */
	public void updateData(List<FlightNo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list last given to the constructor or updateData, so that list must accept
	 * additions and its owner sees them too.
	 */
	public void addData(List<FlightNo> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Builds a new full-screen popup for each rule result; only the confirm label's handler
	 * dismisses it in this code.
	 */
	@SuppressLint("NewApi")
	private void initPopupWindow(String rule) {

		View view = View.inflate(context, R.layout.popup_window_ticketsrule, null);
		final PopupWindow rulepopuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rulepopuWindow.setOutsideTouchable(true);
		rulepopuWindow.setFocusable(true);
		TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
		// Lets rule text longer than the view scroll inside the TextView.
		tv_rule.setMovementMethod(ScrollingMovementMethod.getInstance());

		tv_rule.setText(rule);
		TextView tv_rulequeding = (TextView) view.findViewById(R.id.tv_rulequeding);
		tv_rulequeding.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				rulepopuWindow.dismiss();

			}
		});
		// The context must be an Activity, because its decor view anchors the popup, centred with
		// no offset.
		rulepopuWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	
	/**
	 * Receives 预订 taps; childPosition is the fare's index within that flight's fare list.
	 */
	public interface BookListener {
		void bookSet(View view, FlightNo flightNo, TicketMsg ticketMsg, int childPosition);
	}

}
