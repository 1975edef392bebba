/*
 * Shows one share in detail from two requests that onCreate starts through findView. The picture
 * request, keyed by the "pohtoId" extra, fills a horizontal strip with thumbnails whose tags hold
 * their image paths, and tapping a thumbnail opens it full screen through the listener. The
 * share-list request, keyed by the "title" extra and the stored user, fills the title, date, HTML
 * content and comment count from the first share and closes the progress dialog. The comment row
 * opens the comment screen only when that count is nonzero.
 */
package com.norreno.zyt.activity.user;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.entity.SharePicture;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserCenterShareDetailActivity extends BaseActivity{
	/**
	 * Both title and titleText are injected from the same view, but findView then points title at
	 * the bar title, so titleText is the one that shows the share's title.
	 */
	@ViewInject(R.id.share_detail_name)
	private TextView title;
	@ViewInject(R.id.share_detail_image)
	private CircularImageView image;
	@ViewInject(R.id.share_detail_name)
	private TextView titleText;
	@ViewInject(R.id.share_detail_presonalname)
	private TextView name;
	@ViewInject(R.id.share_detail_time)
	private TextView date;
	@ViewInject(R.id.share_detail_content)
	private TextView content;
	@ViewInject(R.id.share_detail_scroll_ll)
	private LinearLayout linear_picture;
	private CmlUser mObjCmlUser;
	private ProgressDialog dialog;
	private TextView comment_text;
	private RelativeLayout relative_comment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_share_detail);
		ViewUtils.inject(this);
		findView();
	}

	/**
	 * Opens the tapped thumbnail full screen, reading the image path from the tag set in the
	 * picture callback; tapping the enlarged image dismisses the popup. Setting it focusable and
	 * outside-touchable with a background drawable also lets outside touches and the back key
	 * close it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final String path = (String)v.getTag();
			View popView = LayoutInflater.from(UserCenterShareDetailActivity.this).inflate(R.layout.list_item_share_picture, null);
			final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			window.setBackgroundDrawable(new BitmapDrawable());
			ImageView image = (ImageView)popView.findViewById(R.id.share_imageView);
			UIHelp.setImage(image, path);
			window.showAtLocation(findViewById(android.R.id.content).getRootView(), Gravity.BOTTOM, 0, 0);
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					window.dismiss();
				}
			});
		}
	};
	
	private void findView() {
		title = (TextView) findViewById(R.id.bar_title_text);
		comment_text = (TextView) findViewById(R.id.comment);
		relative_comment = (RelativeLayout) findViewById(R.id.relative_answer);
		title.setText("分享详情");
		
		Intent intent = this.getIntent();
		// This local title shadows the field from here on and is the search key sent to
		// getShareList.
		String title = intent.getStringExtra("title");
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		// Becomes 0 when the extra is absent.
		int id = intent.getIntExtra("pohtoId", 0);
		if(dialog == null){
			dialog = UIHelp.showDialog(mContext);
		}
		dialog.show();
		APIUtil.getShareCommentPicture(httpClientUtil, id, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("MainActivity", response);
				ClientJsonResp<List<SharePicture>> jsonResp = JsonUtil.excuteToList(response, SharePicture.class);
				// A null parse or a nonzero code leaves the strip empty and shows no message.
				if(jsonResp != null && jsonResp.getCode() == 0){
					List<SharePicture> getresponse = jsonResp.getResponse();
					for(int i = 0;i<getresponse.size();i++){
						ImageView imageView = new ImageView(UserCenterShareDetailActivity.this);
						// Each thumbnail's width is 1.5 times the strip's current height, so a 200
						// px strip gives 300 px. The 10 px right margin is the gap between
						// thumbnails.
						ActionBar.LayoutParams params = new ActionBar.LayoutParams((int)(linear_picture.getHeight()*1.5), ActionBar.LayoutParams.FILL_PARENT);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						params.setMargins(0, 0, 10, 0);
						imageView.setLayoutParams(params);
						linear_picture.addView(imageView);
						// The tag carries the path to the click listener, which loads the full
						// image from it.
						imageView.setTag(getresponse.get(i).getImgPath());
						UIHelp.setImage(imageView, getresponse.get(i).getImgPath());
						imageView.setOnClickListener(listener);
					}
				}
			}
		});
		
		// Asks for page 1 with 10 items, but only the first share is shown.
		APIUtil.getShareList(httpClientUtil,title,mObjCmlUser.getUserNo(),1,10, mObjCmlUser.getToken(), mObjCmlUser.getLoginName(),new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ClientJsonResp<List<Share>> jsonResp = JsonUtil.excuteToList(response, Share.class);
				// The progress dialog is closed here, when the share list answers, not by the
				// picture request.
				dialog.dismiss();
				if(jsonResp != null && jsonResp.getCode() == 0){
					List<Share> getresponse = jsonResp.getResponse();
					// When no share comes back, the dialog is already closed and the fields keep
					// their layout text.
					if(getresponse.isEmpty()){
						return;
					}
					final Share share = getresponse.get(0);
						titleText.setText(share.getTitle());
						// The avatar and author name come from the stored user, not from the
						// share.
						httpClientUtil.loadImage(StringUtil.getFullImageUrl("http://passport.example", mObjCmlUser.getHeadImageUrl()), image);
						name.setText(mObjCmlUser.getName());
						date.setText("发表于  " + getdate(share.getPublishTime()));
						content.setText(Html.fromHtml(share.getContent()));
						comment_text.setText("评论(" + share.getCommentCount() + ")");
						share.getPhotoId();
						relative_comment.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// With zero comments the tap does nothing; otherwise the share's
								// id is sent as the "id" extra.
								if(share.getCommentCount() != 0){
									Intent intent = new Intent(getApplicationContext(),userCenterShareComment.class);
									intent.putExtra("id",share.getId() );
									startActivity(intent);
								}
								
							}
						});
				}
			}
		});
	}

	/**
	 * Formats epoch milliseconds as a calendar day in the device's default time zone; for example,
	 * 0 gives 1970-01-01 where that zone is UTC.
	 */
	private String getdate(long time) {  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(time);  
        String format=sdf.format(date);  
        return format;  
    }  
}
