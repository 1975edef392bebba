/*
 * Static helpers for common UI chores: toasts through the application context, Picasso image
 * loading with a fallback logo, a progress dialog that is not yet shown, three tool popups
 * anchored to an activity's decor view, and intents for the web and payment pages. toastMessage
 * and getVersionCode depend on LocationApplication.getInstance, so they only work after the
 * application's onCreate has run.
 */
package com.norreno.zyt.contants;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.view.MainToolPopupTwoWindow;
import com.norreno.zyt.view.MainToolPopupWindow;
import com.norreno.zyt.view.RightToolShopWindow;
import com.squareup.picasso.Picasso;

/**
 * 界面公用操作：提示、图片、加载框、工具弹窗和常用页面跳转
 */
public class UIHelp {

	public static void toastMessage(String msg) {
		// Uses the application context, so it needs no activity and can be called from any screen.
		Toast.makeText(LocationApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 加载网络图片，地址为空时显示默认图
	 */
	public static void setImage(ImageView imageView, String url) {
		// A null, empty or blank URL shows the logo straight away; otherwise the logo serves as
		// both placeholder and error image.
		if (url == null || url.trim().length() == 0) {
			imageView.setImageResource(R.drawable.yang_logo);
		} else {
			Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.yang_logo).error(R.drawable.yang_logo).into(imageView);
		}
	}

	/**
	 * @return 未显示的加载框
	 */
	public static ProgressDialog showDialog(Context context) {
		// A touch outside does not close it, but back still cancels it; callers must call show
		// themselves.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static void showPop(Activity activity) {
		// Anchored to the decor view, so the activity's window must already be attached.
		new MainToolPopupWindow(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public static void showPop1(Activity activity) {
		new MainToolPopupTwoWindow(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public static void showShopPop(Activity activity) {
		// Anchored to the top-right corner with no offset.
		new RightToolShopWindow(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
	}

	public static void showWebViewActivity(Context context, String url, String title) {
		// The name and url extras are the keys WebViewActivity reads.
		context.startActivity(new Intent(context, WebViewActivity.class).putExtra("name", title).putExtra("url", url));
	}

	public static void showWebViewActivity(Activity activity, String url) {
		// Uses the app_name string as the page title.
		showWebViewActivity(activity, url, activity.getString(R.string.app_name));
	}

	public static void showMobilePayActivity(Context context, OrderPayInfo orderPayInfo) {
		context.startActivity(new Intent(context, MobilePayActivity.class).putExtra("pay_order_info", orderPayInfo));
	}

	public static int getVersionCode() {
		LocationApplication app = LocationApplication.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 when the package lookup fails.
			return 0;
		}
	}
}
