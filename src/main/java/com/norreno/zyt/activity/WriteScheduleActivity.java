/*
 * Lets the user write a text entry, attach up to three gallery images, and save it as a Schedule
 * row in a local "Schedule.db" database. Each image slot click opens a content picker with the
 * slot number as request code, and onActivityResult passes the returned Uri to setpicture.
 * setpicture resolves the file path, scales the image down to at most 200 pixels wide, writes it
 * as a JPEG under a "schedule" folder in external storage and records the file path in paths. The
 * publish button stays disabled until the text is non-empty; clicking it copies paths and the
 * current date and time into a Schedule, saves it, and finishes with result code 1.
 */
package com.norreno.zyt.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Schedule;
import com.norreno.zyt.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布
 */
public class WriteScheduleActivity extends BaseActivity implements View.OnClickListener,TextWatcher{
	
	//获得头部日期
	private String title_time;

	private EditText edit;
	
	private TextView text_title;
	
	private ImageView image_one,image_two,image_three;
	
	private TextView text_right;
	
	private DbUtils dbUtils;
	
	/**
	 * Saved image file paths in slot order, so index 0 is slot 1; the list size decides how many
	 * path fields the published Schedule gets.
	 */
	private List<String> paths=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wirteschedule);
		initView();
	}
	
	private void initView() {
		
		dbUtils=DbUtils.create(this,"Schedule.db");
		
		edit=(EditText) findViewById(R.id.edit_write);
		
		image_one=(ImageView) findViewById(R.id.image_one);
		
		image_two=(ImageView) findViewById(R.id.image_two);
		
		image_three=(ImageView) findViewById(R.id.image_three);
		
		text_title=(TextView) findViewById(R.id.bar_title_text);
		
		text_right=(TextView) findViewById(R.id.bar_right_text);
		
		text_right.setVisibility(View.VISIBLE);
		
		text_right.setTextColor(Color.parseColor("#FF5450"));
		
		// Publishing starts disabled; afterTextChanged enables it once the text box holds any
		// character.
		text_right.setEnabled(false);
		
		image_one.setOnClickListener(this);
		
		image_two.setOnClickListener(this);
		
		image_three.setOnClickListener(this);
		
		edit.addTextChangedListener(this);
		
		// Keeps only the part of the formatted date after "年", so the title shows the date without
		// the year; the split expects getdate2 output to contain that character.
		title_time=StringUtil.getdate2(System.currentTimeMillis()).split("年")[1];
		
		text_title.setText(title_time+"日");
		
		text_right.setText("发布");
		
		text_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Image clicks pass their slot number 1 to 3 as the request code, which onActivityResult
		// maps back to the same slot.
		switch (v.getId()){
		case R.id.image_one:
			startPhotoZoom(1);
			break;
		case R.id.image_two:
			startPhotoZoom(2);
			break;
		case R.id.image_three:
			startPhotoZoom(3);
			break;
		case R.id.bar_right_text:
			Schedule schedule=new Schedule();
			// Only sizes 1 to 3 set paths; with no images the path fields stay unset.
			if(paths.size()==1){
				schedule.setPath1(paths.get(0));
			}else if(paths.size()==2){
				schedule.setPath1(paths.get(0));
				schedule.setPath2(paths.get(1));
			}else if(paths.size()==3){
				schedule.setPath1(paths.get(0));
				schedule.setPath2(paths.get(1));
				schedule.setPath3(paths.get(2));
			}
			
			schedule.setContent(edit.getText().toString());
			
			long time=System.currentTimeMillis();
			String[] strs=StringUtil.getdate2(time).split("年");
			String[] strs1=StringUtil.getdate3(time).split(" ");
			
			// Takes the text after "年" and replaces "月" with a dot, so a value whose tail is "3月5"
			// would be stored as "3.5".
			schedule.setDate(strs[1].replace("月", "."));
			// The time is the second space-separated token of getdate3's output.
			schedule.setTime(strs1[1]);
			
			try {
				// On a database error a failure toast is shown and the activity stays open, so no
				// result reaches the caller.
				dbUtils.save(schedule);
			} catch (DbException e) {
				e.printStackTrace();
				UIHelp.toastMessage("发布失败");
				return;
			}
			
			UIHelp.toastMessage("发布成功");
			
			Intent intent=new Intent(this,ScheduleActivity.class);
			
			// Result code 1 tells the calling screen that a new entry was saved.
			setResult(1,intent);
			
			finish();
			break;
		}
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored and leave the slot unchanged.
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				// The current time in milliseconds becomes the output file name, so each pick
				// writes a new file.
				setpicture(data,1,System.currentTimeMillis());
			}else if(requestCode==2){
				setpicture(data,2,System.currentTimeMillis());
			}else if(requestCode==3){
				setpicture(data,3,System.currentTimeMillis());
			}
		}
	}
	
	
	private void startPhotoZoom(int number) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");// 相片类型
		startActivityForResult(intent,number);
	}
	
	private void setpicture(Intent data,int tag,long time) {
		Uri uri = data.getData();
		ContentResolver cr = this.getContentResolver();
		// The picked Uri is queried for its DATA column to get a file system path, which
		// FileInputStream needs.
		Cursor cursor = cr.query(uri, null, null, null, null);
		cursor.moveToFirst();
		String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); // 图片文件路径
		cursor.close();
		FileOutputStream fos = null;
		Bitmap bitmap=null;
		try {
			FileInputStream fis = new FileInputStream(imagePath);
			try {
				bitmap = BitmapFactory.decodeStream(fis);
				// A file that cannot be decoded as an image leaves paths and the views unchanged.
				if (bitmap == null) {
					return;
				}
				// 在SD卡上创建一文件夹schedule
				String path=Environment.getExternalStorageDirectory().getPath();
				File file = new File(path+"/schedule");
				//判断SD卡上是否有相应存储图片的文件夹，没有就创建
				if (!file.exists() && !file.isDirectory()) {
					file.mkdirs();
				}
				String filename = file.getPath() + "/" + time;
				fos = new FileOutputStream(filename);
				// Re-picking a filled slot replaces its path at index tag - 1, a new slot appends:
				// with one saved path, tag 1 sets index 0 while tag 2 adds index 1.
				if (tag <= paths.size()) {
					paths.set(tag - 1, filename);
				} else {
					paths.add(filename);
				}
				// Scaling happens before the JPEG write at quality 100, so the stored file holds
				// the reduced image.
				bitmap=compressionBigBitmap(bitmap, false);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 输出文件未能创建时不显示图片
				if (fos == null) {
					return;
				}
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Filling a slot makes the next one visible, so images are picked in order 1, 2, 3.
		switch (tag) {
		case 1:
			image_one.setImageBitmap(bitmap);
			image_two.setVisibility(View.VISIBLE);
			break;
		case 2:
			image_two.setImageBitmap(bitmap);
			image_three.setVisibility(View.VISIBLE);
			break;
		case 3:
			image_three.setImageBitmap(bitmap);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 压缩图片
	 * @param bitmap
	 * @param isSysUp
	 * @return bitmap
	 */
	private Bitmap compressionBigBitmap(Bitmap bitmap, boolean isSysUp) {
		// Only images wider than 200 pixels are scaled, keeping the aspect ratio: a 1000 by 800
		// bitmap scales by 0.2 to 200 by 160. Narrower images come back unchanged.
		if (bitmap.getWidth() > 200) {
			int width = 0;
			int height = 0;
			float scaleValue = 200f / bitmap.getWidth();
			Log.i("li.ming", "缩放比例---->" + scaleValue);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleValue, scaleValue);
			Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			width = destBitmap.getWidth();
			height = destBitmap.getHeight();
			Log.i("li.ming", "压缩后的宽高----> width: " + height + " height:" + width);
			bitmap = destBitmap;
		}
		return bitmap;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// toString() on the editor text yields a string, so the check comes down to non-empty
		// text; whitespace alone still enables publishing.
		if(edit.getText().toString()!=null && !edit.getText().toString().equals("")){
			text_right.setEnabled(true);
		}else{
			text_right.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
