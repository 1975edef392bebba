/*
 * Lets a user rate a purchased item, optionally attach up to five camera photos, and submit the
 * review. Tapping an empty photo slot starts the camera, which writes to a file Uri under the
 * external storage "mlx" folder. A successful result shows the photo, reveals the next slot and
 * marks the slot as filled. On submit the text is required; with photos, each one is shrunk, saved
 * again as JPEG and uploaded through UploadUtil1, and handlerlsub then posts the review with the
 * returned file names. Without photos the review is posted at once, and either path closes the
 * screen only when the server answers code 0.
 */
package com.norreno.zyt.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.HotelDetailOrderItems;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.MyUtils;
import com.norreno.zyt.utils.UploadUtil1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterOrderShopCommentActivity extends BaseActivity implements View.OnClickListener, UploadUtil1.OnUploadProcessListener {
	/**
	 * Order line passed in the intent extra "class"; it supplies the ids, names and order time
	 * sent with the review.
	 */
	private HotelDetailOrderItems item;
	private ProgressDialog progressDialog;// 上传的进度条
	private Dialog mDialog;
	/**
	 * User record read once in initView; its login name is sent as userName in every review.
	 */
	private CmlUser mObjCmlUser;

	private EditText commentView;
	/**
	 * oneView is sent as grade, and the other three as packaging, shipping speed and after-sales
	 * satisfaction.
	 */
	private RatingBar oneView, twoView, thrView, fourView;

	/**
	 * Photo slots wired to onClick in initView; onActivityResult makes each slot after the first
	 * visible once the slot before it holds a photo.
	 */
	private ImageView one, two, thr, four, five;

	/**
	 * Camera output Uris, one per slot, set by demo before the camera starts and read back in
	 * onActivityResult and on submit.
	 */
	private Uri imageUri, imageUriTwo, imageUriThr, imageUriFour, imageUriFive;
	/**
	 * Set to true once the camera returned RESULT_OK for that slot; after that, taps on the slot
	 * are ignored.
	 */
	private boolean isOne = false, isTwo = false, isThr = false, isFour = false, isFive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_order_hotel_comment);
		initView();
		// The activity can be recreated while the camera app runs, so the Uris written before
		// launch are restored here for onActivityResult to read.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
			imageUriTwo = savedInstanceState.getParcelable("imageUriTwo");
			imageUriThr = savedInstanceState.getParcelable("imageUriThr");
			imageUriFour = savedInstanceState.getParcelable("imageUriFour");
			imageUriFive = savedInstanceState.getParcelable("imageUriFive");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones read back in onCreate.
		outState.putParcelable("imageUri", imageUri);
		outState.putParcelable("imageUriTwo", imageUriTwo);
		outState.putParcelable("imageUriThr", imageUriThr);
		outState.putParcelable("imageUriFour", imageUriFour);
		outState.putParcelable("imageUriFive", imageUriFive);
	}

	private void initView() {
		TextView title = (TextView) this.findViewById(R.id.bar_title_text);
		title.setText("评价/晒单");

		progressDialog = new ProgressDialog(this);
		mObjCmlUser = mDbUtil.getCmlUserFrist();

		// The item must be present, because the lines below read its image and name straight away.
		item = (HotelDetailOrderItems) getIntent().getSerializableExtra("class");
		ImageView shobImg = (ImageView) this.findViewById(R.id.shop_img);
		TextView shopTitle = (TextView) this.findViewById(R.id.shop_title);

		commentView = (EditText) this.findViewById(R.id.hc_comment);
		oneView = (RatingBar) this.findViewById(R.id.hc_one);
		twoView = (RatingBar) this.findViewById(R.id.hc_two);
		thrView = (RatingBar) this.findViewById(R.id.hc_thr);
		fourView = (RatingBar) this.findViewById(R.id.hc_four);
		Button commitBtn = (Button) this.findViewById(R.id.hc_commit);
		UIHelp.setImage(shobImg, item.getCommodityImg());
		shopTitle.setText(item.getCommodityName());

		one = (ImageView) this.findViewById(R.id.one);
		two = (ImageView) this.findViewById(R.id.two);
		thr = (ImageView) this.findViewById(R.id.thr);
		four = (ImageView) this.findViewById(R.id.four);
		five = (ImageView) this.findViewById(R.id.five);

		one.setOnClickListener(this);
		two.setOnClickListener(this);
		thr.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each slot opens the camera under its own index, and only while it is empty, so a photo
		// once taken is kept.
		switch (v.getId()) {
		case R.id.one:
			if (!isOne) {
				pop(0);
			}
			break;
		case R.id.two:
			if (!isTwo) {
				pop(1);
			}
			break;
		case R.id.thr:
			if (!isThr) {
				pop(2);
			}
			break;
		case R.id.four:
			if (!isFour) {
				pop(3);
			}
			break;
		case R.id.five:
			if (!isFive) {
				pop(4);
			}
			break;
		case R.id.hc_commit:// 提交
			// Empty text stops the submission before any upload or request.
			if (TextUtils.isEmpty(commentView.getText().toString())) {
				UIHelp.toastMessage("内容不能为空");
				return;
			}
			// Photos are sent only when the first slot holds one; a later slot's path is added
			// only when that slot's own flag is set.
			if (isOne) {// 判断是否有晒图片
				StringBuilder sbBuilder = new StringBuilder();
				// Only a null check is needed here, because isOne is already true.
				if (imageUri != null) {
					sbBuilder.append(imageUri.getPath() + ",");
				}
				if (imageUriTwo != null && isTwo) {
					sbBuilder.append(imageUriTwo.getPath() + ",");
				}
				if (imageUriThr != null && isThr) {
					sbBuilder.append(imageUriThr.getPath() + ",");
				}
				if (imageUriFour != null && isFour) {
					sbBuilder.append(imageUriFour.getPath() + ",");
				}
				if (imageUriFive != null && isFive) {
					sbBuilder.append(imageUriFive.getPath() + ",");
				}
				String fileKey = "afterSell";
				UploadUtil1 uploadUtil = UploadUtil1.getInstance();
				uploadUtil.setOnUploadProcessListener(this);

				// Each path ends with a comma, and split drops trailing empty strings, so
				// "a.jpg,b.jpg," gives exactly two entries.
				String[] strFiles = sbBuilder.toString().split(",");

				String[] files = new String[strFiles.length];
				Bitmap bitmap = null;
				// Each photo is downscaled and saved again as mlxTwo_0.jpg, mlxTwo_1.jpg and so
				// on, so the smaller copies are uploaded; the next submit overwrites the same
				// names.
				for (int i = 0; i < strFiles.length; i++) {
					bitmap = getImage(strFiles[i]);
					saveBitmap2file(bitmap, i);
					// This must name the same path that saveBitmap2file wrote for index i.
					File outputImage = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/mlx/" + "mlxTwo_" + i + ".jpg");

					files[i] = outputImage.getPath();
				}

				// No extra form fields are sent; the reply arrives through the listener in
				// onUploadDone.
				Map<String, String> params = new HashMap<String, String>();
				String url = "http://mall.upload-host.example/file/upload";
				uploadUtil.uploadTwoFile(files, fileKey, url, params);

			} else {
				// Without photos the review goes out at once with the same fields as the photo
				// path, but without imgsStr.
				Map<String, Object> mapComment = new HashMap<String, Object>();
				mapComment.put("orderId", item.getOrderId());
				mapComment.put("userName", mObjCmlUser.getLoginName());
				mapComment.put("commodityId", item.getCommodityId());
				mapComment.put("commodityName", item.getCommodityName());
				mapComment.put("brandId", item.getBrandId());
				// sizeId is always 3 and type is always 0, whatever the item.
				mapComment.put("sizeId", 3);
				mapComment.put("brandName", item.getBrandName());
				mapComment.put("grade", oneView.getRating());
				mapComment.put("shotComment", "评价");
				mapComment.put("content", commentView.getText().toString());
				mapComment.put("createTime", item.getOrderTime());
				mapComment.put("packSatisficing", twoView.getRating());// 包装满意度
				mapComment.put("speedSatisficing", thrView.getRating());// 发货速度
				mapComment.put("serviceSatisficing", fourView.getRating());// 售后服务满意度
				mapComment.put("orderItemId", item.getId());
				mapComment.put("type", 0);
				mapComment.put("color", item.getColor());
				mapComment.put("sizeCode", item.getSizeCode());
				mapComment.put("orderTime", item.getOrderTime());
				ParamUtil paramUtil = ParamUtil.getNewInstance();
				// The whole map travels as a single JSON string parameter.
				paramUtil.addParam("commodityCommentStr", JSON.toJSONString(mapComment));

				APIUtil.getSaveComment(httpClientUtil, paramUtil, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							int code = obj.getInt("code");

							// Any other code, or a reply that is not JSON, leaves the screen open
							// and shows no message.
							if (code == 0) {
								UIHelp.toastMessage("评价成功");
								UserCenterOrderShopCommentActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Passes the slot index on to demo unchanged; anything outside 0 to 4 does nothing.
	 */
	private void pop(int i) {
		switch (i) {
		case 0:
			demo(0);
			break;
		case 1:
			demo(1);
			break;
		case 2:
			demo(2);
			break;
		case 3:
			demo(3);
			break;
		case 4:
			demo(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Creates an empty target file named after the current millisecond and stores its Uri in the
	 * slot's field. It then starts the camera with a request code equal to the slot index, which
	 * onActivityResult uses to route the result.
	 */
	private void demo(int i) {
		File outputImage = new File(Environment.getExternalStorageDirectory(), "/mlx/ChannelP_" + System.currentTimeMillis() + ".jpg");
		// An existing file with that name is removed first; an IOException is only logged, and the
		// camera still starts.
		try {
			if (outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		switch (i) {
		case 0:
			imageUri = Uri.fromFile(outputImage);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			break;
		case 1:
			imageUriTwo = Uri.fromFile(outputImage);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriTwo);
			break;
		case 2:
			imageUriThr = Uri.fromFile(outputImage);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriThr);
			break;
		case 3:
			imageUriFour = Uri.fromFile(outputImage);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFour);
			break;
		case 4:
			imageUriFive = Uri.fromFile(outputImage);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFive);
			break;
		default:
			break;
		}
		startActivityForResult(intent, i);
	}

	/**
	 * Writes bmp as JPEG at quality 90 to mlxTwo_<i>.jpg under external storage. It returns false
	 * if the file cannot be opened and otherwise returns what compress reports, closing the stream
	 * in both cases.
	 */
	private boolean saveBitmap2file(Bitmap bmp, int i) {

		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 90;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/mlx/" + "mlxTwo_" + i + ".jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		try {
			return bmp.compress(format, quality, stream);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes in two passes: the first reads only the width and height, then a whole-number sample
	 * size is chosen so the longer side lands near 600 for landscape or 800 for portrait.
	 */
	private Bitmap getImage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 600f;

		// For example, 3000x2000 gives be = 3000/600 = 5, and 2000x3000 gives 3000/800 = 3 after
		// truncation; a square image or one within the bounds keeps 1.
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	/**
	 * Hands the reply to handlerlsub as message 0, with the response code in arg1 and the body in
	 * obj.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		progressDialog.dismiss();
		Message msg = Message.obtain();
		msg.what = 0;
		msg.arg1 = responseCode;
		msg.obj = message;
		handlerlsub.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
	}

	/**
	 * Posts message 1 so that handlerlsub shows the progress dialog.
	 */
	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = 1;
		handlerlsub.sendMessage(msg);
	}

	/**
	 * Built without a Looper, so it handles messages on the thread that created the activity.
	 * Message 1 shows the progress dialog, and message 0 turns the upload reply into a review
	 * request.
	 */
	private Handler handlerlsub = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.setMessage("正在上传，请稍候...");
				progressDialog.show();
				break;
			case 0:// 图片上传
				String message = (String) msg.obj;
				StringBuilder sb;
				try {
					sb = new StringBuilder();
					// The first five characters of the reply are skipped and the rest is parsed as
					// a JSON array of objects. Each object's fileName is joined with a trailing
					// comma, so two files give "x.jpg,y.jpg,".
					JSONArray s = new JSONArray(message.substring(5));
					for (int i = 0; i < s.length(); i++) {
						JSONObject ss = (JSONObject) s.get(i);
						String str = ss.getString("fileName");
						sb.append(str + ",");
					}

					// Same fields as the no-photo path in onClick; a change to one list should be
					// made in both.
					Map<String, Object> mapComment = new HashMap<String, Object>();
					mapComment.put("orderId", item.getOrderId());
					mapComment.put("userName", mObjCmlUser.getLoginName());
					mapComment.put("commodityId", item.getCommodityId());
					mapComment.put("commodityName", item.getCommodityName());
					mapComment.put("brandId", item.getBrandId());
					mapComment.put("sizeId", 3);
					mapComment.put("brandName", item.getBrandName());
					mapComment.put("grade", oneView.getRating());
					mapComment.put("shotComment", "评价");
					mapComment.put("content", commentView.getText().toString());
					mapComment.put("createTime", item.getOrderTime());
					mapComment.put("packSatisficing", twoView.getRating());// 包装满意度
					mapComment.put("speedSatisficing", thrView.getRating());// 发货速度
					mapComment.put("serviceSatisficing", fourView.getRating());// 售后服务满意度
					mapComment.put("orderItemId", item.getId());
					mapComment.put("type", 0);
					mapComment.put("color", item.getColor());
					mapComment.put("sizeCode", item.getSizeCode());
					mapComment.put("orderTime", item.getOrderTime());

					ParamUtil paramUtil = ParamUtil.getNewInstance();
					paramUtil.addParam("commodityCommentStr", JSON.toJSONString(mapComment));
					// imgsStr carries the uploaded names joined by commas, with the trailing comma
					// included.
					paramUtil.addParam("imgsStr", sb.toString());

					APIUtil.getSaveComment(httpClientUtil, paramUtil, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject obj = new JSONObject(response);
								int code = obj.getInt("code");
								if (code == 0) {
									UIHelp.toastMessage("评价成功");
									UserCenterOrderShopCommentActivity.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is the slot index passed by demo.
		switch (requestCode) {
		case 0:// 最顶端的图片
			// Only RESULT_OK fills the slot; on a cancel the flag stays false, so tapping the slot
			// again takes a new photo into a fresh file.
			if (resultCode == Activity.RESULT_OK) {
				MyUtils.setImage(this, one, imageUri.getPath());

				// Filling a slot makes the next one visible; slot five has no next slot.
				two.setVisibility(View.VISIBLE);
				isOne = true;
			}

			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				MyUtils.setImage(this, two, imageUriTwo.getPath());
				thr.setVisibility(View.VISIBLE);
				isTwo = true;
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				MyUtils.setImage(this, thr, imageUriThr.getPath());
				four.setVisibility(View.VISIBLE);
				isThr = true;
			}
			break;
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				MyUtils.setImage(this, four, imageUriFour.getPath());
				five.setVisibility(View.VISIBLE);
				isFour = true;
			}
			break;
		case 4:
			if (resultCode == Activity.RESULT_OK) {
				MyUtils.setImage(this, five, imageUriFive.getPath());
				isFive = true;
			}
			break;

		default:
			break;
		}
	}
}
