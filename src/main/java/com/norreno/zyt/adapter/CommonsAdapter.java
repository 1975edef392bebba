/*
 * Lists other apps in a ListView and lets each row download or install that app's APK. On each
 * bind, the row checks whether an APK named after the last segment of the download URL is in the
 * save folder and can be parsed as a package. If so, the row's button shows the install look;
 * otherwise it keeps its inflated look and a tap starts a download. All rows share one progress
 * dialog, one download callback and the fields currBtn, httpHandler and strFile, so each new
 * download overwrites them. Progress goes through a Handler to the dialog, and a finished download
 * restyles the clicked button and opens the system installer.
 */
package com.norreno.zyt.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.OtherAppInfo;
import com.norreno.zyt.utils.AlertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonsAdapter extends BaseAdapter {
	/**
	 * Rows in display order; addData only appends, so passing the same apps twice lists them
	 * twice.
	 */
	private List<OtherAppInfo> data = new ArrayList<OtherAppInfo>();
	private String savePath = null;
	/**
	 * Button of the row whose download was started last. onSuccess restyles this button, so if a
	 * second download starts before the first ends, only the newer row is restyled.
	 */
	private TextView currBtn;
	/**
	 * Handle of the current download, set in download and cancelled by the dialog's cancel button.
	 */
	private HttpHandler<?> httpHandler = null;
	private ProgressDialog progressBar;
	private Context context;
	private String strFile;
	
	private HttpUtils_2 httpUtils = new HttpUtils_2();

	private boolean flag = false;
	public CommonsAdapter(Context context)
	{
		this.context = context;
		// Folder that getSaveFilePath joins with each URL's last segment to name the local APK.
		savePath =  context.getResources().getString(R.string.download_save_file_path);
		progressBar = new ProgressDialog(context);
		
		init();
	}
	
	public void addData(List<OtherAppInfo> data)
	{
		this.data.addAll(data);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		ViewHolder viewHolder;
		if(convertView  == null)
		{
			viewHolder = new ViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.list_item_application_index, null);
			viewHolder.image = (ImageView)convertView.findViewById(R.id.application_index_item_img);
			viewHolder._downloadButton = (TextView)convertView.findViewById(R.id.download_button);
			viewHolder.name = (TextView)convertView.findViewById(R.id.application_index_item_txt);
			// The defaults are read from the freshly inflated button before any restyle, so a
			// recycled row can be put back to its download look further down.
			viewHolder.defaultText = viewHolder._downloadButton.getText();
			viewHolder.defaultBackground = viewHolder._downloadButton.getBackground();
			viewHolder.defaultTextColors = viewHolder._downloadButton.getTextColors();
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final OtherAppInfo appinfo = data.get(position);
		
		UIHelp.setImage(viewHolder.image, appinfo.getImageUrl());
		viewHolder.name.setText(appinfo.getName());
		
		// The file check runs on every bind, so a row that is redrawn after its download finishes
		// shows install, even if another row started that download.
		File _file = downloadFileIsExist(appinfo.getDownloadUrl());
		if (_file != null && isAPKOK(_file.getPath())) {// 如果已经下载而且文件正确，则显示安装
			viewHolder._downloadButton.setText("安装");
			viewHolder._downloadButton.setBackgroundResource(R.drawable.bg_aplication);
			viewHolder._downloadButton.setTextColor(Color.parseColor("#ffffff"));
		} else {
			// A recycled view may still carry the install style from another row, so the defaults
			// must be restored explicitly here.
			viewHolder._downloadButton.setText(viewHolder.defaultText);
			viewHolder._downloadButton.setBackgroundDrawable(viewHolder.defaultBackground);
			viewHolder._downloadButton.setTextColor(viewHolder.defaultTextColors);
		}
		
		viewHolder._downloadButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Checked again at click time because the file may have appeared or been deleted
				// since the row was bound.
				File _file = downloadFileIsExist(appinfo.getDownloadUrl());
				if (_file != null && isAPKOK(_file.getPath())) {// 如果已经下载而且文件正确，则安装应用
					installApp(_file);
				} else {
					// Stored before starting the download so that onSuccess knows which button to
					// switch to install.
					currBtn = (TextView) v ;//当前按钮
					download(appinfo);
				}
			}
		});
		
		return convertView;
	}

	
	/**
	 * 下载文件是否存在
	 */
	private File downloadFileIsExist(String downloadUrl) {
		String strFile =  getSaveFilePath(downloadUrl);
        // Creates the save folder as a side effect of the check; mkdir creates only the last
        // folder level.
        File _fileD = new File(savePath);
        if (!_fileD.exists()) {
            _fileD.mkdir();
        }
		File _file = new File(strFile);
		if (!_file.exists()) {
			_file = null;
		}
		return _file;
	}
	//获取保存文件路径
	private String getSaveFilePath(String downloadUrl)
	{
		// Uses the text after the last slash as the file name, so a URL ending in /a/b.apk maps to
		// savePath + "/b.apk". split drops trailing empty pieces, so a URL ending in a slash
		// yields the segment before it. Two URLs with the same last segment map to the same file.
		String[] aryStr = downloadUrl.split("/");
		String strFile =  savePath + "/" +  aryStr[aryStr.length-1];
		return strFile;
	}

	private void installApp(File file) {
		Intent intent = new Intent();
		// ACTION_VIEW with the APK MIME type hands the file to the system package installer.
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	/**
	 * 下载应用
	 */
	private void download(OtherAppInfo otherAppInfo)
	{
		String downloadUrl = otherAppInfo.getDownloadUrl();
		// strFile, currBtn and httpHandler are shared fields, so only the latest download is
		// tracked.
		strFile =  getSaveFilePath(downloadUrl);
		// The dialog is shown before the request starts, so the first progress message already has
		// a visible target.
		progressBar.show();
		httpHandler = httpUtils.download(downloadUrl, strFile, true, true,requestCallBack);
		
	}
	
	    /**
		 * 初始化进度条
		 */
		private void init() {
			progressBar = new ProgressDialog(context);
		    // setCancelable(false) further down replaces this setting, so the back key cannot
		    // close the dialog; only its button or the download callbacks close it.
		    progressBar.setCancelable(true);
			progressBar.setMessage("应用下载");
			progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			progressBar.setCancelable(false);
			
			// The negative button cancels whichever download httpHandler currently points to, and
			// pressing it also closes the dialog.
			progressBar.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int paramInt) {
							//将下载任务，进行取消
							httpHandler.cancel();
						}
					});			
		}
	/**
	 * Built with the no-argument Handler, so it runs on the looper of the thread that created the
	 * adapter; it passes each percent from onLoading to the dialog.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg)
		{
			Log.i("handler", String.valueOf(msg.arg1));
			progressBar.setProgress(msg.arg1);
		}
	};
	
    private RequestCallBack<File> requestCallBack = new RequestCallBack<File>() {
    	/**
    	 * 取消
    	 */
        @Override
        public void onCancelled() {
        	
        }
        /**
         * 进行中
         */
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.i("preo","total = " + total + " current = " + current);
            // Percent done: current 512 of total 2048 gives 25.0, and the int cast below
            // truncates, so 99.9 shows as 99.
            double _press = (double) current/total *100; 			
			Log.i("preo__",String.valueOf((int)(_press) + "%"));
			Message msg = new Message();			
			msg.arg1 = (int)_press;
			if(current/total ==1)
			{
				flag = true;
			}
			
			myHandler.sendMessage(msg);
        }
        /**
         * 开始
         */
        @Override
        public void onStart() {
        	
        }
        /**
         * 失败
         */
        @Override
        public void onFailure(HttpException ex, String msg) {
           Log.i("download", ex.getMessage(),ex);
           // Closes the shared dialog so the screen is usable again after the download fails.
           if(progressBar != null)
       	   {
       		progressBar.dismiss();
       	   }
           AlertUtils.showAlert(context, "文件已经下载过了");
        }
       /**
     * 成功
       */
        @Override
        public void onSuccess(ResponseInfo<File> info) {        	
        	if(progressBar != null)
        	{
        		progressBar.dismiss();
        	}
        	   // Gives the last clicked button the same install look that getView sets for rows
        	   // whose file is already present.
        	   currBtn.setText("安装");
        	   currBtn.setBackgroundResource(R.drawable.bg_aplication);
        	   currBtn.setTextColor(Color.parseColor("#ffffff"));

        	// Opens the installer directly on the downloaded file without waiting for another tap.
        	installApp(info.result);
        }
    };
        //判断是否安装包是否完整
		private boolean isAPKOK(String url)
		{
			boolean result = false;
			PackageManager packageManager = context.getPackageManager();
			try
			{
				// PackageManager returns null for an archive it cannot parse, so a partial or
				// broken file counts as not downloaded. Any exception also leaves the result
				// false.
				PackageInfo info = packageManager.getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
                if(info != null)
                {
                	result = true;
                }
			}
			catch(Exception ex)
			{

			}
			return result;
		}
	/**
	 * Holds a row's views plus the button's inflated defaults, and is kept in the row view's tag.
	 */
	class ViewHolder
	{
		ImageView image;
		
		TextView name;
		
		TextView _downloadButton;
		
		CharSequence defaultText;
		
		Drawable defaultBackground;
		
		ColorStateList defaultTextColors;
	}
}
