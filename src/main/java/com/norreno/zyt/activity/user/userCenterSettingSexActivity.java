/*
 * Lets the user pick one of three gender rows and saves the choice. Tapping a row shows only that
 * row's check mark and keeps the row's label text in content. The save text in the title bar maps
 * that text to an index, returns the label to the caller as a result, sends the index to the
 * server together with the "tag" extra, and closes the screen.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;

/*
* 性别
*
*        */
public class userCenterSettingSexActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_nan, relative_nv, relative_baomi;
    private ImageView gou1, gou2, gou3;//三个对号
    private TextView rightText;
    private TextView text_nan, text_nv, text_baomi;//三个性别选项
    /**
     * The position in this array is the code sent to the server, e.g. "男" is 1 and "女" is 2.
     */
    private String[] sex = {"未知", "男", "女"};
    private TextView title;
    private String tag;
    /**
     * Null until a row is tapped; it then holds the tapped row's label exactly as displayed.
     */
    private String content;//选中的性别
    private CmlUser mObjCmlUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_setting_sex);
        findView();
    }

    private void findView() {
        mObjCmlUser = mDbUtil.getCmlUserFrist();
        relative_nan = (RelativeLayout) findViewById(R.id.relative_nan);
        relative_nv = (RelativeLayout) findViewById(R.id.relative_nv);
        relative_baomi = (RelativeLayout) findViewById(R.id.relative_baomi);
        gou1 = (ImageView) findViewById(R.id.gou_image);
        gou2 = (ImageView) findViewById(R.id.gou_image1);
        gou3 = (ImageView) findViewById(R.id.gou_image2);
        text_nan = (TextView) findViewById(R.id.textview_nan);
        text_nv = (TextView) findViewById(R.id.textview_nv);
        text_baomi = (TextView) findViewById(R.id.textview_baomi);
        rightText = (TextView) findViewById(R.id.bar_right_text);
        title = (TextView) findViewById(R.id.bar_title_text);
        rightText.setVisibility(View.VISIBLE);
        title.setText("我的设置");
        // Passed unchanged to the server call as the field to update.
        tag = getIntent().getStringExtra("tag");
        relative_nan.setOnClickListener(this);
        relative_nv.setOnClickListener(this);
        relative_baomi.setOnClickListener(this);

        setRightView();

    }

    private void setRightView() {
        rightText.setText(getResources().getString(R.string.save));
        rightText.setTextSize(14);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row has been tapped, a save tap does nothing and the screen stays open.
                if (content != null) {// 只有选中了性别才保存
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    int type = 0;
                    // Keeps the index of the entry equal to the label, e.g. "女" gives 2. A label
                    // that matches no entry leaves type at 0.
                    for (int i = 0; i < sex.length; i++) {
                        if (sex[i].equals(content)) {
                            type = i;
                        }
                    }
                    // The calling screen receives result code 1, with the label under "content".
                    setResult(1, intent);
                    // The server response is ignored, and finish runs right after the call, so the
                    // screen closes without waiting for it.
                    APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName()
                            , mObjCmlUser.getId(), tag, type + "", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    });
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case makes one mark visible and hides the other two, so only the last tapped row is
        // marked.
        switch (v.getId()) {
            case R.id.relative_nan://男
                gou1.setVisibility(View.VISIBLE);
                gou2.setVisibility(View.GONE);
                gou3.setVisibility(View.GONE);
                content = text_nan.getText().toString();
                break;
            case R.id.relative_nv://女
                gou1.setVisibility(View.GONE);
                gou2.setVisibility(View.VISIBLE);
                gou3.setVisibility(View.GONE);
                content = text_nv.getText().toString();
                break;
            case R.id.relative_baomi://保密
                gou1.setVisibility(View.GONE);
                gou2.setVisibility(View.GONE);
                gou3.setVisibility(View.VISIBLE);
                content = text_baomi.getText().toString();
                break;


        }
    }
}
