/*
 * Loads advertisement lists through a data model from DataModelFactory and drives a rotating image
 * banner for one module. init sets an update listener and triggers loading. Each update takes that
 * module's list from the map, stops any earlier banner, builds a new AutoScrollViewAdapter over
 * the given view, initialises it and starts it. start and stop forward to the current banner, so
 * they do nothing before the first update arrives.
 */
package com.norreno.zyt.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.norreno.zyt.datamodel.AdvListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AutoScrollInfo;

import java.util.List;
import java.util.Map;

public class AdvDataAdapter {


	private AutoScrollViewAdapter scrollViewAdapter;
	private AdvListDataModel advListDataModel = (AdvListDataModel) DataModelFactory
			.getFactory(AdvListDataModel.class);
	private Activity activity;

	public AdvDataAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param view
	 * @param moduleName
	 *            模块名字
	 */
	public void init(final View view, final String moduleName) {


		advListDataModel
				.setUpdateListener(
						new UpdateListener<Map<String, List<AutoScrollInfo>>>() {

							@Override
							public void update(
									Map<String, List<AutoScrollInfo>> data,
									Integer pageCount) {
								List<AutoScrollInfo> moduleData = data
										.get(moduleName);
								// The old banner is stopped first so that its timer does not keep
								// changing pages next to the new one.
								if (scrollViewAdapter != null) {
									scrollViewAdapter.stop();
								}
								// The view passed to init is handed on, so the banner looks up its
								// pager and dots inside that view, not across the whole activity.
								scrollViewAdapter = new AutoScrollViewAdapter(
										activity, moduleData, view);
								scrollViewAdapter.init();
								scrollViewAdapter.start();
							}

							@Override
							public void error(Exception er) {
							
							}

						}).loadData();
	}

	public void start() {
		if (scrollViewAdapter != null) {
			scrollViewAdapter.start();
		}
	}

	public void stop() {
		if (scrollViewAdapter != null) {
			scrollViewAdapter.stop();
		}
	}
}
