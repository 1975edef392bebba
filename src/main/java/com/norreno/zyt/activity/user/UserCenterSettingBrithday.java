/*
 * Lets the user choose a birthday in a date picker dialog and save it. findView sets up the title
 * bar, posts an automatic click on the birthday text so the dialog opens once the screen starts,
 * and seeds mYear, mMonth and mDay with today's date. Picking a date stores it, sets mDatePicked
 * and shows it as year-month-day. The save button then sends the date as epoch milliseconds
 * through APIUtil.SetMessage, returns the shown text and closes the screen.
 */
package com.norreno.zyt.activity.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.ViewUtils;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
*用户设置中心，生日的编辑和修改操作
*/


public class UserCenterSettingBrithday extends BaseActivity  {
	/**
	 * Message code that the click listener posts to saleHandler.
	 */
	private static final int SHOW_DATAPICK = 0;
	/**
	 * Dialog id shared by showDialog, onCreateDialog and onPrepareDialog.
	 */
	private static final int DATE_DIALOG_ID = 1;

	/**
	 * The month is zero-based, as Calendar and DatePicker use it; only updateDisplay adds one.
	 */
	private int mYear,mMonth,mDay;

	/**
	 * Stays false until onDateSet runs, so save is ignored while only today's default date is
	 * held.
	 */
	private boolean mDatePicked;

	private String tag;

	private TextView text_birthday,rightText,title;

	private CmlUser mObjCmlUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_birthday);
		ViewUtils.inject(this);
		findView();
	}

	/**
	 * init
	 * 点击时间事件和设置界面保存按钮事件监听
	 */
	private void findView(){
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText.setVisibility(View.VISIBLE);
		title.setText("我的设置");
		mObjCmlUser = mDbUtil.getCmlUserFrist();//从本地数据库中获取用户信息
		text_birthday = (TextView) findViewById(R.id.setting_birthday);
		text_birthday.setOnClickListener(new DateButtonOnClickListener());
		// The click only posts a message, which is handled after onCreate returns, so setCalendar
		// below has already filled in today's date when the dialog is built.
		text_birthday.performClick();
		tag = getIntent().getStringExtra("tag");
		setRightView();
		setCalendar();
	}
    //设置条目保存按钮事件处理
	private void setRightView() {
		rightText.setText(getResources().getString(R.string.save));
		rightText.setTextSize(14);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View arg0) {
				if(mDatePicked){
					Intent intent = new Intent();
                    //组建intent，作为结果返回
					intent.putExtra("content", text_birthday.getText().toString());
					// Result code 10 identifies the birthday field to the caller, which gets the
					// formatted date; the server gets its time in ms, as it sends birthdays back.
					UserCenterSettingBrithday.this.setResult(10, intent);
					// GregorianCalendar takes the same zero-based month, so no adjustment is
					// needed; the value is midnight of that day in the device's default time zone.
					APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
                            mObjCmlUser.getLoginName(), mObjCmlUser.getId(), tag, new GregorianCalendar(mYear, mMonth, mDay).getTimeInMillis() + "",
							new Response.Listener<String>() {
								@Override
								public void onResponse(String arg0) {
									Log.i("MainActivity",arg0);
								}
							});
					UserCenterSettingBrithday.this.finish();
				}
			}
		});
	}
    //获得日历实例，用于处理日期操作
	private void setCalendar() {
		// Only the defaults for the dialog come from here; a picked date later overwrites all
		// three fields.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	//选择日期后更新显示
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			mDatePicked = true;
			updateDisplay();
		}
	};
    //构造用户生日年月日的字符串显示
	private void updateDisplay(){
		// Adds one to the month and pads month and day to two digits, e.g. mYear 1990, mMonth 2,
		// mDay 5 gives 1990-03-05.
		text_birthday.setText(
			new StringBuilder()
				.append(mYear).append("-")
				.append((mMonth+1)<10?("0"+(mMonth+1)):(mMonth+1)).append("-")
				.append((mDay<10)?("0"+mDay):mDay));
	}
	/**
	 *用户日期选择对话框的创建
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The dialog is built once for this id with the current fields; later shows go through
			// onPrepareDialog instead.
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		}
		// Any other id has no dialog.
		return null;
	}
    /**
     * 对话框显示前更新为当前选中的日期
     */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// The reused dialog is moved back to the last picked date, since onCreateDialog does not
		// run again.
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

    /**
     * 用户日期按钮事件处理方法，事件处理委托给Handle
     */
	class DateButtonOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			Message m = new Message();
			m.what = SHOW_DATAPICK;
			// The dialog is not shown directly; saleHandler opens it when it handles this message
			// on the main thread.
			saleHandler.sendMessage(m);
		}
	}
    /**
     * Handler方法，用于委托处理用户日期点击事件
     */
	Handler saleHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			}
		}
	};
}
