/*
 * Collects an after-sales request for one order item and sends it to the server: service type,
 * quantity, a required description, and up to five camera photos. initView fills the header from
 * the "class" and "detail" intent extras and links the radio group and quantity stepper to mType
 * and mNum. Each photo slot starts the camera with its own output URI and uses its slot index as
 * the request code. onActivityResult marks that slot filled and reveals the next one. On commit,
 * photos are shrunk, saved again as numbered JPEGs and uploaded through UploadUtil1, whose
 * callbacks post to handlerlsub, which sends the save request.
 */
package com.norreno.zyt.activity.user;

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
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.HotelDetail;
import com.norreno.zyt.entity.HotelDetailOrderItems;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.MyUtils;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.utils.UploadUtil1;
import com.norreno.zyt.view.AddAndSubEditText;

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

public class UserCenterMallOrderReturnActivity extends BaseActivity implements View.OnClickListener,
        UploadUtil1.OnUploadProcessListener {

    private EditText contentView;
    private HotelDetailOrderItems item;
    private ProgressDialog progressDialog;
    /**
     * Camera output file for each slot, assigned in demo before the camera starts and written to
     * the saved state, so the target path survives if this activity is recreated while the camera
     * is open.
     */
    private Uri imageUri, imageUriTwo, imageUriThr, imageUriFour, imageUriFive;
    private ImageView one, two, thr, four, five;
    /**
     * Quantity to return, updated by the stepper listener; it starts at 1 to match setNum(1) and
     * stays within the stepper's range of 1 to 10.
     */
    private int mNum = 1;
    /** 服务类型：0 退货，1 换货，2 返修（单选框的位置） */
    private int mType = 0;
    /**
     * Whether each slot holds a confirmed photo; set only on RESULT_OK in onActivityResult and
     * never reset, so a filled slot cannot be shot again.
     */
    private boolean isOne = false, isTwo = false, isThr = false, isFour = false, isFive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_order_hotel_return);
        initView();
        // Restores the slot URIs, since the camera result can arrive in a new instance whose
        // fields would otherwise be null when onActivityResult reads them.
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
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("imageUriTwo", imageUriTwo);
        outState.putParcelable("imageUriThr", imageUriThr);
        outState.putParcelable("imageUriFour", imageUriFour);
        outState.putParcelable("imageUriFive", imageUriFive);
    }

    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("退换货/返修");
        progressDialog = new ProgressDialog(this);
        // Both extras must be present: item and detail are used without a null check a few lines
        // below.
        item = (HotelDetailOrderItems) getIntent().getSerializableExtra("class");
        HotelDetail detail = (HotelDetail) getIntent().getSerializableExtra("detail");
        ImageView imgView = (ImageView) findViewById(R.id.shop_img);
        TextView nameView = (TextView) findViewById(R.id.shop_name);
        TextView priceNumView = (TextView) findViewById(R.id.shop_price_num);
        TextView dateView = (TextView) findViewById(R.id.shop_date);
        TextView shView = (TextView) findViewById(R.id.hr_shouhou);
        RadioGroup rgView = (RadioGroup) findViewById(R.id.hr_rg);
        TextView personView = (TextView) findViewById(R.id.hr_person);
        contentView = (EditText) findViewById(R.id.hr_content);
        AddAndSubEditText numView = (AddAndSubEditText) findViewById(R.id.hr_num);
        numView.setNum(1, false);
        numView.setMinNum(1);
        numView.setMaxNum(10);
        UIHelp.setImage(imgView, item.getCommodityImg());
        nameView.setText(item.getCommodityName());
        dateView.setText("成交时间：" + StringUtil.dateToString(item.getOrderTime(),
                "yyyy-MM-dd HH:mm:ss"));
        priceNumView.setText("￥" + item.getPriceMeili() + "\n x" + item.getCommodityNum());
        shView.setText(Html.fromHtml("<font color='#FF5450'>温馨提示：</font>本次售后服务将由卖家<font color='#FF5450'>"
                + item.getBrandName() + "</font>为您提供。"));
        personView.setText(detail.getUserCompellation() + "\t" + detail.getUserMobile() + "\t"
                + detail.getUserAddress());
        findViewById(R.id.return_msg).setOnClickListener(this);
        findViewById(R.id.hr_commit).setOnClickListener(this);
        rgView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild counts every child view of the group, so this index matches the
                // service type only while the group holds just the three radio buttons in that
                // order.
                mType = group.indexOfChild(group.findViewById(checkedId));
            }
        });
        numView.setOnClickNumChangeListener(new AddAndSubEditText.OnClickNumChangeListener() {

            @Override
            public void OnClickNumChange(AddAndSubEditText view, int num) {
                // Reads the value back from the view rather than using the num argument.
                mNum = view.getNum();

            }
        });

        one = (ImageView) findViewById(R.id.one);
        two = (ImageView) findViewById(R.id.two);
        thr = (ImageView) findViewById(R.id.thr);
        four = (ImageView) findViewById(R.id.four);
        five = (ImageView) findViewById(R.id.five);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        thr.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);

    }

    // 判断点击哪个图片。
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.one:
            // A tap on a filled slot does nothing, so each slot is shot at most once.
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
        case R.id.return_msg:
            // 跳转。
            startActivity(new Intent(this, UserCenterMallOrderReturnInfoActivity.class));
            break;
        case R.id.hr_commit:

            // Only an empty field is rejected; text made of spaces still passes.
            if (TextUtils.isEmpty(contentView.getText().toString())) {
                UIHelp.toastMessage("内容不能为空");
            } else {
                // Without a first photo, the request carries the quantity, type, description and order item.
                // Otherwise the photos are uploaded first, and the request is sent from
                // handlerlsub once the upload reports back.
                if (!isOne) {
                    // The form fields are serialized with fastjson into one JSON string, sent
                    // under returnGoodsStr; handlerlsub builds the same map again for the photo
                    // path.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("commodityNum", mNum);
                    map.put("orderItemId", item.getId());
                    map.put("type", mType);
                    map.put("description", contentView.getText().toString());
                    ParamUtil paramUtil = ParamUtil.getNewInstance();
                    paramUtil.addParam("returnGoodsStr", JSON.toJSONString(map));
                    APIUtil.getSaveReturnGoods(httpClientUtil, paramUtil,
                            new com.android.volley.Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        int code = new JSONObject(response).getInt("code");
                                        // Only code 0 counts as success and closes the screen; any
                                        // other code leaves it open with no message, and a reply
                                        // that is not JSON is only logged.
                                        if (code == 0) {
                                            UIHelp.toastMessage("请求成功");
                                            onBackPressed();
                                            UserCenterMallOrderReturnActivity.this.finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    // Every confirmed photo's URI is added with a trailing comma. split drops the trailing
                    // empty string, so three photos give three paths.
                    StringBuilder sb = new StringBuilder();
                    // This branch runs only when isOne is true, which means imageUri was set. The
                    // later slots are checked by their flags, because their URIs can also be set
                    // by a capture that was cancelled.
                    if (null != imageUri) {
                        sb.append(imageUri.getPath() + ",");
                    }
                    if (isTwo) {
                        sb.append(imageUriTwo.getPath() + ",");
                    }
                    if (isThr) {
                        sb.append(imageUriThr.getPath() + ",");
                    }
                    if (isFour) {
                        sb.append(imageUriFour.getPath() + ",");
                    }
                    if (isFive) {
                        sb.append(imageUriFive.getPath() + ",");
                    }
                    String fileKey = "afterSell";
                    UploadUtil1 uploadUtil = UploadUtil1.getInstance();
                    // The listener is registered before the upload starts, so initUpload and
                    // onUploadDone reach this activity.
                    uploadUtil.setOnUploadProcessListener(this);
                    String[] paths = sb.toString().split(",");
                    String[] path = new String[paths.length];
                    // Each photo is downsampled by getImage and written again as a JPEG at quality
                    // 90 to mlx_<index>.jpg, and these copies are what gets uploaded. The index
                    // names are reused on every commit, so earlier copies are overwritten.
                    for (int i = 0; i < paths.length; i++) {
                        Bitmap bitmap = getImage(paths[i]);
                        saveBitmap2file(bitmap, i);
                        File file = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath(), "/mlx/mlx_" + i + ".jpg");
                        path[i] = file.getPath();
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    uploadUtil.uploadTwoFile(path, fileKey,
                            "http://mall.example/file/upload", params);

                }
            }

            break;
        default:
            break;
        }
    }

    /**
     * Passes slot indexes 0 to 4 to demo unchanged; any other value does nothing.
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

    // 调用相机
    private void demo(int flag) {
        // A timestamped name gives each capture a new file under /mlx on external storage. Any
        // existing file of that name is deleted and an empty one created; an IOException here is
        // only logged, and the camera still starts.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "/mlx/ChannelP_"
                + System.currentTimeMillis() + ".jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // flag both chooses which URI field receives the file and becomes the request code that
        // onActivityResult switches on.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        switch (flag) {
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

        startActivityForResult(intent, flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the slot index given to startActivityForResult in demo.
        switch (requestCode) {
        case 0:
            if (resultCode == RESULT_OK) {
                // On success the photo is shown, the next slot is made visible and the slot is
                // marked filled. On cancel nothing changes, so the slot can be tried again with a
                // new file.
                MyUtils.setImage(this, one, imageUri.getPath());
                two.setVisibility(View.VISIBLE);
                isOne = true;
            }
            break;
        case 1:
            if (resultCode == RESULT_OK) {
                MyUtils.setImage(this, two, imageUriTwo.getPath());
                thr.setVisibility(View.VISIBLE);
                isTwo = true;
            }
            break;
        case 2:
            if (resultCode == RESULT_OK) {
                MyUtils.setImage(this, thr, imageUriThr.getPath());
                four.setVisibility(View.VISIBLE);
                isThr = true;
            }
            break;
        case 3:
            if (resultCode == RESULT_OK) {
                MyUtils.setImage(this, four, imageUriFour.getPath());
                five.setVisibility(View.VISIBLE);
                isFour = true;
            }
            break;
        case 4:
            if (resultCode == RESULT_OK) {
                // The fifth slot is the last one, so no further view is revealed.
                MyUtils.setImage(this, five, imageUriFive.getPath());
                isFive = true;
            }
            break;
        default:
            break;
        }
    }

    // 接口回调(上传图片)
    @Override
    public void onUploadDone(int responseCode, String message) {
        // The upload result is passed to handlerlsub as message 0, together with the response code
        // and body, so the request that follows runs on the handler's thread.
        progressDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = responseCode;
        msg.obj = message;
        handlerlsub.sendMessage(msg);
    }

    // 接口回调
    @Override
    public void onUploadProcess(int uploadSize) {
    }

    // 接口回调
    @Override
    public void initUpload(int fileSize) {
        // Message 1 shows the progress dialog, and onUploadDone dismisses it.
        Message msg = Message.obtain();
        msg.what = 1;
        handlerlsub.sendMessage(msg);
    }

    // 接口回调Handler
    private Handler handlerlsub = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String message = null;
            switch (msg.what) {
            case 0:
                message = (String) msg.obj;
                try {
                    StringBuilder sb = new StringBuilder();
                    // The first five characters of the reply are skipped and the rest is parsed as
                    // a JSON array of objects with a fileName. For example, entries a and b give
                    // the string "a,b," with a trailing comma.
                    JSONArray jsonArray = new JSONArray(message.substring(5));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String imgUrl = jsonObject.getString("fileName");
                        sb.append(imgUrl + ",");
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("commodityNum", mNum);
                    map.put("orderItemId", item.getId());
                    map.put("type", mType);
                    map.put("description", contentView.getText().toString());
                    ParamUtil paramUtil = ParamUtil.getNewInstance();
                    paramUtil.addParam("returnGoodsStr", JSON.toJSONString(map));
                    // The joined file names go in their own parameter next to the same form JSON
                    // that the no-photo path sends.
                    paramUtil.addParam("imgsStr", sb.toString());
                    APIUtil.getSaveReturnGoods(httpClientUtil, paramUtil,
                            new com.android.volley.Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        int code = new JSONObject(response).getInt("code");
                                        if (code == 0) {
                                            UIHelp.toastMessage("请求成功");
                                            onBackPressed();
                                            UserCenterMallOrderReturnActivity.this.finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                    UIHelp.toastMessage("上传失败，请重试");
                }
                break;
            case 1:
                progressDialog.setMessage("正在上传，请稍候...");
                progressDialog.show();
                break;
            default:
                break;
            }
        };
    };

    // 将bitmap保存为对应的图标。
    private boolean saveBitmap2file(Bitmap bmp, int j) {
        // Writes bmp as a JPEG at quality 90 to /mlx/mlx_<j>.jpg and returns the result of
        // compress. It returns false only when the file cannot be opened; a failure to close is
        // only logged.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 90;
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/mlx/mlx_"
                    + j + ".jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        boolean result = bmp.compress(format, quality, stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 压缩图片
    private Bitmap getImage(String srcPath) {
        // Decodes twice: the first pass reads only the size, and the second decodes with a sample
        // size taken from the longer side. A 4000x3000 image gives (int)(4000/600) = 6, and a
        // 3000x4000 image gives (int)(4000/800) = 5. A square image matches neither branch and
        // keeps be = 1 at any size.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 600f;// 这里设置宽度为600f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

}
