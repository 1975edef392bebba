/*
 * Lists messages for the first user from mDbUtil and lets the user clear them all. Both data
 * models come from DataModelFactory, and initView registers their callbacks before the first
 * message load. A successful load hides the empty-state view, shows the clear link and appends the
 * data to the adapter. Clearing empties the list on screen first and then calls the delete model,
 * whose error callback reloads the messages.
 */
package com.norreno.zyt.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.DeleteMessageDataModel;
import com.norreno.zyt.datamodel.user.MyMessageDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.MyMessage;
import com.norreno.zyt.ui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserCenterMessageActivity extends BaseActivity {
    private ListView listView;
    private MessageAdapter adapter;
    private TextView title, right_text;
    private CmlUser mObjCmlUser;
    private RelativeLayout tishi;
    /**
     * Both models are fetched when the activity object is constructed, before onCreate; their
     * callbacks are attached in initView.
     */
    private MyMessageDataModel myMessageDataModel = (MyMessageDataModel) DataModelFactory
            .getFactory(MyMessageDataModel.class);
    private DeleteMessageDataModel deleteMessageDataModel = (DeleteMessageDataModel) DataModelFactory
            .getFactory(DeleteMessageDataModel.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_message);
        initView();
    }

    private void initView() {
        // The loads and the delete below all read userNo, token and loginName from this user, so a
        // stored user must exist.
        mObjCmlUser = mDbUtil.getCmlUserFrist();
        title = (TextView) findViewById(R.id.bar_title_text);
        right_text = (TextView) findViewById(R.id.bar_right_text);
        listView = (ListView) findViewById(R.id.message_list);
        tishi = (RelativeLayout) findViewById(R.id.relative_tishi);
        title.setText("我的消息");
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        right_text.setText(Html.fromHtml("<u>清空</u>"));
        right_text.setTextColor(Color.parseColor("#FF5450"));
        right_text.setOnClickListener(listener);
        // The list callback is set before the loadData call at the end of initView.
        myMessageDataModel.setCallList(new UpdateListener<List<MyMessage>>() {

            @Override
            public void update(List<MyMessage> data, Integer pageCount) {
                tishi.setVisibility(View.GONE);
                right_text.setVisibility(View.VISIBLE);
                // addData appends, so a reload after a failed clear fills the list that onClick
                // had already emptied.
                adapter.addData(data);
            }

            @Override
            public void error(Exception er) {
                // A failed load only shows a toast and leaves the empty-state view and the clear
                // link as they were.
                UIHelp.toastMessage("抱歉,无数据!");

            }
        });
        deleteMessageDataModel.setCall(new UpdateListener<Object>() {

            @Override
            public void update(Object data, Integer pageCount) {
                // On success the list stays empty, as onClick already left it.
                UIHelp.toastMessage("清除成功");
            }

            @Override
            public void error(Exception er) {
                UIHelp.toastMessage("清除失败");
                myMessageDataModel.loadData(mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
                        mObjCmlUser.getLoginName(), 1, 100);

            }
        });
        // This load is issued with the arguments 1 and 100. It is repeated only when clearing the
        // messages fails, to restore the list.
        myMessageDataModel.loadData(mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
                mObjCmlUser.getLoginName(), 1, 100);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.bar_right_text:
                // 设置空
                adapter.update(new ArrayList<MyMessage>());
                tishi.setVisibility(View.VISIBLE);
                right_text.setVisibility(View.GONE);
                deleteMessageDataModel.loadData(mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
                        mObjCmlUser.getLoginName());
                break;
            default:
                break;
            }
        }
    };
}
