/*
 * Shows one share passed in the launching intent: header fields come straight from the serialized
 * Share, while its pictures are fetched by photo id through a data model and added as image views
 * to a container. Each picture view stores its path in its tag, and one shared listener opens that
 * path in a full-screen popup that closes when the image is tapped. Tapping the comment area opens
 * the comment screen with the share id and author name.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.SharePhotosDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.entity.SharePicture;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

import java.util.List;

public class ShareDetailActivity extends BaseActivity {

	// 评论
	private TextView comment;
	/**
	 * Unlike the annotated fields, title and comment are looked up by findViewById in initView.
	 */
	private  TextView title;
	@ViewInject(R.id.share_detail_content)
	private  TextView content;
	
	@ViewInject(R.id.share_detail_image)
	private CircularImageView image;
	@ViewInject(R.id.share_detail_name)
	private TextView titleText;
	
	@ViewInject(R.id.share_detail_presonalname)
	private TextView name;
	@ViewInject(R.id.share_detail_time)
	private TextView date;
	
	/**
	 * Read from the intent in initView; the header setters and the comment click both depend on
	 * it.
	 */
	private Share share;
	
	// 图片容器
	@ViewInject(R.id.share_detail_scroll_ll)
	private LinearLayout linear_picture;
	private RelativeLayout relative_comment;
	private ProgressDialog dialog;
	
	private SharePhotosDataModel sharePhotosDataModel = (SharePhotosDataModel) DataModelFactory.getFactory(SharePhotosDataModel.class);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_detail);
		// Fills the @ViewInject fields from the layout just set, so it must come after
		// setContentView and before initView uses them.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		relative_comment=(RelativeLayout) findViewById(R.id.relative_answer);
		
		comment = (TextView) findViewById(R.id.comment);
		title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("分享详情");
		
		Intent intent=getIntent();
		intent.getStringExtra("title");
		// The photo id is read under the key "pohtoId" as written by ShareActivity; it falls back
		// to 0 if that extra is absent.
		int id=intent.getIntExtra("pohtoId", 0);
		share=(Share) intent.getSerializableExtra("share");
		
		dialog=	UIHelp.showDialog(mContext);
		dialog.show();
		
		// setUpdateListener returns the model, so loadData(id) is chained and runs with this
		// listener already in place.
		sharePhotosDataModel.setUpdateListener(new UpdateListener<List<SharePicture>>() {

			@Override
			public void update(List<SharePicture> data, Integer pageCount) {
				dialog.dismiss();
				
				for (int i = 0; i < data.size(); i++) {
					ImageView  image= new ImageView(mContext);
					// Each picture is 1.5 times as wide as the container is tall and fills its
					// height; for a 200 px container, that gives a 300 px wide view with a 10 px
					// right margin.
					LinearLayout.LayoutParams mLayoutParams  =new LinearLayout.LayoutParams((int) (linear_picture
							.getHeight() * 1.5), LinearLayout.LayoutParams.MATCH_PARENT);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					mLayoutParams.setMargins(0, 0, 10, 0);
					image.setLayoutParams(mLayoutParams);
					linear_picture.addView(image);
					// The path goes in the tag because a single listener serves every picture and
					// reads the path back from the tapped view.
					image.setTag(data.get(i).getImgPath());
					UIHelp.setImage(image, data.get(i).getImgPath());
					image.setOnClickListener(listener);
				}
				
				
				
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				UIHelp.toastMessage("抱歉,没找到图片数据");
			}
		}).loadData(id);
		titleText.setText(share.getTitle());
			UIHelp.setImage(image, share.getHeadImg());
			name.setText(share.getUserName());
			date.setText("发表于  "+StringUtil.getdate(share.getPublishTime()));
			content.setText(share.getContent());
			comment.setText("评论(" + share.getCommentCount() + ")");
			
			relative_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getApplicationContext(), ComentActivity.class);
					intent.putExtra("id", share.getId());
					intent.putExtra("tag",1);
					intent.putExtra("name", share.getUserName());
					intent.putExtra("index", 1);
					
					startActivity(intent);
					// The comment screen is opened even when the count is zero; the toast is shown
					// on top of it.
					if(share.getCommentCount()==0){
						UIHelp.toastMessage("没有评论");
					}
				}
			});
	}
	
	/**
	 * Shared by every picture view added in update; the image to show comes from the clicked
	 * view's tag.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String path=(String) v.getTag();
			// Inflated without a parent, so the size comes only from the PopupWindow constructor,
			// which fills the screen.
			View popView=LayoutInflater.from(mContext).inflate(R.layout.list_item_share_picture, null);
			final PopupWindow pop=new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Focusable lets the popup take key input such as back.
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
	        //必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
			pop.setBackgroundDrawable(new BitmapDrawable());
			ImageView imageView =(ImageView) popView.findViewById(R.id.share_imageView);
			UIHelp.setImage(imageView, path);
			// Anchored to the window's root view; because it is full size, the popup covers the
			// screen.
			pop.showAtLocation(findViewById(android.R.id.content).getRootView(), Gravity.BOTTOM, 0, 0);
			
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pop.dismiss();
				}
			});
		}
	};
}
