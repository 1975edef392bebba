/*
 * Shows a list of downloadable apps under a scrolling header, downloads a chosen APK into a
 * configured folder with a progress dialog, and launches the system installer for it.
 * AppListDataModel feeds items to AppListAdapter through an update listener; each row checks
 * whether a file named after the last URL segment already exists in savePath and parses as an APK,
 * and shows "安装" if so. A row click either installs that file or stores the clicked button in
 * currBtn and starts download, whose callback reports progress through myHandler to the dialog
 * and, on success, restyles currBtn and installs. init must run before any download, since the
 * dialog is created there.
 */
package com.norreno.zyt.activity.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AppListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.OtherAppInfo;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.AlertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplicationActivity extends BaseActivity {

	/**
	 * Data model taken from the shared factory; findView registers the listener and starts
	 * loading.
	 */
	private AppListDataModel appListDataModel = (AppListDataModel) DataModelFactory.getFactory(AppListDataModel.class);

	@ViewInject(R.id.application_listview)
	private ListView listView;
	@ViewInject(R.id.bar_title_text)
	private TextView title;
	@ViewInject(R.id.bar_right_image)
	private ImageView barRightImg;
	private AppListAdapter adapter;

	private HttpUtils_2 httpUtils;
	private ProgressDialog progressBar;
	/**
	 * Handle of the running download, set by download and used by the dialog's cancel button,
	 * cancelDownload and onDestroy.
	 */
	private HttpHandler<?> httpHandler = null;
	private String savePath = null;// 默认保存目录路径
	private String strFile;// 保存路径加文件名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_index);
		ViewUtils.inject(this);
		// init runs before findView so progressBar exists before any row can start a download.
		init();
		httpUtils = new HttpUtils_2();
		// The download folder comes from a string resource, and every saved file name is built
		// from it.
		savePath = getResources().getString(R.string.download_save_file_path);
		findView();
	}

	@OnClick(R.id.bar_right_image)
	public void onClick(View v) {
		UIHelp.showPop(this);
	}

	private void findView() {
		title.setText("应用");
		barRightImg.setVisibility(View.VISIBLE);
		adapter = new AppListAdapter(this);
		View view = View.inflate(mContext, R.layout.common_autoscroll_viewpager, null);
		listView.addHeaderView(view);
		listView.setAdapter(adapter);
		// The header view is registered with scrollViewAdapter under this key; onResume and onStop
		// start and stop its scrolling.
		scrollViewAdapter.init(view, "ApplicationIndexActivity");
		appListDataModel.setUpdateListener(new UpdateListener<List<OtherAppInfo>>() {
			@Override
			public void update(List<OtherAppInfo> data, Integer pgc) {
				// Each update appends its items to the adapter rather than replacing the list.
				adapter.addData(data);
			}
			@Override
			public void error(Exception er) {
				
			}
		}).loadData();
	}

	/**
	 * 是否已经下载过
	 *
	 * @param downloadUrl
	 *            下载地址
	 * @return 已下载的文件，未下载返回null
	 */
	private File downloadFileIsExist(String downloadUrl) {
		File _file = null;
		// Also creates the download folder with a single-level mkdir if it is absent, so later
		// downloads have a target.
		String strFile = getSaveFilePath(downloadUrl);
		File _fileD = new File(savePath);
		if (!_fileD.exists()) {
			_fileD.mkdir();
		}
		_file = new File(strFile);
		if (!_file.exists()) {
			_file = null;
		}
		return _file;
	}

	/**
	 * 获得保存路径
	 * 
	 * @param downloadUrl
	 * @return
	 */
	private String getSaveFilePath(String downloadUrl) {
		// The file name is the text after the last "/" in the URL, so a URL ending in
		// "/files/app.apk" maps to savePath + "/app.apk".
		String[] aryStr = downloadUrl.split("/");
		String strFile = savePath + "/" + aryStr[aryStr.length - 1];
		return strFile;
	}

	/**
	 * 安装APK详细
	 * 
	 * @param file
	 *            apk文件
	 */
	private void installApp(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The installer is opened with a file Uri and the APK MIME type.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		ApplicationActivity.this.startActivity(intent);
	}

	/**
	 * 更新下载进度
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Log.i("handler", "" + msg.arg1);
			// arg1 carries the whole percentage 0 to 100, matching the dialog maximum set in init.
			progressBar.setProgress(msg.arg1);
		};
	};

	private RequestCallBack<File> requestCallBack = new RequestCallBack<File>() {
		@Override
		public void onCancelled() {

		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			Log.i("preo", "total = " + total + " current = " + current);
			// Percent is current divided by total times 100, truncated: 512 of 2048 bytes gives
			// 25. Sending through myHandler moves the dialog update onto the handler's thread.
			double _press = (current / (double) total) * 100;
			Log.i("preo__", (int) (_press) + "%");
			int i = (int) _press;
			Message msg = new Message();
			msg.arg1 = i;
			myHandler.sendMessage(msg);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFailure(HttpException ex, String msg) {
			Log.i("download", ex.getMessage(), ex);
			if (progressBar != null) {
				progressBar.dismiss();
			}
			AlertUtils.showAlert(ApplicationActivity.this, "文件下载失败");
		}

		@Override
		public void onSuccess(ResponseInfo<File> info) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			// currBtn switches to the install style before the installer opens.
			currBtn.setText("安装");
			currBtn.setBackgroundResource(R.drawable.bg_aplication);
			currBtn.setTextColor(Color.parseColor("#ffffff"));
			installApp(info.result);
		}
	};

	/**
	 * Set by the row click just before download, so only the row of the most recently started
	 * download is restyled on success.
	 */
	private TextView currBtn;

	private void download(OtherAppInfo otherAppInfo) {
		String downloadUrl = otherAppInfo.getDownloadUrl();
		strFile = getSaveFilePath(downloadUrl);
		progressBar.show();
		// The returned handle is kept so the dialog's cancel button and onDestroy can stop this
		// transfer.
		httpHandler = httpUtils.download(downloadUrl, strFile, true, true, requestCallBack);
	}

	/**
	 * 初始化下载进度对话框
	 */
	private void init() {
		progressBar = new ProgressDialog(this);
		progressBar.setCancelable(true);
		progressBar.setMessage("应用下载");
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		// This second call overrides the earlier setCancelable(true), so the back key cannot
		// dismiss the dialog and only its cancel button ends it.
		progressBar.setCancelable(false);
		progressBar.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						httpHandler.cancel();
					}
				});
	}

	/**
	 * 停止下载
	 */
	public void cancelDownload() {
		httpHandler.cancel();
	}

	private boolean isAPKOK(String url) {
		boolean isAPK = false;
		PackageManager pm = getPackageManager();
		try {
			// A file counts as a valid APK when the package manager can read archive info from it;
			// a null result or any exception yields false, which sends the row to download again.
			PackageInfo pi = pm.getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				isAPK = true;
			}
		} catch (Exception e) {
			isAPK = false;
		}
		return isAPK;
	}

	public class AppListAdapter extends CommonAdapter<OtherAppInfo> {

		public AppListAdapter(Context context) {
			// Starts with an empty list; rows arrive through addData from the data model listener.
			super(context, new ArrayList<OtherAppInfo>(), R.layout.list_item_application_index);
		}

		@Override
		public void convert(ViewHolder helper, final OtherAppInfo item) {
			helper.setImageByUrl(R.id.application_index_item_img, item.getImageUrl());
			helper.setText(R.id.application_index_item_txt, item.getName());
			TextView _downloadButton = (TextView) helper.getView(R.id.download_button);
			File _existFile = downloadFileIsExist(item.getDownloadUrl());
			// A row takes the install style only when a parseable APK already exists for its URL.
			if (_existFile != null && isAPKOK(_existFile.getPath())) {
				_downloadButton.setText("安装");
				_downloadButton.setBackgroundResource(R.drawable.bg_aplication);
				_downloadButton.setTextColor(Color.parseColor("#ffffff"));
			}
			_downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The check repeats at click time because a download may have finished since
					// the row was drawn.
					File _file = downloadFileIsExist(item.getDownloadUrl());
					if (_file != null && isAPKOK(_file.getPath())) {
						installApp(_file);
					} else {
						currBtn = (TextView) v;
						download(item);
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		scrollViewAdapter.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		scrollViewAdapter.stop();
	}

	@Override
	protected void onDestroy() {
		// Cancels any running download and dismisses the dialog before teardown so neither
		// outlives the activity.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
		super.onDestroy();
	}
}
