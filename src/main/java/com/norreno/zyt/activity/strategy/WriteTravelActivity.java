/*
 * Builds a travel log made of a title, intro, theme, place, cover picture and a list of day
 * itineraries, then publishes it. Text watchers copy the edit fields into the shared Data object
 * and the current day's TravelItinerary, and the publish button is enabled only while the title is
 * non-empty. Photo taps start a content picker whose request code names the target: slots 1 to 5
 * or 10 for the cover. Each picked image is decoded, scaled, saved under a folder named after the
 * day, shown in its slot and uploaded. The returned file name is stored on the cover or on the day
 * that was current when the photo was picked.
 */
package com.norreno.zyt.activity.strategy;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Data;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WriteTravelActivity extends BaseActivity implements TextWatcher,View.OnClickListener{
    /**
     * Filled from the city picker's result and copied into datas there.
     */
    private int cityid=0,proid=0;
    private TextView day_text,title,xia_text,text_didian,text_riqi,rightText,tupian_text;
	private EditText edit_biaoti,edit_miaoshu,edit_jindian;
	private Data datas;
	/**
	 * Upload target: -1 means the cover on datas, and 1 to 5 means a photo slot of the current
	 * day.
	 */
	private int index=-1;
	/**
	 * The day being edited, always the last element added to list; the next-day handler replaces
	 * it with a fresh itinerary.
	 */
	private Data.TravelItinerary travel;
	/**
	 * Only the next-day handler changes the day count, and it also names the image folder.
	 */
	private int daycount = 1;
	private ImageView xia_image,image,image_title,one,two,three,four,five;
	private RelativeLayout relative_xuanze,relative_tianjia;
	private TextView text_zhutiyou;
	private CmlUser mObjCmlUser;
	private LinearLayout linear;
	//更新日期
	private static final int SHOW_DATAPICK = 0;  
	/**
	 * Id handed to showDialog, so onCreateDialog builds the DatePickerDialog once and
	 * onPrepareDialog refreshes it on each later show.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Given to datas in initView; each next-day tap appends a new itinerary here.
	 */
	private List<Data.TravelItinerary> list = new ArrayList<Data.TravelItinerary>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_travel);
		initView();
	}

	/**
	 * The model objects are created before any listener is attached, because afterTextChanged
	 * writes into datas and travel as soon as text changes.
	 */
	private void initView() {
	    mObjCmlUser = mDbUtil.getCmlUserFrist();
	    datas = new Data();
	    travel = new Data.TravelItinerary();
	    // The first day exists from the start, so travel is never null.
	    list.add(travel);
	    datas.setTravelItinerary(list);
	    // Starts the picker fields on today's date so the dialog opens there on first use.
	    setCalendar();
	    image=(ImageView) findViewById(R.id.image_shangchuang);
		edit_biaoti = (EditText) findViewById(R.id.edit_biaoti);
		text_didian = (TextView) findViewById(R.id.edit_didian);
		text_zhutiyou = (TextView) findViewById(R.id.text_zhutiyou);
		edit_miaoshu= (EditText) findViewById(R.id.miaoshu_edit);
		xia_text = (TextView) findViewById(R.id.xiayitian);
		day_text = (TextView) findViewById(R.id.text_day);
		text_riqi = (TextView) findViewById(R.id.riqi);
		edit_jindian = (EditText) findViewById(R.id.jingdian);
		one = (ImageView) findViewById(R.id.one);
		two = (ImageView) findViewById(R.id.two);
		three=(ImageView) findViewById(R.id.thr);
		four=(ImageView) findViewById(R.id.four);
		five=(ImageView) findViewById(R.id.five);
		image_title = (ImageView) findViewById(R.id.iamge_title);
		relative_xuanze = (RelativeLayout) findViewById(R.id.riqi_relative);
		relative_tianjia = (RelativeLayout) findViewById(R.id.dizhi_relative);
		xia_image = (ImageView) findViewById(R.id.xiayitian_image);
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		tupian_text = (TextView) findViewById(R.id.edit_tupian);
		linear = (LinearLayout) findViewById(R.id.write_linear);
		
		
		
		
		title.setText("写游记");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(Html.fromHtml("<u>发表</u>"));
		rightText.setOnClickListener(this);
		// Stays disabled until afterTextChanged sees a non-empty title.
		rightText.setEnabled(false);
		
		
		
		
		edit_biaoti.addTextChangedListener(this);
		edit_miaoshu.addTextChangedListener(this);
		edit_jindian.addTextChangedListener(this);
		text_zhutiyou.setOnClickListener(this);
		text_didian.setOnClickListener(this);
		image.setOnClickListener(this);
		xia_image.setOnClickListener(this);
		rightText.setOnClickListener(this);
		xia_text.setOnClickListener(this);
		tupian_text.setOnClickListener(this);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		
		// The date row opens the picker through saleHandler instead of going through onClick.
		relative_xuanze.setOnClickListener(new DateButtonOnClickListener());
		relative_tianjia.setOnClickListener(this);
		tupian_text.setOnClickListener(this);
	}

	@Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    /**
     * All three edit fields share this watcher, so every change rereads all three, whichever one
     * fired.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // datas keeps the last non-empty title, since an empty title only disables publishing.
        if(edit_biaoti.getText().toString().equals("")){
            rightText.setEnabled(false);
            rightText.setTextColor(Color.parseColor("#999999"));
        } else {
            datas.setName(edit_biaoti.getText().toString());
            rightText.setEnabled(true);
            rightText.setTextColor(Color.parseColor("#666666"));
        }
        // The description goes to the current day, and on day 1 it is also the trip intro; an
        // empty field never clears a stored value.
        if(!edit_miaoshu.getText().toString().equals("")){
            travel.setIntro(edit_miaoshu.getText().toString());
            if(daycount==1)
            datas.setIntro(edit_miaoshu.getText().toString());
        }
        if(!edit_jindian.getText().toString().equals("")){
            travel.setSceneName(edit_jindian.getText().toString());
        }
        
    }

    @Override
	public void onClick(View v) {
		// Slot request codes 1 and 2 are also used for the theme and city pickers;
		// onActivityResult tells them apart by the result code.
		switch (v.getId()) {
		    case R.id.one:
		        startPhotoZoom(1);
		        break;
		    case R.id.two:
                startPhotoZoom(2);
                break;
		    case R.id.thr:
		        startPhotoZoom(3);
		        break;
		    case R.id.four:
                startPhotoZoom(4);
                break;
		    case R.id.five:
                startPhotoZoom(5);
                break;
			case R.id.edit_didian:
				Intent intent1 = new Intent(mContext, CityActivity.class);
				startActivityForResult(intent1, 2);
				break;
			case R.id.text_zhutiyou:
				Intent intent = new Intent(mContext, ThemeActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.image_shangchuang:
			case R.id.edit_tupian:
				// Code 10 marks the cover, which setpicture maps to upload target -1.
				startPhotoZoom(10);
				break;
			case R.id.xiayitian_image:
		    case R.id.xiayitian:
		        // Clearing the description fires afterTextChanged while travel is still the old
		        // day, but the empty text leaves that day's intro untouched.
		        edit_miaoshu.setText("");
		        one.setImageResource(R.drawable.add);
		        two.setImageResource(R.drawable.add);
                three.setImageResource(R.drawable.add);
                four.setImageResource(R.drawable.add);
                five.setImageResource(R.drawable.add);
                // Only slot one stays visible; each later slot reappears once the slot before it
                // gets a picture.
                two.setVisibility(View.GONE);
                three.setVisibility(View.GONE);
                four.setVisibility(View.GONE);
                five.setVisibility(View.GONE);
                // The day number also picks the storage folder, so photos of different days with
                // the same slot do not overwrite each other.
                daycount = daycount+1;
		        // Later text, dates and uploads go to this new day; the scene name and date still
		        // on screen are copied into it only when edited again.
		        travel = new Data.TravelItinerary();
                list.add(travel);
                day_text.setText("D"+daycount);
                break;
			case R.id.riqi_relative:
			    setCalendar();
				break;
			case R.id.bar_right_text:
			   // Sends datas: title, intro, theme, region ids, cover path and the days. The upload must
			   // already have filled the cover path, or it goes out without one.
			   APIUtil.addTravel(httpClientUtil, mObjCmlUser.getUserNo(), datas, new Response.Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                   UIHelp.toastMessage("发布成功");
                    finish();
                }
            });
			    break;
			default:
				break;
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The theme and city screens answer with result codes 1 and 2, which differ from
        // RESULT_OK, so the same request codes can serve both pickers and photo slots.
        if (requestCode == 1 && resultCode == 1) {
            String name = data.getStringExtra("theme");
            int id = data.getIntExtra("id", 0);
            text_zhutiyou.setText(name);
            datas.setThemeTravel(name);
        } else if (requestCode == 2 && resultCode == 2) {
            String name = data.getStringExtra("cityName");
            text_didian.setText(name);
            cityid = data.getIntExtra("cityid", 0);
            proid = data.getIntExtra("proid", 0);
            // Country is fixed at 1; only province and city come from the picker.
            datas.setCountryId(1);
            datas.setProvinceId(proid);
            datas.setCityId(cityid);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // The cover result also marks the picture field as uploaded before the image is
            // processed.
            index = -1;
            tupian_text.setText("已上传");
            setpicture(data,requestCode);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            index = 1;
            setpicture(data,requestCode);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            index = 2;
            setpicture(data,requestCode);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            index = 3;
            setpicture(data,requestCode);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            index = 4;
            setpicture(data,requestCode);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            setpicture(data,requestCode);
            index = 5;
        }
    }

    /**
     * 设置图片
     */
    private void setpicture(final Intent data,int requestCode) {
        // Assumes a RESULT_OK answer carries a data Intent with a content Uri.
        Uri originalUri = data.getData(); // 获得图片的uri
        ContentResolver cr = WriteTravelActivity.this.getContentResolver();
        Cursor cursor = cr.query(originalUri, null, null, null, null);
        // Reads the file path from the data column when the provider has one; otherwise the
        // content is read through the resolver.
        String imgPath = null; // 图片文件路径
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                imgPath = cursor.getString(column);
            }
            cursor.close();
        }
        InputStream fis = null;
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        // 压缩的bitmap
        Bitmap newBitmap = null;
        try {
            // Opens the file path when one was found, otherwise the Uri stream.
            fis = imgPath != null ? new FileInputStream(imgPath) : cr.openInputStream(originalUri);
            bitmap = BitmapFactory.decodeStream(fis);
            // When decoding fails, nothing is saved, shown or uploaded.
            if (bitmap == null) {
                return;
            }
            String sdCard = Environment.getExternalStorageDirectory().getPath();
            // 新目录
            File myCaptureFile = new File(sdCard + "/" + daycount);
            
            if (!myCaptureFile.exists() && !myCaptureFile.isDirectory()) {
                myCaptureFile.mkdirs();
            }
            String newPath = myCaptureFile.getPath() + "/" + 0
                    + requestCode + ".jpg";
            fos = new FileOutputStream(newPath);
            newBitmap = compressionBigBitmap(bitmap, false);
            // The scaled bitmap is written as JPEG at quality 100, so size drops only through the
            // width reduction.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // ------------------压缩结束
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An unopenable file skips display and upload; both streams are still closed by the
            // finally block.
            return;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // hireImagePath包含图片的存储路径
        String hireImagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + daycount
                + "/"
                + 0
                + requestCode
                + ".jpg";
        // Each filled slot reveals the next one, up to five.
        switch (requestCode) {
            case 1:
                one.setImageBitmap(newBitmap);
                two.setVisibility(View.VISIBLE);
                break;
            case 2:
                two.setImageBitmap(newBitmap);
                three.setVisibility(View.VISIBLE);
                break;
            case 3:
                three.setImageBitmap(newBitmap);
                four.setVisibility(View.VISIBLE);
                break;
            case 4:
                four.setImageBitmap(newBitmap);
                five.setVisibility(View.VISIBLE);
                break;
            case 5:
                five.setImageBitmap(newBitmap);
                break;
            case 10:
                image_title.setImageBitmap(newBitmap);
                break;
            default:
                break;
        }
        String url = "http://files.example/file/upload";
        // The target and the current day are bound now, so an answer that arrives after a next-day
        // tap still lands on the day the photo was picked for.
        MyUtils.upDate( url, hireImagePath, uploadListener(requestCode == 10 ? -1 : requestCode, travel));
    }

    /**
     * Wraps listener so that an answer is applied to the target chosen when the photo was picked.
     */
    private RequestCallBack<String> uploadListener(final int target, final Data.TravelItinerary day) {
        // onSuccess swaps index and travel in for the shared listener and restores them in
        // finally, even if that listener throws.
        return new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Failures go straight to the shared listener, which only logs them.
                listener.onFailure(arg0, arg1);
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                int currentIndex = index;
                Data.TravelItinerary currentTravel = travel;
                index = target;
                travel = day;
                try {
                    listener.onSuccess(arg0);
                } finally {
                    index = currentIndex;
                    travel = currentTravel;
                }
            }
        };
    }

    /**
     * Any image type is offered; the request code returns to onActivityResult unchanged and
     * selects the slot.
     */
    private void startPhotoZoom(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }
    
    /**
     * 设置默认当前日期
     */
    private void setCalendar() {
        // Only the picker fields change; the shown date and the day's trip date are set only when
        // a date is chosen.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 更新日期显示
     */
    private void updateDisplay() {
        // Month is zero-based, so 1 is added, and month and day are padded to two digits; month
        // index 2 and day 7 give 03 and 07.
        text_riqi.setText(new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                .append("-").append((mDay < 10) ? "0" + mDay : mDay));
        // The chosen date is stored on whichever day is current when the dialog returns.
        travel.setTripDate(text_riqi.getText().toString());
    }

    /**
     * Runs when an upload answers. It expects a JSON array and takes "fileName" from its first
     * element. The index and travel fields decide the target: -1 means the cover goes on datas, any
     * other value adds the image to the itinerary held in travel ("a,b" for two).
     */
    private RequestCallBack<String> listener = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException arg0, String arg1) {
            Log.i("MainActivity",arg1);
        }
        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            // Both calls assume result is non-null.
            Log.i("MainActivity",arg0.result.toString());
            try {
                // A non-array body, an empty array or a missing fileName raises JSONException,
                // which is caught and leaves every target unchanged.
                JSONArray object = new JSONArray(arg0.result.toString());
                String path=object.getJSONObject(0).getString("fileName");
                if(index==-1){
                    datas.setImgPath(path);
                } else {
                    // The first photo of a day sets the path, later ones append with a comma, so
                    // the order follows upload completion, not slot order.
                    travel.setImgPath(travel.getImgPath() == null ? path : travel.getImgPath() + "," + path);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Opens the picker by posting SHOW_DATAPICK to saleHandler, which calls showDialog.
     */
    class DateButtonOnClickListener implements View.OnClickListener {
         @Override
         public void onClick(View v) {
             Message msg = new Message();
             msg.what = SHOW_DATAPICK;
             saleHandler.sendMessage(msg);
         }
    }
    
  //更新时间日期
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
         /**
         * params：view：该事件关联的View   monthOfYear：月份是从0开始的；dayOfMonth：天
         */
         @Override
         public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
             mYear = year;
             mMonth = monthOfYear;
             mDay = dayOfMonth;
             updateDisplay();
         }
     };
    
     /**
      * Created with a field initializer, so it binds to the looper of the thread building the
      * activity, normally the main thread.
      */
     Handler saleHandler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
             switch (msg.what) {
                 case SHOW_DATAPICK:
                     showDialog(DATE_DIALOG_ID);
                     break;
             }
         }
     };
          
    /**
      * 创建日期对话框
      */
      @Override
      protected Dialog onCreateDialog(int id) { 
          switch (id) {  
          
              case DATE_DIALOG_ID:  
                  return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
          }
          return null;
      }
      
      @Override
      protected void onPrepareDialog(int id, Dialog dialog) {
          // The cached dialog is reset to the current picker fields each time before it shows.
          switch (id) {  
              case DATE_DIALOG_ID:  
                   ((DatePickerDialog)dialog).updateDate(mYear,mMonth,mDay);  
                   break;  
         }  
      }
      /**
      * 压缩bitmap
      */
      private Bitmap compressionBigBitmap(Bitmap bitmap, boolean isSysUp) {
          // 设置bitmap宽度
          int bitmap_width = 200;
          // Only images wider than 200 pixels are scaled, keeping the aspect ratio; for example
          // 800x600 gives a factor of 0.25 and a 200x150 result, while narrower images return
          // unchanged.
          int configWidth = bitmap.getWidth();
          if (configWidth > bitmap_width) {
              float scaleValue = bitmap_width / (float) bitmap.getWidth();
              Log.i("photo.tool", "缩放比例---->" + scaleValue);
              Matrix matrix = new Matrix();
              matrix.postScale(scaleValue, scaleValue);
              Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                      bitmap.getWidth(), bitmap.getHeight(), matrix, true);
              bitmap = null;
              int widthTemp = destBitmap.getWidth();
              int heightTemp = destBitmap.getHeight();
              Log.i("photo.tool", "压缩后的宽高----> width: " + heightTemp
                      + " height:" + widthTemp);
              return destBitmap;
          }
          return bitmap;
      }
}
