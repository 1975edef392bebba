/*
 * Shows a paged list of shares with pull-to-refresh at both ends, loading 20 items per page
 * through a data model whose listener either replaces or appends the adapter contents. The fields
 * page and m_pageCount are shared between the refresh callbacks and that listener: pulling down
 * resets to page 1, pulling up advances a page and stops past the last reported count, and an
 * error on a later page rolls the counter back. The title-bar image toggles a "more" panel whose
 * share entry opens login or the user's share center, depending on whether a stored user exists.
 * Tapping a row opens ShareDetailActivity with the share in the intent.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.user.UserCenterShareActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ShareListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.ui.adapter.ShareAdapter;

import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private ShareAdapter adapter;
	
	private TextView title;
	private ImageView right_image;
	private LinearLayout linear_travel;
	private LinearLayout linear_shouye;
	private LinearLayout linear_more;
	
	private LocationApplication application;
	
	private PullToRefreshListView listView;
	private CmlUser mObjCmlUser;
	private ProgressDialog dialog;
	
	/**
	 * 1-based page of the latest request; the listener reads it to choose between replacing and
	 * appending, and to decide whether to roll back on error.
	 */
	private int page = 1;
	/**
	 * Page count reported by the last successful update; it starts at 0, so a pull-up before any
	 * data arrives gives page 2 > 0 and loads nothing.
	 */
	private int m_pageCount = 0;
	/**
	 * True while linear_more is visible; kept in step with that panel by onClick.
	 */
	private boolean flag=false;

	private ShareListDataModel shareListDataModel = (ShareListDataModel) DataModelFactory.getFactory(ShareListDataModel.class);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initView();
	}

	private void initView() {
		application=(LocationApplication)getApplication();
		// Registers this activity with the application object, whose exitActivity is what the home
		// entry calls.
		application.addActivity(this);
		mObjCmlUser=mDbUtil.getCmlUserFrist();
		title = (TextView) findViewById(R.id.bar_title_text);
		right_image=(ImageView) findViewById(R.id.bar_right_image);
		right_image.setVisibility(View.VISIBLE);
		right_image.setImageResource(R.drawable.gengduo);
		right_image.setOnClickListener(this);
		
		linear_more=(LinearLayout) findViewById(R.id.linear_more);
		linear_shouye=(LinearLayout) findViewById(R.id.linear_shouye);
		linear_travel=(LinearLayout) findViewById(R.id.linear_share);
		linear_shouye.setOnClickListener(this);
		linear_travel.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.share_listview);
		adapter = new ShareAdapter(this);
		// BOTH enables pulling at either end, which routes to onPullDownToRefresh and
		// onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		title.setText("分享");
		
		// The progress dialog is shown only for the first load; later refreshes rely on the list's
		// own indicator.
		dialog=UIHelp.showDialog(mContext);
		dialog.show();
		
		// The listener is installed before load() at the end of this method, so the first result
		// has somewhere to go.
		shareListDataModel.setUpdateListener(new UpdateListener<List<Share>>() {

			@Override
			public void update(List<Share> data, Integer pageCount) {
				dialog.dismiss();
				listView.onRefreshComplete();
				m_pageCount = pageCount;
				// Page 1 replaces the list (first load or pull-down), later pages append; for
				// example, after two pull-ups page is 3 and the third batch of 20 lands under the
				// first 40 rows.
				if (page <= 1) {
					adapter.update(data);
				} else {
					adapter.addData(data);
				}
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
				// same page again; page never drops below 1.
				if (page > 1) {
					page--;
				}
				listView.onRefreshComplete();
				UIHelp.toastMessage("抱歉,没有数据!");
				
			}
		});
		load();
	}
	
	private void load(){
		shareListDataModel.loadData(page, 20);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.linear_shouye:
			application.exitActivity();
			break;
		case R.id.bar_right_image:
			if (!flag) {
				linear_more.setVisibility(View.VISIBLE);
				flag=true;
			} else {
				linear_more.setVisibility(View.GONE);
				flag=false;
			}
			break;
		case R.id.linear_share:
			// Re-queries the stored user at click time rather than using mObjCmlUser, so a login
			// made after onCreate is seen.
			if(mDbUtil.getCmlUserFrist()==null){
				intent=new Intent(mContext, LoginIndexActivity.class);
			}else{
				intent=new Intent(mContext, UserCenterShareActivity.class);
			}

			startActivity(intent);
			// Hides the panel after navigating and clears flag so the next tap on the title-bar
			// image opens it again.
			linear_more.setVisibility(View.GONE);
			flag=false;
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Share	share= (Share) parent.getItemAtPosition(position);
		Intent intent=new Intent(getApplicationContext(), ShareDetailActivity.class);
		// The whole Share goes as a serializable extra; the detail screen reads the keys "share"
		// and "pohtoId" with exactly these spellings.
		intent.putExtra("share", share);
		intent.putExtra("title",share.getTitle());
		intent.putExtra("pohtoId", share.getPhotoId());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the listener replace rather than append.
		page = 1;
		load();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Increments before checking; with m_pageCount 3 and page 3, page becomes 4 > 3, so
		// nothing loads and only the indicator is released. The counter keeps growing on further
		// pull-ups until a pull-down resets it.
		page++;
		if (page > m_pageCount) {
			listView.onRefreshComplete();
		} else {

			load();
		}
	}

}
