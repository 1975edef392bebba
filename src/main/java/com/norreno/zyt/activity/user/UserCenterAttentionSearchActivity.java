/*
 * Searches among the users the logged-in user follows. Tapping the search view sends the typed
 * text, page 1, a page size of 50 and the user number to UserInfosHasFollowDataModel. The callback
 * set through setCallList puts the results into the list or, on error, shows a hint. Focus on the
 * text field swaps the search icon for a clear button, and tapping a result opens that user's
 * profile.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.UserInfosHasFollowDataModel;
import com.norreno.zyt.entity.Attention;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.ui.adapter.UserSearchAdapter;

import java.util.List;

/**
 * 我的关注的搜索框
 * 
 */
public class UserCenterAttentionSearchActivity extends BaseActivity {

	private ImageView sreachImage, quxiao;

	private EditText search_edit;

	private ImageButton imageButton;

	private TextView text_tishi, search_tishi;

	private CmlUser mObjCmlUser;

	private ListView listView;

	private UserSearchAdapter adapter;
	
	private TextView search;

	/**
	 * The callback for this model is set in onCreate before any search can run.
	 */
	private UserInfosHasFollowDataModel userInfosHasFollowDataModel = (UserInfosHasFollowDataModel) DataModelFactory
			.getFactory(UserInfosHasFollowDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_user_center_search);
		imageButton = (ImageButton) findViewById(R.id.common_bar_back);
		sreachImage = (ImageView) findViewById(R.id.sreach_image);
		text_tishi = (TextView) findViewById(R.id.search_tishi);
		search = (TextView) findViewById(R.id.search_searchView);
		search_tishi = (TextView) findViewById(R.id.search_yonghu_tishi);
		search_edit = (EditText) findViewById(R.id.search_edit);
		quxiao = (ImageView) findViewById(R.id.search_quxiao);
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		listView = (ListView) findViewById(R.id.search_listview);
		adapter = new UserSearchAdapter(this);
		userInfosHasFollowDataModel
				.setCallList(new UpdateListener<List<Attention>>() {

					@Override
					public void update(List<Attention> data, Integer pageCount) {
						// Each search replaces the whole list, so results never build up across
						// searches.
						adapter.update(data);
					}

					@Override
					public void error(Exception er) {
						// An error shows this hint, but a later successful search does not hide it
						// again.
						search_tishi.setVisibility(View.VISIBLE);
					}
				});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Attention attention = (Attention) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(UserCenterAttentionSearchActivity.this,
						UserCenterAttentionZhuye.class);
				intent.putExtra("userNo", attention.getUserNo());
				// "2" marks the profile screen as opened from search, while the attention list
				// sends "1".
				intent.putExtra("tag", "2");
				startActivity(intent);
			}
		});

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text leaves the current results in the list.
				search_edit.setText("");
			}
		});
		// 当点击editext时
		search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint and the search icon are hidden on the first focus and are not restored
				// when focus leaves; only the clear button changes with focus.
				if (hasFocus) {
					text_tishi.setVisibility(View.GONE);
					sreachImage.setVisibility(View.GONE);
					quxiao.setVisibility(View.VISIBLE);
				} else {
					quxiao.setVisibility(View.GONE);
				}
			}
		});
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first page of 50 is asked for, so there is no paging beyond it.
				userInfosHasFollowDataModel.loadData(1, 50,mObjCmlUser.getUserNo(),search_edit.getText().toString());
			}
		});
	}
}
