/*
 * Shows the restaurant details screen with its bar title set, and builds a four-entry image banner
 * through AutoScrollViewAdapter's two-argument constructor, which takes no header view.
 */
package com.norreno.zyt.activity.food;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.entity.AutoScrollInfo;

import java.util.ArrayList;
import java.util.List;

//餐厅详情
public class RestaurantDetailsActivity extends BaseActivity {
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_details);
		initview();
	}

	private void initview() {
		((TextView) findViewById(R.id.bar_title_text)).setText("餐厅详情");
		View header = View.inflate(this, R.layout.activity_restaurant_details, null);
		// The same four banner entries as in FoodActivity, in the same order.
		List<AutoScrollInfo> listInfo=new ArrayList<AutoScrollInfo>();
		AutoScrollInfo info1=new AutoScrollInfo();
		info1.setImgUrl("http://pic9.nipic.com/20100821/2531170_203830605559_2.jpg");
		AutoScrollInfo info2=new AutoScrollInfo();
		info2.setImgUrl("http://img.taopic.com/uploads/allimg/120115/6611-12011520213787.jpg");
		AutoScrollInfo info3=new AutoScrollInfo();
		info3.setImgUrl("http://img5.imgtn.bdimg.com/it/u=2797662530,1876728241&fm=21&gp=0.jpg");
		AutoScrollInfo info4=new AutoScrollInfo();
		info4.setImgUrl("http://img.taopic.com/uploads/allimg/120404/9128-12040423593958.jpg");
		listInfo.add(info1);
		listInfo.add(info2);
		listInfo.add(info3);
		listInfo.add(info4);
		// Only init is called here; this class ties no start or stop calls to its lifecycle.
		AutoScrollViewAdapter adapter =new AutoScrollViewAdapter(this, listInfo);
		adapter.init();
		
	}
}
