/*
 * Shows the introduction of the hotel passed as the "objHotel" extra, which HotelDetailActivity
 * sends: its name, its image loaded through UIHelp.setImage, and a short text.
 */
package com.norreno.zyt.activity.hotel;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.HotelWithBLOBs;

/**
 * Title: HotelDetailInfoActivity<br>
 * Description: 酒店详情之介绍页<br>
 */
public class HotelDetailInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_detail_info);
		initView();
	}
	
	private void initView(){
		((TextView) findViewById(R.id.bar_title_text)).setText("酒店介绍");
		HotelWithBLOBs item = (HotelWithBLOBs) getIntent().getSerializableExtra("objHotel");
		TextView hotelNameView = (TextView) findViewById(R.id.hotel_name);
		ImageView hotelImgView = (ImageView) findViewById(R.id.hotel_img);
		TextView hotelMsgView = (TextView) findViewById(R.id.hotel_msg);
		hotelNameView.setText(item.getHotelName());
		UIHelp.setImage(hotelImgView, item.getImg());
		// Builds two tab-indented paragraphs, the one-line summary first and then the
		// introduction, separated by a newline.
		hotelMsgView.setText("\t" + item.getOnewordStr() + "\n\t" + item.getIntroStr());
	}
	
}
