/*
 * Shows one travel note. It reads the note's id and owner number, plus the city and theme labels,
 * from the launching intent and asks TravelDetailDataModel for the note. When the reply arrives,
 * the listener fills the title, heading image and each content section, and stores the note in
 * travel for the menu to use. The shortcut menu opens the note's comment screen once travel is
 * set, or the login screen when no user was stored at start.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.TravelDetailDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.MyScrollView;

import java.util.List;

public class TravelDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView title_iamge,content_image, back, right_image;
	private LocationApplication application;
	private LinearLayout linear_more, linear_shouye, linear_travel,linear;
	private TextView name, content, detail_mudidi, detail_zhutiyou;
	private TravelDetailDataModel travelDetailDataModel = (TravelDetailDataModel) DataModelFactory
			.getFactory(TravelDetailDataModel.class);
	private boolean flag = false;
	/**
	 * Null until the detail load succeeds; the comment shortcut checks it, so nothing opens before
	 * the data is in.
	 */
	Travel travel;
	private ProgressDialog dialog;
	private RelativeLayout relative_title,relative_collect;
	private String author;
	private MyScrollView scrollview;
	/**
	 * Read once in initView, so a login made elsewhere while this screen stays open is not seen
	 * here.
	 */
	private CmlUser mObjCmlUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_detail);
		initView();
	}

	private void initView() {
		application = (LocationApplication) getApplication();
		application.addActivity(this);
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		content = (TextView) findViewById(R.id.detail_content);
		name = (TextView) findViewById(R.id.detail_title);
		title_iamge = (ImageView) findViewById(R.id.detail_image);
		content_image=(ImageView)findViewById(R.id.detail_content_image);
		
		relative_title = (RelativeLayout) findViewById(R.id.user_center_index);
		detail_mudidi = (TextView) findViewById(R.id.detail_mudidi);
		detail_zhutiyou = (TextView) findViewById(R.id.detail_zhutiyou);
		linear=(LinearLayout) findViewById(R.id.linear);
		

		linear_more = (LinearLayout) findViewById(R.id.linear_more);
		linear_shouye = (LinearLayout) findViewById(R.id.linear_shouye);
		linear_travel = (LinearLayout) findViewById(R.id.linear_travel);

		linear_shouye.setOnClickListener(this);
		linear_travel.setOnClickListener(this);

		back = (ImageView) findViewById(R.id.bar_left_image);
		right_image = (ImageView) findViewById(R.id.bar_right_image);
		back.setOnClickListener(this);
		right_image.setOnClickListener(this);
		
		scrollview=(MyScrollView) findViewById(R.id.scrollview);
 

		Intent intent = getIntent();
		// A missing id extra becomes 0 and is still sent to the load.
		Integer id = intent.getIntExtra("id", 0);
		String userNo = intent.getStringExtra("userNo");
		String city = intent.getStringExtra("city");
		String theme = intent.getStringExtra("theme");
		author = intent.getStringExtra("author");
		detail_mudidi.setText(city);
		detail_zhutiyou.setText(theme);

		
		// Dismissed by either listener method, so the dialog closes whether the load works or
		// fails.
		dialog=UIHelp.showDialog(mContext);
		dialog.show();

		travelDetailDataModel.setUpdateListener(new UpdateListener<Travel>() {

			@Override
			public void update(Travel data, Integer pageCount) {
				dialog.dismiss();
				travel = data;
				UIHelp.setImage(title_iamge, travel.getImgPath());
				name.setText(travel.getName());
				List<Travel.TripsContent> list = travel.getTripsContent();
				// With no sections, the two placeholder views from the layout are hidden.
				if(list==null){
					content.setVisibility(View.GONE);
					content_image.setVisibility(View.GONE);
				}else {
										
					for(int i=0;i<list.size();i++){
							// Children 4 and 5 of linear are the text and image placeholders from
							// the layout. Only the first section is written into them; each later
							// section gets new views added after them.
							TextView contentS=(TextView)linear.getChildAt(4);						
							ImageView image=(ImageView)linear.getChildAt(5);	
							if(i==0){
							  contentS.setText(list.get(i).getIntro());
							 
							  UIHelp.setImage(image, list.get(i).getImgPath());
							  
							}else{
								LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								// Margins here are in pixels: 10 left, 10 top, 17 right, 0 bottom.
								params.setMargins(10, 10, 17, 0);
								TextView text=new TextView(mContext);
								text.setLayoutParams(params);
								// Adds 10 pixels between lines and keeps the line height
								// multiplier at 1.
								text.setLineSpacing(10, 1);
								text.setText(list.get(i).getIntro());
								text.setTextColor(Color.parseColor("#333333"));
								linear.addView(text);
								
							     // Full width, with a fixed height taken from StringUtil.dpTopx
							     // for 217.
							     LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,StringUtil.dpTopx(mContext, 217));
							     params1.setMargins(10, 10, 17,0);
							    
								 ImageView image1=new ImageView(mContext);								 
								 image1.setLayoutParams(params1);							 
								 UIHelp.setImage(image1, list.get(i).getImgPath());
								 image1.setAdjustViewBounds(true);
								 image1.setScaleType(ImageView.ScaleType.FIT_XY);	
							// The image view is added only when the section has an image path.
							// Example: three sections with paths A, null and C fill the
							// placeholders for A, then add a lone text view, then a text view and
							// an image view for C.
							if(list.get(i).getImgPath()!=null){
								linear.addView(image1);
								}								
						}												
						}									
					}
				
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();	
				// The screen stays open showing the labels from the intent and no content.
				UIHelp.toastMessage("抱歉,没有找到数据!");
			}
		}).loadData(userNo, id);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_shouye:
			application.exitActivity();
			break;
		case R.id.bar_left_image:
			finish();
			break;
		case R.id.bar_right_image:
			if (!flag) {
				linear_more.setVisibility(View.VISIBLE);
				flag = true;
			} else {
				linear_more.setVisibility(View.GONE);
				flag = false;
			}
			break;

		case R.id.linear_travel:
			// Without a user, login opens and this screen closes; with one, the comment screen is
			// sent tag 2, the note id and name, and index 1.
			if(mObjCmlUser==null){
				Intent intent=new Intent(mContext,LoginIndexActivity.class);
				startActivity(intent);
				finish();
			}else if(travel!=null){
				Intent intent=new Intent(mContext,ComentActivity.class);
				intent.putExtra("tag", 2);
				intent.putExtra("id", travel.getId());
				intent.putExtra("name", travel.getName());
				intent.putExtra("index", 1);
				startActivity(intent);
			}
			
			// The menu closes after this shortcut in every case, including when the note has not
			// loaded.
			linear_more.setVisibility(View.GONE);
			flag=false;
			break;

		default:
			break;
		}
	}

}
