/*
 * Shows the current user's shopping cart and lets them select rows, check out or delete. The cart
 * model loads the rows into CartAdapter. The adapter holds the shared selection state: the source
 * list, the selected list mDataTwo and a check map keyed by row position. The select-all box and
 * the delete response both rebuild that state. The bar text toggles edit mode, which swaps the
 * checkout bar and total for the delete bar. Delete builds a comma-separated id string and sets
 * isTrue before the request, and the delete listener reads isTrue to choose between clearing all
 * rows and removing only the selected ones.
 */
package com.norreno.zyt.activity.shopping;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.CartDataModel;
import com.norreno.zyt.datamodel.shop.DelToCartDataModel;
import com.norreno.zyt.ui.adapter.CartAdapter;
import com.norreno.zyt.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

	// 布局
	private ListView mListView;
	private LinearLayout noDataLayout, commitLayout, deleteLayout, allPriceLayout;
	private TextView allPriceView;
	private CheckBox checkView;
	private ProgressDialog dialog;
	private TextView rightView; 
	/**
	 * false shows the checkout bar and total, and true shows the delete bar. The bar text toggles
	 * it.
	 */
	private boolean isEdit =false;
	// 数据
	private CartAdapter adapter;
	private CartDataModel cartDataModel = DataModelFactory.getFactory(CartDataModel.class);
	private DelToCartDataModel delToCartDataModel= DataModelFactory.getFactory(DelToCartDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);

		initView();
	}

	private void initView() {

		((TextView)findViewById(R.id.bar_title_text)).setText("购物车");
		
		rightView = (TextView) findViewById(R.id.bar_right_text);
		rightView.setVisibility(TextView.VISIBLE);
		rightView.setText("编辑");
		rightView.setTextColor(Color.parseColor("#FF5450"));
		rightView.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.cart_listview);

		allPriceView = (TextView) findViewById(R.id.sc_all_price);
		commitLayout = (LinearLayout) findViewById(R.id.sc_commit_layout);
		deleteLayout = (LinearLayout) findViewById(R.id.sc_delete_layout);
		allPriceLayout = (LinearLayout) findViewById(R.id.sc_all_price_layout);
		checkView = (CheckBox) findViewById(R.id.sc_check);
		noDataLayout = (LinearLayout) findViewById(R.id.sc_nodata_layout);

		commitLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		this.findViewById(R.id.sc_gohome).setOnClickListener(this);

		// The adapter gets the total view and writes the total of the selected rows to it.
		adapter = new CartAdapter(this, allPriceView);
		mListView.setAdapter(adapter);
		dialog = UIHelp.showDialog(this);
		// 加载数据
		cartDataModel.setUpdateListener(new UpdateListener<List<OrderItem>>() {
			@Override
			public void update(List<OrderItem> data, Integer pageCount) {
				dialog.dismiss();
				// An empty or null response shows the no-data layout and adds no rows.
				if (data != null && !data.isEmpty()) {
					adapter.addData(data);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				UIHelp.toastMessage("暂无数据");
			}
		}).loadData(mDbUtil.getCmlUserFrist().getUserNo());
		
		
		delToCartDataModel.setUpdateListener(new UpdateListener<Integer>() {
			@Override
			public void update(Integer data, Integer pageCount) {
				// isTrue was set by the delete dialog just before the request. It decides whether
				// to clear every row or only the selected ones.
				if(isTrue){
					adapter.getSourceData().clear();
					noDataLayout.setVisibility(View.VISIBLE);
					UIHelp.toastMessage("删除全部成功");
				}else{
					adapter.getSourceData().removeAll(adapter.getmDataTwo());
					UIHelp.toastMessage("删除成功");
				}
				// Removing rows shifts positions, so the check map is rebuilt as 0..n-1, all
				// false, nothing stays selected and the total returns to 0.00.
				adapter.getmDataTwo().clear();
				adapter.getIsCheckMap().clear();
				for (int i = 0; i < adapter.getSourceData().size(); i++) {
					adapter.getIsCheckMap().put(i, false);
				}
				checkView.setChecked(false);
				adapter.showAllPrice();
				adapter.notifyDataSetChanged();
			}
			@Override
			public void error(Exception er) {
				// On failure only a toast is shown. The selection and rows stay as they were.
				UIHelp.toastMessage("删除失败，请重试");
			}
		});

		checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Select-all sets every item flag and map entry, and mDataTwo is rebuilt to match.
				// Unchecking zeroes the total.
				adapter.setAll(isChecked);
				// Loops over adapter positions, so the check map keys match row positions 0 to
				// getCount()-1.
				for (int i = 0; i < adapter.getCount(); i++) {
					OrderItem item = (OrderItem) adapter.getItem(i);
					item.setCheck(isChecked);
					adapter.getIsCheckMap().put(i, isChecked);
				}
				adapter.getmDataTwo().clear();
				if (isChecked) {
					adapter.getmDataTwo().addAll(adapter.getSourceData());
				}
				adapter.showAllPrice();
				adapter.notifyDataSetChanged();
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		// 防止快速点击
		if (Utils.clickByMistake()) {
			return;
		}
		switch (v.getId()) {
		case R.id.sc_gohome:
			finish();
			LocationApplication.getInstance().remoActivity();
			break;
		case R.id.sc_commit_layout:
			// Checkout needs at least one selected row. Otherwise only a toast is shown.
			if (adapter.getmDataTwo().size() == 0) {
				UIHelp.toastMessage("请选择商品");
			} else {
				// Passes the selected list to the order screen under the key "personList".
				startActivity(new Intent(this, ShoppingOrderActivity.class).putExtra("personList", (Serializable) adapter.getmDataTwo()));
			}
			break;
		case R.id.sc_delete_layout:
			// The delete request is only sent after the user confirms. The cancel button does
			// nothing.
			AlertDialog builder = new AlertDialog.Builder(this).setTitle("购物车操作").setMessage("你确定删除该商品？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuilder sb = new StringBuilder();
					// With every row selected, every row is sent and isTrue is set, so the
					// response clears the whole list.
					if (adapter.getCount() > 0 && adapter.getmDataTwo().size() == adapter.getCount()) {
						// Each id is followed by a comma, so ids 5 and 7 give "5,7,".
						for (int i = 0; i < adapter.getCount(); i++) {
							sb.append(((OrderItem) adapter.getItem(i)).getId() + ",");
						}
						isTrue = true;
						delete(sb.toString());
					} else {
						// With no rows selected, nothing is sent and the dialog simply closes.
						if (adapter.getmDataTwo().size() == 0) {
						} else {
							// A partial delete sends only the ids in mDataTwo, in selection order.
							for (int i = 0; i < adapter.getmDataTwo().size(); i++) {
								sb.append(((OrderItem) adapter.getmDataTwo().get(i)).getId() + ",");
							}
							isTrue = false;
							delete(sb.toString());
						}
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
			builder.show();
			break;
		case R.id.bar_right_text:
			
			// Entering edit mode hides the checkout bar and total and shows the delete bar.
			// Leaving edit mode reverses this.
			if(!isEdit){
				isEdit =true;
				rightView.setText("完成");
				commitLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.VISIBLE);
				allPriceLayout.setVisibility(View.GONE);
			}else{
				isEdit=false;
				rightView.setText("编辑");
				commitLayout.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
				allPriceLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	/**
	 * Holds whether the last delete request covered every row. It is written in the confirm dialog
	 * and read in the delete response.
	 */
	private boolean isTrue = false;
	/**
	 * Sends the id string with the same user number used to load the cart. The result arrives in
	 * the delToCartDataModel listener.
	 */
	public void delete(String idStr) {
		delToCartDataModel.loadData(idStr, mDbUtil.getCmlUserFrist().getUserNo());
	}
}
