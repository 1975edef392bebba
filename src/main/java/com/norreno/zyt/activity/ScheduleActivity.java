/*
 * Schedule home screen: it shows the logged-in user's avatar and name in a list header and lists
 * Schedule rows read from a local "Schedule.db" database, last stored first. With no cached user
 * it opens the login screen and finishes. Tapping the write button starts WriteScheduleActivity
 * for a result, and result code 1 for request 0 makes it reload the whole table and refresh the
 * adapter.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Schedule;
import com.norreno.zyt.ui.adapter.ScheduleAdapter;
import com.norreno.zyt.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/*
 * 日程--主页
 */
public class ScheduleActivity extends BaseActivity implements View.OnClickListener {
    private TextView title, title_text, text_tishi;
    private CircularImageView title_image;
    private ListView listView;
    private ScheduleAdapter adapter;
    private ImageView xiericheng;
    private List<Schedule> list;
    private DbUtils dbUtils;
    private CmlUser mObjCmlUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        initView();
    }

    private void initView() {
        // The first stored user serves as the login state; null means nobody is logged in.
        mObjCmlUser = mDbUtil.getCmlUserFrist();
        dbUtils = DbUtils.create(this, "Schedule.db");
        listView = (ListView) findViewById(R.id.schedule_listview);
        xiericheng = (ImageView) findViewById(R.id.xiericheng);
        xiericheng.setOnClickListener(this);
        View view = View.inflate(this, R.layout.head_schedule, null);
        title_image = (CircularImageView) view
                .findViewById(R.id.user_center_user_image);
        title_text = (TextView) view.findViewById(R.id.user_center_user_name);
        title = (TextView) this.findViewById(R.id.bar_title_text);
        text_tishi = (TextView) this.findViewById(R.id.text_tishi);
        title.setText("日程");
        if(mObjCmlUser!=null){
            // The relative path from getHeadImageUrl is appended to a fixed host prefix to form
            // the full avatar address.
            String avatarUrl = "http://passport.example"
                    + mObjCmlUser.getHeadImageUrl();
            UIHelp.setImage(title_image, avatarUrl);
            title_text.setText(mObjCmlUser.getName());
        }else{
            startActivity(new Intent(this, LoginIndexActivity.class));//判断是否登录
            finish();
        }
        try {
            // A DbException is only printed and leaves list null, so the empty-hint text stays
            // visible and the adapter is never filled.
            list=dbUtils.findAll(Schedule.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        listView.addHeaderView(view);
        adapter = new ScheduleAdapter(this);
        listView.setAdapter(adapter);
        if(list!=null){
            text_tishi.setVisibility(View.GONE);
            List<Schedule> list2 = new ArrayList<Schedule>();
            // Copies the rows in reverse so the last stored schedule shows first; for example,
            // stored rows A, B, C appear as C, B, A.
            for (int i = list.size() - 1; i >= 0; i--) {
                list2.add(list.get(i));
            }
            adapter.update(list2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiericheng: {
                Intent intent = new Intent(this, WriteScheduleActivity.class);
                startActivityForResult(intent, 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the write screen's result code 1 triggers a reload. Any other result, such as
        // backing out, leaves the list as it is.
        if (requestCode == 0 && resultCode == 1) {
            try {
                text_tishi.setVisibility(View.GONE);
                list = dbUtils.findAll(Schedule.class);// 查询全部
                List<Schedule> list2 = new ArrayList<Schedule>();
                for (int i = list.size() - 1; i >= 0; i--) {
                    list2.add(list.get(i));
                }
                adapter.update(list2);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
