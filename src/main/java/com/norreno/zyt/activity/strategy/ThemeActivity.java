/*
 * Lets the user pick a theme from a list loaded by a data model, always offering an unrestricted
 * "不限" entry first, and returns the choice to the calling screen. Selecting a row marks it in the
 * adapter, puts the theme's name and id in a result intent with result code 1, and finishes the
 * activity.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.SceneThemeDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.SelectTheme;
import com.norreno.zyt.ui.adapter.ThemeAdapter;

import java.util.List;

/**
 * 主题游选择
 * 
 */
public class ThemeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private ThemeAdapter adapter;
	private TextView title;

	private SceneThemeDataModel sceneThemeDataModel = (SceneThemeDataModel) DataModelFactory.getFactory(SceneThemeDataModel.class);

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.bar_title_text);
		listView = (ListView) findViewById(R.id.theme_listView);
		title.setText("主题游选择");
		adapter = new ThemeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		dialog = UIHelp.showDialog(mContext);
		dialog.show();

		sceneThemeDataModel.setUpdateListener(new UpdateListener<List<SelectTheme>>() {

			@Override
			public void update(List<SelectTheme> data, Integer pageCount) {
				dialog.dismiss();
				// An entry with only its name set is inserted at the top unless one is already
				// first; for example, [A, B] becomes [不限, A, B], while [不限, A] is left as it is.
				// The list handed to update must accept add at index 0.
				if (data.isEmpty() || !data.get(0).getName().equals("不限")) {
					SelectTheme selectTheme = new SelectTheme();
					selectTheme.setName("不限");
					data.add(0, selectTheme);
				}
				adapter.update(data);
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				UIHelp.toastMessage("抱歉,请重试!");
			}
		}).loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SelectTheme selectTheme = (SelectTheme) parent.getItemAtPosition(position);
		// The selection is recorded in the adapter before the result is set and the screen closes.
		adapter.setIndex(position);
		Intent intent = new Intent();
		// Concatenating with "" turns the name into a string, so a null name is sent as the text
		// "null".
		intent.putExtra("theme", selectTheme.getName()+ "");
		intent.putExtra("id", selectTheme.getId());
		// The result code is the literal 1, not RESULT_OK, so the caller must test for 1 to read
		// the theme and id.
		setResult(1, intent);
		finish();
	}

}
