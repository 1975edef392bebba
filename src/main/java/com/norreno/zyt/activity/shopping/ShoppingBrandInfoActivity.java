/*
 * Shows one brand's name, intro and three images, all read from a JSON text passed under the
 * "response" extra. The JSON is parsed once in initView.
 */
package com.norreno.zyt.activity.shopping;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;

import org.json.JSONException;
import org.json.JSONObject;

//加载品牌信息
public class ShoppingBrandInfoActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_brandinfo);
		initView();
	}
	
	private void initView(){
		
		((TextView)findViewById(R.id.bar_title_text)).setText("品牌介绍");
		// The "response" extra is the brand as JSON text.
		String response = getIntent().getStringExtra("response");
		
		TextView brandNameView = (TextView) findViewById(R.id.brand_name);
		ImageView brandOneImgView = (ImageView) findViewById(R.id.brand_img_one);
		

		ImageView brandTwoImgView = (ImageView) findViewById(R.id.brand_img_two);
		ImageView brandThrImgView = (ImageView) findViewById(R.id.brand_img_thr);
		
		// getString throws on a missing key, so the first missing field skips every step after it.
		// For example, if "brandLogo" is missing, the name and the first image are set and the
		// last two images are not. The error only goes to the stack trace.
		try {
			JSONObject object = new JSONObject(response);
			// Name and intro share one TextView, separated by a newline.
			brandNameView.setText(object.getString("brandName")+"\n"+object.getString("brandIntro"));
			UIHelp.setImage(brandOneImgView, object.getString("brandImg"));
			UIHelp.setImage(brandTwoImgView, object.getString("brandLogo"));
			UIHelp.setImage(brandThrImgView, object.getString("brandShow"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
}
