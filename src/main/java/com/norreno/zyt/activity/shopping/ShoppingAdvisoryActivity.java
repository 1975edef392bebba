/*
 * Lists the consultations for one commodity, passed in under the "cd" extra, and shows their count
 * in a header line. The data model is loaded with the commodity id as a string. onRestart repeats
 * that load, so rows refresh when the user comes back from another screen. The ask button sends
 * logged-in users to the publish screen with the same commodity, and sends everyone else to login.
 */
package com.norreno.zyt.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.CommodityConsultListDataModel;
import com.norreno.zyt.entity.Commodity;
import com.norreno.zyt.entity.CommodityConsult;
import com.norreno.zyt.ui.adapter.AdvisoryAdapter;

import java.util.List;

public class ShoppingAdvisoryActivity extends BaseActivity implements View.OnClickListener {

	private ListView mListView;
	private AdvisoryAdapter adapter;
	private CommodityConsultListDataModel dataModel= DataModelFactory.getFactory(CommodityConsultListDataModel.class);
	private TextView goodView;
	private Commodity cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcomment);
		// cd has to be read before initView, because initView starts the load with cd.getId().
		cd = (Commodity) getIntent().getSerializableExtra("cd");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("商品咨询");
		mListView = (ListView) findViewById(R.id.comment_listview);
		goodView = (TextView) findViewById(R.id.sc_good);
		// The ask button is made visible in code, then wired to onClick.
		findViewById(R.id.advisory_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.advisory_btn).setOnClickListener(this);
		adapter = new AdvisoryAdapter(this);
		mListView.setAdapter(adapter);
		dataModel.setUpdateListener(new UpdateListener<List<CommodityConsult>>() {

			@Override
			public void update(List<CommodityConsult> data, Integer totalCount) {
				// Rows replace the list before the emptiness check. The header count comes from the
				// model's totalCount, not from the size of this list.
				adapter.update(data);
				if (data != null && !data.isEmpty()) {
					goodView.setText("商品咨询(" + totalCount + ")");
				} else {
					goodView.setText("未有咨询信息，快做第一个咨询者吧！");
					UIHelp.toastMessage("暂无咨询");
				}
			}

			@Override
			public void error(Exception er) {
				// A failed load only shows a toast. The rows and header text stay as they were.
				UIHelp.toastMessage("暂无数据");
			}
		}).loadData(cd.getId() + "");

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 发布咨询后回到这里，重新加载
		dataModel.loadData(cd.getId() + "");
	}

	@Override
	public void onClick(View v) {
		// Only advisory_btn is handled. Any other view id falls through with no effect.
		switch (v.getId()) {
		case R.id.advisory_btn:
			// When the user is not logged in, the login screen opens with a toast and the method
			// returns, so the publish screen is not started.
			if (!isLogin()) {
				goToNext(LoginIndexActivity.class);
				UIHelp.toastMessage("请登录");
				return;
			} else {
				// Passes the same Commodity object under the same "cd" key this screen reads.
				startActivity(new Intent(this, ShoppingPublicAdvisoryActivity.class).putExtra("cd", cd));
			}
			break;
		}
	}

}
