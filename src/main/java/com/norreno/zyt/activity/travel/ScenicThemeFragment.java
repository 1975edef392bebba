/*
 * Inflates a theme list, loads scenic themes from SceneThemeDataModel and shows them in a
 * ScenicThemeAdapter, with 不限 kept as the first row. Tapping any row, including 不限, opens
 * ScenicListActivity with that SelectTheme as the selectTheme extra. Both the update and the error
 * callbacks dismiss the progress dialog.
 */
package com.norreno.zyt.activity.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.SceneThemeDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.SelectTheme;
import com.norreno.zyt.ui.adapter.ScenicThemeAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * ScenicThemeActivity 的 Fragment 形式，供 ScenicFragmentActivity 的"主题"页使用。
 * 列出景点主题，首项为"不限"并带标记，点击打开该主题的 ScenicListActivity。
 */
public class ScenicThemeFragment extends Fragment {
	/**
	 * Filled only by the update callback; the click handler reads items back from it by position.
	 */
	private ScenicThemeAdapter adapter;
	/**
	 * Obtained from DataModelFactory; loadData reports through the listener set in onCreateView.
	 */
	private SceneThemeDataModel sceneThemeDataModel = (SceneThemeDataModel) DataModelFactory
			.getFactory(SceneThemeDataModel.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_scenictheme_two, container, false);
		((TextView) view.findViewById(R.id.bar_title_text)).setText("主题");
		ListView themeListView = (ListView) view.findViewById(R.id.theme_listview);
		// Built with the label 不限, the same name the update callback puts at the top.
		adapter = new ScenicThemeAdapter(getActivity(), "不限");
		themeListView.setAdapter(adapter);

		final ProgressDialog dialog = UIHelp.showDialog(getActivity());
		sceneThemeDataModel.setUpdateListener(
				new UpdateListener<List<SelectTheme>>() {

					@Override
					public void update(List<SelectTheme> data, Integer pageCount) {
						dialog.dismiss();
						// 首项不是"不限"时补上
						if (data.isEmpty() || !data.get(0).getName().equals("不限")) {
							SelectTheme s = new SelectTheme();
							s.setName("不限");
							data.add(0, s);
						}
						adapter.update(data);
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
				// The cast relies on the adapter's items being Serializable SelectTheme objects.
				startActivity(new Intent(getActivity(), ScenicListActivity.class)
						.putExtra("selectTheme", (Serializable) adapter.getItem(position)));
			}
		});
		return view;
	}
}
