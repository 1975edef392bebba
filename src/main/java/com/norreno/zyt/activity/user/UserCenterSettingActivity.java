/*
 * Shows the signed-in user's profile and lets each field be edited. findView takes the first
 * stored user from the local database and requests the profile from the server with that user's
 * token and login name. When the reply arrives, it fills each row, turning numeric codes into
 * labels through the local arrays. Tapping a row opens an editor with request code 1 and a "tag"
 * extra naming the server field. The editor sends back the new text under "content", and its
 * result code picks the row that onActivityResult updates. Tapping the avatar or camera icon opens
 * an image picker with request code 4; the chosen image is shrunk, saved as a JPEG and uploaded.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.MainFragmentActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.ForgetPasswordActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Person;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.MyUtils;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人中心设置页面
 * 
 */
public class UserCenterSettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Bound with findViewById in findView rather than by injection, so it stays null until
	 * findView runs.
	 */
	private ImageView back;
	@ViewInject(R.id.setting_camera)
	private ImageView zhaoxiang;
	/**
	 * Set in findView. Its token and login name authenticate both the profile request and the
	 * avatar upload, so it must be loaded before any reply or click is handled.
	 */
	private CmlUser mObjCmlUser;

	@ViewInject(R.id.setting_roundImage)
	private CircularImageView image;
	/**
	 * 设置用户名
	 */
	private RelativeLayout relative_name;
	@ViewInject(R.id.relative_name)
	private RelativeLayout set_name;
	@ViewInject(R.id.setting_name)
	private TextView name_text;
	/**
	 * 设置个性签名
	 */
	private RelativeLayout relatvie_qianming;
	@ViewInject(R.id.relatvie_qianming)
	private RelativeLayout set_qianming;
	@ViewInject(R.id.setting_qianming)
	private TextView qianming;

	/**
	 * 设置性别
	 */
	@ViewInject(R.id.relatvie_xingbie)
	private RelativeLayout set_sex;
	@ViewInject(R.id.setting_set_xingbie)
	private TextView xingbie_text;

	/**
	 * 设置血型
	 */
	@ViewInject(R.id.relatvie_xuexing)
	private RelativeLayout set_boold;
	@ViewInject(R.id.setting_set_xuexing)
	private TextView boold_text;

	/**
	 * 设置感情状态
	 */
	@ViewInject(R.id.relatvie_ganqing)
	private RelativeLayout set_emotion;
	@ViewInject(R.id.setting_set_ganqing)
	private TextView ganqing_text;

	/**
	 * 设置公司
	 */
	@ViewInject(R.id.relatvie_gongsi)
	private RelativeLayout set_company;
	@ViewInject(R.id.setting_set_gongsi)
	private TextView gongsi_text;

	/**
	 * 设置职业
	 */
	@ViewInject(R.id.relatvie_zhiye)
	private RelativeLayout set_profession;
	@ViewInject(R.id.setting_set_zhiye)
	private TextView zhiye_text;

	/**
	 * 设置工作地点
	 */
	@ViewInject(R.id.relatvie_place)
	private RelativeLayout set_place;
	@ViewInject(R.id.setting_set_place)
	private TextView place_text;

	/**
	 * 设置公司地址
	 */
	@ViewInject(R.id.relatvie_address)
	private RelativeLayout set_address;
	@ViewInject(R.id.setting_set_address)
	private TextView address_text;

	/**
	 * 设置现居住地
	 */
	@ViewInject(R.id.relatvie_live)
	private RelativeLayout set_live;
	@ViewInject(R.id.setting_set_live)
	private TextView live_text;

	/**
	 * 设置家乡
	 */
	@ViewInject(R.id.relatvie_country)
	private RelativeLayout set_country;
	@ViewInject(R.id.setting_set_country)
	private TextView country_text;

	/**
	 * 设置生日
	 */
	@ViewInject(R.id.relatvie_birthday)
	private RelativeLayout set_birthday;
	@ViewInject(R.id.setting_set_brithday)
	private TextView birthday_text;
	/**
	 * 修改账户密码
	 */
	@ViewInject(R.id.relatvie_passwork)
	private RelativeLayout set_password;
	@ViewInject(R.id.setting_set_mobile)
	private TextView mobile;

	/**
	 * 设置星座
	 */
	@ViewInject(R.id.relatvie_xingzuo)
	private RelativeLayout set_xingzuo;

	@ViewInject(R.id.setting_set_xingzuo)
	private TextView xingzuo_text;

	/**
	 * Used only by the back handler to reach the main screen held by the application.
	 */
	private LocationApplication application;

	/**
	 * 服务器对应的名字
	 */
	private String[] stye = { "loginName", "name", "email", "mobile", "sex",
			"headImageUrl", "residence", "remark", "birthday",
			"constellation", "bloodType", "emotionState", "occupation",
			"companyName", "companyAddress", "companyDetailAddress",
			"homeTown" };
	/**
	 * 血型
	 */
	private String[] blood = { "O型", "A型", "B型", "AB型" };
	/**
	 * 性别
	 */
	private String[] sex = { "未知", "男", "女" };
	/**
	 * 星座
	 */
	private String[] constellation = { "魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
			"双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	/**
	 * 感情状态
	 */
	private String[] emotion = { "单身", "已婚", "已订婚", "分居", "离婚", "保密" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting);
		// Injection must come after setContentView so the annotated fields can find their views,
		// and before findView, which registers listeners on those fields.
		ViewUtils.inject(this);
		findView();
	}

	/**
	 * Wires up the screen and starts loading the profile. The request is asynchronous, so the row
	 * texts stay empty until the callback runs, while the rows are already clickable.
	 */
	private void findView() {
		application = (LocationApplication) getApplication();
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		relative_name = (RelativeLayout) findViewById(R.id.relative_name);
		relatvie_qianming = (RelativeLayout) findViewById(R.id.relatvie_qianming);

		// ※读后台请求
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		// Only the callback touches the row views, so a failed or slow request leaves them as laid
		// out and does not block the listener setup below.
		APIUtil.getMessage(httpClientUtil, mObjCmlUser.getToken(),
				mObjCmlUser.getLoginName(), new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The reply is parsed into a Person. Only a non-null result with code 0
						// counts as success; any other reply changes nothing on screen.
						ClientJsonResp<Person> cl = JsonUtil.excute(response,
								Person.class);
						if (cl != null && cl.getCode() == 0) {
							Person person = cl.getResponse();
							name_text.setText(person.getName());

							// A negative code shows the first label; any other value indexes the
							// array directly. For example, sex 2 shows "女" and sex -1 shows "未知".
							if (person.getSex() < 0) {
								xingbie_text.setText(sex[0]);
							} else {
								xingbie_text.setText(sex[person.getSex()]);
							}
							//如果获取到的血型类型值小于0，就显示第一项
							if (person.getBloodType() < 0) {
								boold_text.setText(blood[0]);
							} else {
								// Same mapping as sex: bloodType 3 shows "AB型".
								boold_text.setText(blood[person.getBloodType()]);
							}
							if (person.getEmotionState() < 0) {
								ganqing_text.setText(emotion[0]);
							} else {
								ganqing_text.setText(emotion[person
										.getEmotionState()]);
							}
							gongsi_text.setText(person.getCompanyName());
							zhiye_text.setText(person.getOccupation());
							place_text.setText(person.getCompanyAddress());
							address_text.setText(person.getCompanyDetailAddress());
							live_text.setText(person.getResidence());
							country_text.setText((person.getHomeTown()));
							// The birthday arrives as a millisecond timestamp and is formatted by
							// getDate. For example, 86400000 becomes "1970-01-02" when the
							// device's zone is UTC.
							birthday_text.setText(getDate(Long.valueOf(person
									.getBirthday())));
							// Index 0 of the constellation array is "魔羯座", so negative codes also
							// show that sign.
							if (person.getConstellation() < 0) {
								xingzuo_text.setText(constellation[0]);
							} else {
								xingzuo_text.setText(constellation[person
										.getConstellation()]);
							}
							qianming.setText(person.getSpaceSignature());
							mobile.setText(person.getMobile());
							// The stored avatar path is expanded to a full URL by StringUtil and
							// loaded into the circular image view.
							httpClientUtil.loadImage(StringUtil.getFullImageUrl("http://passport.app.example", person.getHeadImageUrl()), image);
						}
					}

				});
		relative_name.setOnClickListener(this);
		set_sex.setOnClickListener(this);
		set_boold.setOnClickListener(this);
		set_emotion.setOnClickListener(this);
		set_company.setOnClickListener(this);
		set_profession.setOnClickListener(this);
		set_place.setOnClickListener(this);
		set_address.setOnClickListener(this);
		set_live.setOnClickListener(this);
		set_country.setOnClickListener(this);
		set_birthday.setOnClickListener(this);
		set_password.setOnClickListener(this);
		set_xingzuo.setOnClickListener(this);
		relatvie_qianming.setOnClickListener(this);
		// The avatar and the camera icon share one case in onClick, so both open the same picker.
		image.setOnClickListener(this);
		zhaoxiang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each editor case passes the server field name from stye as "tag"; for example, index 4
		// is "sex" and index 15 is "companyDetailAddress".
		switch (v.getId()) {
		case R.id.setting_roundImage:
		case R.id.setting_camera:
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.setType("image/*");
			// Request code 4 keeps the picker result apart from the editors, which all use code 1.
			startActivityForResult(getImage, 4);
			break;
		case R.id.relatvie_xingbie:
			Intent intent = new Intent(getApplicationContext(),
					userCenterSettingSexActivity.class);
			intent.putExtra("tag", stye[4]);
			startActivityForResult(intent, 1);
			break;

		case R.id.relatvie_birthday:
			Intent intent2 = new Intent(getApplicationContext(),
					UserCenterSettingBrithday.class);
			intent2.putExtra("tag", stye[8]);
			startActivityForResult(intent2, 1);
			break;
		case R.id.relatvie_xingzuo:
			Intent intent3 = new Intent(getApplicationContext(),
					UserCenterSettingXingzuoActivity.class);
			intent3.putExtra("tag", stye[9]);
			startActivityForResult(intent3, 1);
			break;
		case R.id.relatvie_xuexing:
			Intent inten4 = new Intent(getApplicationContext(),
					UserCenterSettingBoold.class);
			inten4.putExtra("tag", stye[10]);
			startActivityForResult(inten4, 1);
			break;
		case R.id.relatvie_ganqing:
			Intent intent5 = new Intent(getApplicationContext(),
					UserCenterSettingEmotionActivity.class);
			intent5.putExtra("tag", stye[11]);
			startActivityForResult(intent5, 1);
			break;
		case R.id.relatvie_live:
			Intent intent6 = new Intent(getApplicationContext(),
					UserCenterSettingLiveActivity.class);
			intent6.putExtra("tag", stye[6]);
			startActivityForResult(intent6, 1);
			break;
		case R.id.relative_name:
			Intent intent7 = new Intent(getApplicationContext(),
					UserCenterSettingName.class);
			intent7.putExtra("tag", stye[1]);
			startActivityForResult(intent7, 1);
			break;
		case R.id.relatvie_qianming:
			Intent intent8 = new Intent(getApplicationContext(),
					UserCenterSettingRemark.class);
			// The signature field has no entry in stye, so its key is written out literally.
			intent8.putExtra("tag", "spaceSignature");
			startActivityForResult(intent8, 1);
			break;
		case R.id.relatvie_zhiye:
			Intent intent10 = new Intent(getApplicationContext(),
					UserCenterSettingProfession.class);
			intent10.putExtra("tag", stye[12]);
			startActivityForResult(intent10, 1);
			break;
		case R.id.relatvie_gongsi:
			Intent intent11 = new Intent(getApplicationContext(),
					UserCenterSettingCompanyActivity.class);
			intent11.putExtra("tag", stye[13]);
			startActivityForResult(intent11, 1);
			break;
		case R.id.relatvie_place:
			Intent intent12 = new Intent(getApplicationContext(),
					UserCenterSettingPlaceActivity.class);
			intent12.putExtra("tag", stye[14]);
			startActivityForResult(intent12, 1);
			break;
		case R.id.relatvie_address:
			Intent intent14 = new Intent(getApplicationContext(),
					UserCenterSettingAddressActivity.class);
			intent14.putExtra("tag", stye[15]);
			startActivityForResult(intent14, 1);
			break;
		case R.id.relatvie_passwork:
			Intent intent13 = new Intent(getApplicationContext(),
					ForgetPasswordActivity.class);
			// Started without a result, so nothing on this screen changes when the password screen
			// returns.
			startActivity(intent13);
			break;
		case R.id.relatvie_country:
			Intent intent15 = new Intent(getApplicationContext(),
					UserCenterSettingCountry.class);
			intent15.putExtra("tag", stye[16]);
			startActivityForResult(intent15, 1);
			break;
		case R.id.back:
			// existMain is called only when getMian returns a non-null value. A new main screen is
			// then started and this one is finished.
			if (application.getMian() != null) {
				application.existMain();
			}
			Intent intents = new Intent(this, MainFragmentActivity.class);
			startActivity(intents);
			finish();
			break;

		}
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
	 */
	private String getDate(Long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		String dateText = sdf.format(date);
		return dateText;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the picker: it resolves the picked image to a file path, decodes it, writes a
		// shrunk JPEG to external storage, uploads that file and shows the bitmap.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			String path = null;
			FileOutputStream out = null;
			FileInputStream fin = null;
			String filename;
			Bitmap bm = null;

			// A null cursor means the URI cannot be queried, so its own path is used as a file
			// path. Otherwise the data column of the first row gives the path.
			Cursor cursor = getContentResolver().query(uri, null, null, null,
					null);
			if (cursor == null) {
				path = uri.getPath();
			} else {
				// The data column of the returned row is used as the file path.
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst() && index >= 0) {
					path = cursor.getString(index);
				}
				cursor.close();
			}
			// With no path, or a file that does not decode, the method returns before anything is
			// written or uploaded.
			if (path == null) {
				return;
			}
			try {
				fin = new FileInputStream(path);
				bm = BitmapFactory.decodeStream(fin);
				if (bm == null) {
					return;
				}
				// The output folder is created if needed, and every pick overwrites the same
				// image.jpg inside it.
				String SD = Environment.getExternalStorageDirectory().getPath();
				File file = new File(SD + "/output");
				if (!file.exists() && !file.isDirectory()) {
					file.mkdirs();
				}
				filename = file.getPath() + "/image.jpg";
				out = new FileOutputStream(filename);
				// The bitmap is scaled down first and then written as a JPEG at quality 100.
				bm = compressionBigBitmap(bm, false);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// 没有写出文件时不上传
				if (out == null) {
					return;
				}
			} finally {
				// Both streams are closed here whether or not the write succeeded, and the output
				// is flushed before it is closed.
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// 上传图片
			String photoPath1 = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/output/image.jpg";
			String url = "https://passport.app.example/api/acct/uploadUserIcon";
			// The upload reads back the file just written at the same path, using the stored login
			// name and token.
			MyUtils.upDate(getApplicationContext(), url, photoPath1,
					mObjCmlUser.getLoginName(), mObjCmlUser.getToken());
			// The bitmap shown is the scaled one that was written out.
			image.setImageBitmap(bm);
		}
		// Each editor picks its own result code. For example, the address editor returns 7, so its
		// text goes to address_text. A null data, such as after pressing back, leaves every row
		// unchanged.
		if (requestCode == 1) {
			if (data != null) {
				String content = data.getStringExtra("content");

				switch (resultCode) {
				case 0:
					name_text.setText(content);
					break;
				case 1:
					xingbie_text.setText(content);
					break;
				case 2:
					boold_text.setText(content);
					break;
				case 3:
					ganqing_text.setText(content);
					break;
				case 4:
					gongsi_text.setText(content);
					break;
				case 5:
					zhiye_text.setText(content);
					break;
				case 6:
					place_text.setText(content);
					break;
				case 7:
					address_text.setText(content);
					break;
				case 8:
					live_text.setText(content);
					break;
				case 9:
					country_text.setText(content);
					break;
				case 10:
					birthday_text.setText(content);
					break;
				case 11:
					xingzuo_text.setText(content);
					break;
				case 12:
					qianming.setText(content);
					break;
				}
			}
		}
	}

	/**
	 * 保存头像
	 */
	public static void savePhotoToSDCard(String path, String photoName,
			Bitmap photoBitmap) {
		// Writes only when external storage is mounted; otherwise nothing happens.
		String SD = Environment.getExternalStorageDirectory().getAbsolutePath();
		String filename = "output_image.jpg";
		String photo = SD;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(photo);
			if (!dir.exists()) {
				dir.mkdirs();
			} else {
				dir.delete();
			}
			File file = new File(photo, filename);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(file);
				// With a null bitmap the file is still opened, so an empty file is left behind.
				if (photoBitmap != null) {
					if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
							fileOutputStream)) {
						fileOutputStream.flush();
					}
				}
			} catch (FileNotFoundException e) {
				// When opening or writing fails, the partial file is deleted.
				file.delete();
				e.printStackTrace();
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Images wider than 200 pixels are scaled by the same factor on both axes so the width becomes
	 * 200. For example, 1000×800 gives a scale of 0.2 and a result of 200×160. Images 200 pixels
	 * wide or less are returned unchanged.
	 */
	private Bitmap compressionBigBitmap(Bitmap bitmap, boolean isSysUp) {
		
		  float scale;
		 
		// 宽度超过200时按比例缩小到200
		if (bitmap.getWidth() > 200) {
			scale = 200f / bitmap.getWidth();
			Log.i("photo.scale", "缩放比例---->" + scale);
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			int imageHeight = resizeBmp.getWidth();
			int imageWidth = resizeBmp.getHeight();
			Log.i("photo.scale", "压缩后的宽高---->" + " width: " + imageWidth
					+ " height:" + imageHeight);
			return resizeBmp;
		}

		  return bitmap;
	}
}
