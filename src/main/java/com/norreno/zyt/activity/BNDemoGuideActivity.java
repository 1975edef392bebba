/*
 * Shows the route node passed in the intent under BaiduMapActivity.ROUTE_PLAN_NODE as a name plus
 * latitude and longitude, and keeps itself in BaiduMapActivity.activityList from onCreate until
 * onDestroy so that list can reach it.
 */
package com.norreno.zyt.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.utils.StringUtil;

/**
 * 导航页：显示交给它的路线节点
 */
public class BNDemoGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bndemo_guide);
		BaiduMapActivity.activityList.add(this);
		((TextView) findViewById(R.id.bar_title_text)).setText("导航");
		BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(BaiduMapActivity.ROUTE_PLAN_NODE);
		// Without the extra, the guide_node text keeps whatever the layout gives it; 我的位置 is
		// passed to StringUtil.stringValue alongside the node name.
		if (node != null) {
			((TextView) findViewById(R.id.guide_node)).setText(StringUtil.stringValue(node.getName(), "我的位置") + "\n" + node.getLatitude() + ", " + node.getLongitude());
		}
	}

	@Override
	protected void onDestroy() {
		BaiduMapActivity.activityList.remove(this);
		super.onDestroy();
	}
}
