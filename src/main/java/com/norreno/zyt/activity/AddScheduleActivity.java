/*
 * Collects one schedule entry (text, a date from a date dialog, and an icon chosen across two
 * radio groups) and hands it back to the caller as a result Intent. Three flags track text, date
 * and icon input, and each input handler calls setRightView once all three are true, which turns
 * the title bar's right text into a completion button. A click on the time row posts a message to
 * a Handler, which opens the date dialog through showDialog; onCreateDialog builds it and
 * onPrepareDialog syncs it with mYear, mMonth and mDay. The two radio groups behave as one choice,
 * since a check in either clears the other.
 */
package com.norreno.zyt.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

import java.util.Calendar;

public class AddScheduleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	private TextView title,rightText ;
	@ViewInject(R.id.schedule_content_edit)
	private EditText editText ;
	@ViewInject(R.id.radiogroup1)
	private RadioGroup radioGroup1;
	@ViewInject(R.id.radiogroup2)
	private RadioGroup radioGroup2;

	@ViewInject(R.id.schedule_time)
	private RelativeLayout Selecttime;
	@ViewInject(R.id.textview_time)
	private TextView showtime;
	@ViewInject(R.id.textview_tishi)
	private TextView tishiText ;
	@ViewInject(R.id.image_wenzi)
	private ImageView wenziImage ;
	/**
	 * Drawable resource id of the chosen icon, returned as the "id" extra.
	 */
	private int id ;

	/**
	 * flag1 is set in the focus listener, flag2 in onDateSet and flag3 in onCheckedChanged;
	 * nothing resets them, so once all three are true the completion button stays armed.
	 */
	private boolean flag1,flag2,flag3 ;
	private static final int DATE_DIALOG_ID = 1;
	/**
	 * mMonth is zero-based, as Calendar.MONTH and DatePicker use it.
	 */
	private int mYear ;
	private int mMonth ;
	private int mDay  ;
	private static final int SHOW_DATAPICK = 0;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule1_add);
		// Must run before findView, which dereferences the injected fields.
		ViewUtils.inject(this);

		findView();

	}
	private void findView() {

		// The title bar views are not injected, so they are looked up by hand; rightText is shown
		// here but gets no click handler until setRightView.
		title = (TextView) findViewById(R.id.bar_title_text) ;
		rightText=(TextView)findViewById(R.id.bar_right_text);
		rightText.setVisibility(View.VISIBLE);
		title.setText("日程");
		Selecttime.setOnClickListener(new DateButtonOnClickListener());

		radioGroup1.setOnCheckedChangeListener(this);
		radioGroup2.setOnCheckedChangeListener(this);

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					wenziImage.setVisibility(View.GONE);
					tishiText.setVisibility(View.GONE);
					if(editText.getText() != null||editText.getText().equals("")){
						flag1 = true;
						if(flag1&&flag2&&flag3){
							setRightView();
						}
					}
				}
			}
		});

		// Seeds the picker with today's date; showtime stays empty until a date is actually
		// chosen.
		setCalendar();  
	}

	private void setCalendar() {  
		// 取得系统日期  
		Calendar calendar = Calendar.getInstance();  

		mYear = calendar.get(Calendar.YEAR);  
		mMonth = calendar.get(Calendar.MONTH);
		mDay =  calendar.get(Calendar.DAY_OF_MONTH);  
	}
	/**
	 * Pads month and day to two digits and shifts the month by one, so mMonth 2 and mDay 5 produce
	 * year-03-05.
	 */
	private void updateDisplay() {  
		//在TextView上显示日期  
		showtime.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1)<10?"0"+(mMonth + 1):(mMonth + 1)).append("-").append((mDay<10)?("0"+mDay):mDay));  
	}

	/**
	 * Created on the main thread, so the message is handled on the main looper and showDialog runs
	 * on a later loop pass.
	 */
	Handler saleHandler = new Handler() {  
		public void handleMessage(android.os.Message msg) {  
			switch (msg.what) {  
			case SHOW_DATAPICK:  
				showDialog(DATE_DIALOG_ID);  
				break;  
			}  
		}  
	};
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() { 

		@Override  
		public void onDateSet(DatePicker view, int year, int monthOfYear,  
				int dayOfMonth) {  
			// Keeps the chosen date so the next showing of the dialog starts from it.
			mYear = year;  
			mMonth = monthOfYear;  
			mDay = dayOfMonth;  
			updateDisplay();
			flag2 = true ;
			if(flag1&&flag2&&flag3){
				setRightView();
			}
		}   
	}; 
	class DateButtonOnClickListener implements View.OnClickListener{

		@Override  
		public void onClick(View v) {  
			Message msg = new Message();  
			msg.what = SHOW_DATAPICK;  
			saleHandler.sendMessage(msg);  
		}
	}
	/**
	 * The framework calls this only the first time an id is shown and reuses the dialog after
	 * that; any other id returns null.
	 */
	@Override  
	protected Dialog onCreateDialog(int id) {  
		Dialog dialog = null;  
		switch (id) {  
		case DATE_DIALOG_ID:  
			dialog = new DatePickerDialog(  
					// 设置日期时间选择监听器mDateSetListener  
					this,mDateSetListener, mYear, mMonth, mDay);  
			break;  
		}  
		return dialog;  
	}  
	/**
	 * Needed because the cached dialog would otherwise keep the date it was built with.
	 */
	@Override  
	protected void onPrepareDialog(int id, Dialog dialog) {  
		switch (id) {  
		case DATE_DIALOG_ID:  
			((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);  
			break;  
		}  
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Set before the switch, so any change counts, including one that matches no case.
		flag3 = true ;
		switch (checkedId) {
		case R.id.shi:
			// Clearing the other group calls this method again with checkedId -1, which matches no
			// case, so id keeps the value just set.
			radioGroup2.clearCheck();
			id = R.drawable.shi; 
			break;
		case R.id.you:
			radioGroup2.clearCheck();
			id = R.drawable.you;
			break;
		case R.id.xing:
			radioGroup2.clearCheck();
			id = R.drawable.xing ;
			break; 
		case R.id.gou:
			radioGroup2.clearCheck();
			id = R.drawable.gou ;
			break; 
		case R.id.zhu:
			radioGroup2.clearCheck();
			id = R.drawable.zhu ;
			break; 
		case R.id.xue:
			radioGroup2.clearCheck();
			id = R.drawable.xue ;
			break; 	

		case R.id.yu:
			radioGroup1.clearCheck();
			id = R.drawable.yu ;
			break; 		
		case R.id.yi:
			radioGroup1.clearCheck();
			id = R.drawable.yi ;
			break; 		
		case R.id.zixun:
			radioGroup1.clearCheck();
			id = R.drawable.zixun ;
			break; 		
		case R.id.baike:
			radioGroup1.clearCheck();
			id = R.drawable.baike ;
			break; 	

		case R.id.gonglue:
			radioGroup1.clearCheck();
			id = R.drawable.gonglue ;
			break; 	

		case R.id.yingyong:
			radioGroup1.clearCheck();
			id = R.drawable.yingyong ;
			break; 		
		}

		if(flag1&&flag2&&flag3){
			setRightView();
		}
	}

	/**
	 * Can run several times; each call replaces the click listener with an identical one.
	 */
	private void setRightView() {

		rightText.setText(getResources().getString(R.string.complete));
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id", id);
				intent.putExtra("content",editText.getText().toString() );
				// The time sent back is the displayed text that updateDisplay wrote, not the
				// separate date fields.
				intent.putExtra("time", showtime.getText().toString());
				setResult(RESULT_OK, intent);
				AddScheduleActivity.this.finish();
			}
		});
	}
}
