/*
 * Shows the comments for one item, given by the id extra, in one of two modes chosen by the tag
 * extra. Tag 1 loads share comments 10 per page with pull-up paging. Any other tag loads travel
 * comments in one request with no paging. Both data models feed the same adapter, count text and
 * hint view, and load() picks the model. The write button shows only when the index extra is 1;
 * tapping it opens login or the write-comment screen.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ShareCommentDataModel;
import com.norreno.zyt.datamodel.TravelCommentDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Comment;
import com.norreno.zyt.ui.adapter.StrategyShareCommentAdapter;

import java.util.List;

/***
 * 
 * @Description 酒店,食物, 玩乐 评论界面
 * 
 * 
 */
public class ComentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener {

	private TextView place,count;
	private PullToRefreshListView listView;
	private StrategyShareCommentAdapter adapter;
	/**
	 * page is 1-based and is used only in the share-comment mode.
	 */
	private int id ,tag,page = 1;
	private ProgressDialog dialog;
	private int m_pageCount = 0;
	private ImageView write_image;
	private CmlUser mObjCmlUser;
	private TextView tv_tishi;

	private ShareCommentDataModel shareCommentDataModel = (ShareCommentDataModel) DataModelFactory.getFactory(ShareCommentDataModel.class);
	private TravelCommentDataModel travelCommentDataModel = (TravelCommentDataModel) DataModelFactory.getFactory(TravelCommentDataModel.class);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
	}

	private void initView(){
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		listView = (PullToRefreshListView)findViewById(R.id.comment_listview);
		place= (TextView)findViewById(R.id.comment_hotel_name);
		count = (TextView)findViewById(R.id.coment_count);
		tv_tishi=(TextView)findViewById(R.id.tv_tishi);
		write_image =(ImageView)findViewById(R.id.write_image);
		adapter = new StrategyShareCommentAdapter(this);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		tag = intent.getIntExtra("tag", 0);
		int index=intent.getIntExtra("index", 0);
		// Any index other than 1 leaves the write button at its layout visibility.
		if(index==1){
			write_image.setVisibility(View.VISIBLE);
		}
		
		String name = intent.getStringExtra("name");
		place.setText(name);
		dialog = UIHelp.showDialog(mContext);
		dialog.show();
		shareCommentDataModel.setUpdateListener(new UpdateListener<List<Comment>>() {
			@Override
			public void update(List<Comment> data, Integer pageCount) {
				dialog.dismiss();
				// The count is the size of the list just received. For share comments that is one
				// page, so a full second page shows 10.
				count.setText("评论数："+data.size());
				if(page<=1){
					adapter.update(data);
				}else {
					adapter.addData(data);
				}
				m_pageCount =pageCount;
				listView.onRefreshComplete();
				// The hint is shown only while the first page of share comments is empty. For travel
				// comments, it is shown only while the list is empty.
				if(page<=1){
					tv_tishi.setVisibility(data.size() ==0 ? View.VISIBLE : View.GONE);
				}
			}
			@Override
			public void error(Exception er) {
				dialog.dismiss();
				// A failed later page rolls page back, so the next pull-up asks for the same page
				// again.
				if(page>1){
					page--;
				}
				listView.onRefreshComplete();
				// Any failure shows the hint, on any page.
				tv_tishi.setVisibility(View.VISIBLE);
			}
		});
		
		travelCommentDataModel.setUpdateListener(new UpdateListener<List<Comment>>() {
			@Override
			public void update(List<Comment> data, Integer pageCount) {
					dialog.dismiss();
					count.setText("评论数："+data.size());
					// Travel comments arrive in one request, so the list is always replaced.
					adapter.update(data);
					tv_tishi.setVisibility(data.size() ==0 ? View.VISIBLE : View.GONE);
					listView.onRefreshComplete();
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				listView.onRefreshComplete();
				tv_tishi.setVisibility(View.VISIBLE);
			}
		});
		write_image.setOnClickListener(this);
		load();
	}
	private void load() {
		if(tag ==1){
			// Share mode asks for 10 comments on the current page.
			shareCommentDataModel.loadData(id,page,10);
		}else{
			// Travel mode ignores page and loads everything for the id.
			travelCommentDataModel.loadData(id);
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		load();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Travel mode has no further pages, so a pull-up only stops the indicator.
		if(tag !=1){
			listView.onRefreshComplete();
		}else {
			page++;
			// With m_pageCount 2 and page 2, a pull-up makes page 3. That exceeds 2, so nothing is
			// loaded.
			if(page>m_pageCount){
				listView.onRefreshComplete();
			}else {
				load();
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(mDbUtil.getCmlUserFrist() == null){
			Intent intent = new Intent(mContext,LoginIndexActivity.class);
			startActivity(intent);
			// This screen closes after opening login, so it is not returned to afterwards.
			finish();
		}else{
			Intent intent = new Intent(mContext,WriteCommentActivity.class);
			// Passes on tag and id so the write screen targets the same item and kind.
			intent.putExtra("tag", tag);
			intent.putExtra("id", id);
			startActivity(intent);
		}

	}
}
