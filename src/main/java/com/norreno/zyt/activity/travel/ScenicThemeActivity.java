/*
 * Lists scene themes from SceneThemeDataModel and opens ScenicListActivity for the tapped one. The
 * update listener is set before loadData so the response reaches it; on success it makes sure a
 * "不限" entry heads the list, and on failure it shows a retry toast. The "name" extra is handed to
 * the adapter.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.SceneThemeDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.SelectTheme;
import com.norreno.zyt.ui.adapter.ScenicThemeAdapter;

import java.io.Serializable;
import java.util.List;

public class ScenicThemeActivity extends BaseActivity {
	private ListView themeListView;
	private ScenicThemeAdapter adapter;
	private String name;
	private SceneThemeDataModel sceneThemeDataModel = (SceneThemeDataModel) DataModelFactory
			.getFactory(SceneThemeDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenictheme_two);
		name = getIntent().getStringExtra("name");
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("主题");
		ImageView back = (ImageView) findViewById(R.id.bar_left_image);
		back.setImageResource(R.drawable.back_two);
		themeListView = (ListView) findViewById(R.id.theme_listview);
		adapter = new ScenicThemeAdapter(this,name);
		themeListView.setAdapter(adapter);

		final ProgressDialog dialog = UIHelp.showDialog(this);
		sceneThemeDataModel.setUpdateListener(
				new UpdateListener<List<SelectTheme>>() {

					@Override
					public void update(List<SelectTheme> data, Integer pageCount) {
						dialog.dismiss();
						// d is the same list as data, so the insert below changes the list the
						// model delivered rather than a copy.
						List<SelectTheme> d=data;
						// 首项不是"不限"时补上
						if (data.isEmpty() || !data.get(0).getName().equals("不限")) {
							SelectTheme s = new SelectTheme();
							s.setName("不限");
							d.add(0, s);
						}
						adapter.update(d);
						
					}

					@Override
					public void error(Exception er) {
						dialog.dismiss();
						UIHelp.toastMessage("抱歉,请重试!");
					}
				}).loadData();

		themeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped theme becomes the "selectTheme" extra that ScenicListActivity reads
				// and takes its id from.
				startActivity(new Intent(mContext, ScenicListActivity.class)
						.putExtra("selectTheme", (Serializable) adapter
								.getItem(position)));
			}
		});
	}
}
