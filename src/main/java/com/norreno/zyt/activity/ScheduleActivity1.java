/*
 * Builds its list from MySQLiteOpenHelper.select through a SimpleCursorAdapter that maps the
 * Image_id, content and date columns to the icon, text and time views of each item. After
 * onActivityResult inserts a returned entry, a new adapter over a fresh cursor replaces the old
 * one, and the old adapter's cursor is closed only after the swap. onDestroy closes whatever
 * cursor is current.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.utils.MySQLiteOpenHelper;

/**
 * Lists stored schedule entries. Adding one opens AddScheduleActivity with request code 1, and
 * its result is inserted and the list rebuilt.
 */
public class ScheduleActivity1 extends BaseActivity{


	private ListView listView ;
	private ImageView addSchedule ;
	private TextView textView;
	private ImageView image;
	//数据库操作
	private SQLiteDatabase db ;
	private MySQLiteOpenHelper helper ;
	//声明topbar
	private TextView title,rightText;
	/**
	 * Only the add button is routed here; request code 1 is never checked on return.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.schedule_tianjia:
				Intent intent= new Intent(getApplicationContext(), AddScheduleActivity.class); 
				startActivityForResult(intent, 1);
				break;			
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule1);
		findView();
	}

	@Override
	protected void onDestroy() {
		// The adapter is null if select returned null at startup; closeCursor accepts that.
		closeCursor((SimpleCursorAdapter) listView.getAdapter());
		super.onDestroy();
	}

	private void closeCursor(SimpleCursorAdapter adapter) {
		if (adapter != null && adapter.getCursor() != null) {
			adapter.getCursor().close();
		}
	}

	//初始化
	private void findView() {
		//初始化标题栏
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText = (TextView) findViewById(R.id.bar_right_text);

		title.setText("日程");

		listView = (ListView) findViewById(R.id.schedule_listview); 
		addSchedule = (ImageView) findViewById(R.id.schedule_tianjia); 
		textView = (TextView) findViewById(R.id.schedule_RelativeLayout);
		image = (ImageView) findViewById(R.id.schedule_roundImageview);

		addSchedule.setOnClickListener(listener);

		//第一次创建数据库
		helper = new MySQLiteOpenHelper(this);

		//读取全部日程
		db = helper.getReadableDatabase();
		// The adapter owns this cursor from here on until closeCursor releases it.
		Cursor cursor = helper.select();
		Log.i("MainActivity", "===++++=====");
		if(cursor!=null){

			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.list_item_schedule, cursor, new String[]{"Image_id","content","date"}, new int[]{R.id.schedule_list_stye,R.id.schedule_list_content,R.id.schedule_list_time});
			listView.setAdapter(adapter); 		
		}

	}

	//获取WriteSchedule的返回值
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data){ 

		Log.i("MainActivity", "========");
		// A cancelled result can carry null data, so extras are read only on RESULT_OK; the list
		// is rebuilt in either case.
		if(resultCode == RESULT_OK){
			String content = data.getStringExtra("content");
			// Falls back to 0 if the extra is missing.
			int image_id = data.getIntExtra("id", 0);
			String date = data.getStringExtra("time");

			Log.i("MainActivity", "========"+content+image_id+date);
			//向数据库里插入数据
			helper.insert(content,date, image_id);

			// The empty-list placeholder text and image are hidden once an entry has been added.
			if(textView.getVisibility()==View.VISIBLE){
				textView.setVisibility(View.GONE);
				image.setVisibility(View.GONE);

			}

		} 


		// Taken before replacement so its cursor can be closed after the list has moved to the new
		// one.
		SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) listView.getAdapter();
		Cursor cursor = helper.select();

		// SimpleCursorAdapter binds an integer in Image_id to the ImageView as a resource id, so
		// the drawable id from AddScheduleActivity shows as the icon.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,R.layout.list_item_schedule, cursor, new String[]{"Image_id","content","date"}, new int[]{R.id.schedule_list_stye,R.id.schedule_list_content,R.id.schedule_list_time});
		listView.setAdapter(adapter); 
		closeCursor(oldAdapter);

	}



}
