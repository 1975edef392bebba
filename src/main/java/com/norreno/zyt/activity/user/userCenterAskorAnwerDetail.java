/*
 * Shows either a question with its answers or a single reply, chosen by the "tag" extra, and fills
 * a shared header (avatar, name, date, content) from whichever response arrives. onCreate inflates
 * the layout and injects the annotated views. findView then reads the extras, shows the progress
 * dialog, registers one listener on the matching data model and calls loadData. That listener
 * fills the views and dismisses the dialog, on error as well. The adapter starts empty, and only
 * the question path fills it.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.QuestionDetailDataModel;
import com.norreno.zyt.datamodel.ResponseDatailDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AskDetail;
import com.norreno.zyt.entity.AskInfo;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.LsAllAskInfos;
import com.norreno.zyt.ui.adapter.AskDetailAdapter;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

import java.util.ArrayList;

/*
* 问答 详情页
*        */
public class userCenterAskorAnwerDetail extends BaseActivity {
    @ViewInject(R.id.askoranswer_dtail_listview)
    private ListView listView;//详情页listview
    @ViewInject(R.id.askoranswer_detail_name)//内容回复名字
    private TextView name;
    @ViewInject(R.id.askoranswer_detail_time)//创建时间
    private TextView ask_date;
    @ViewInject(R.id.askoranswer_detail_place)
    private TextView ask_place;
    @ViewInject(R.id.wenda_foot)
    private TextView ask_foot;
    @ViewInject(R.id.wenda_wan)
    private TextView ask_wan;
    @ViewInject(R.id.askoranswer_detail_image)
    private CircularImageView touxiang_iamge;
    @ViewInject(R.id.askoranswer_detail_content)
    private TextView ask_content;  //标题
    @ViewInject(R.id.askoranswer_detail_answer)
    private TextView response_text;//  回复（）
    private CmlUser mObjCmlUser;
    private ProgressDialog dialog;



    private TextView title;
    private AskDetailAdapter adapter;
    /**
     * Both data models are fetched when the activity is constructed, but only the one that matches
     * the tag gets a listener and a load.
     */
    private QuestionDetailDataModel questionDetailDataModel = DataModelFactory.getFactory(QuestionDetailDataModel.class);
    private ResponseDatailDataModel datailDataModel = DataModelFactory.getFactory(ResponseDatailDataModel.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_askoranswer_detail);
        title = (TextView) findViewById(R.id.bar_title_text);
        title.setText("问答详情");
        // Injection has to follow setContentView so the annotated ids resolve. It has to come
        // before findView, which uses the injected list and text views.
        ViewUtils.inject(this);
        findView();
    }

    private void findView() {
        // The header name, and in the reply path the avatar too, come from this stored user rather
        // than from the response.
        mObjCmlUser = mDbUtil.getCmlUserFrist();

        adapter = new AskDetailAdapter(this, new ArrayList<LsAllAskInfos>());
        listView.setAdapter(adapter);

        Intent intent = getIntent();
        String tag = intent.getStringExtra("tag");
        // Defaults to 0 when the caller passes no id.
        final int id = intent.getIntExtra("id", 0);
        // The dialog is created once and reused; both listeners dismiss it on success and on
        // error.
        if (dialog == null) {
            dialog = UIHelp.showDialog(mContext);
        }
        dialog.show();
        listView.setTag("ask");
        if (tag.equals("ask")) {

            questionDetailDataModel.setUpdateListener(new UpdateListener<AskDetail>() {
                @Override
                public void update(AskDetail data, Integer pageCount) {
                    dialog.dismiss();
                    // The separate answer info is turned into a list row and appended after the
                    // other rows, so it also counts toward the answer total set below.
                    if (data.getAskInfo() != null) {//如果回复的内容不为空
                        AskInfo askInfo = data.getAskInfo();
                        LsAllAskInfos info = new LsAllAskInfos(askInfo.getContent(), askInfo.getCount(),
                                askInfo.getCreateTime(), askInfo.getHeadImg(), askInfo.getUserName());
                        data.getLsAllAskInfos().add(info);
                    }
                    adapter.update(data.getLsAllAskInfos());
                    name.setText(mObjCmlUser.getName());
                    UIHelp.setImage(touxiang_iamge,
                            StringUtil.getFullImageUrl("http://passport.example",
                                    data.getAskQuestion().getHeadImg()));
                    // Falls back to the question title when the question has no content text.
                    if (data.getAskQuestion().getContent() != null) {
                        ask_content.setText(data.getAskQuestion().getContent());
                    } else {
                        ask_content.setText(data.getAskQuestion().getTitle());
                    }
                    ask_date.setText(StringUtil.getdate(data.getAskQuestion().getCreateTime()));

                    // Counts the rows after the append above, e.g. two listed answers plus a
                    // non-null AskInfo give "回答(3)".
                    response_text.setText("回答(" + data.getLsAllAskInfos().size() + ")");
                    // The tag is a comma list: "a,b" puts a in place and b in foot and hides the
                    // third view, while "a,b,c" also fills the third view with c. Any other count
                    // leaves the three views as laid out.
                    String[] tag = data.getAskQuestion().getTag().split(",");

                    if (tag.length == 2) {
                        ask_wan.setVisibility(View.GONE);
                        ask_place.setText(tag[0]);
                        ask_foot.setText(tag[1]);
                    } else if (tag.length == 3) {
                        ask_wan.setText(tag[2]);
                        ask_place.setText(tag[0]);
                        ask_foot.setText(tag[1]);
                    }
                }

                @Override
                public void error(Exception er) {
                    dialog.dismiss();
                }
            }).loadData(id);
        } else {//回复的内容


            // Reply path: loads one AskInfo using the stored user's credentials and the id, then
            // hides the answer list, the tag views and the answer count so only the header
            // remains.
            datailDataModel.setUpdateListener(new UpdateListener<AskInfo>() {
                @Override
                public void update(AskInfo data, Integer pageCount) {
                    dialog.dismiss();
                    ask_content.setText(data.getContent());
                    ask_date.setText(StringUtil.getdate(data.getCreateTime()));
                    UIHelp.setImage(touxiang_iamge,
                            StringUtil.getFullImageUrl("http://passport.example", mObjCmlUser.getHeadImageUrl()));
                    name.setText(mObjCmlUser.getName());

                    ask_wan.setVisibility(View.GONE);
                    ask_place.setVisibility(View.GONE);
                    ask_foot.setVisibility(View.GONE);
                    response_text.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }

                @Override
                public void error(Exception er) {
                    dialog.dismiss();
                }
            }).loadData(mObjCmlUser.getUserNo(),
                    mObjCmlUser.getToken(),
                    mObjCmlUser.getLoginName(), id);
        }
    }
}
