/*
 * Shows one question and its answers, loaded once by the id passed in the intent. onCreate injects
 * the annotated view fields, then iniView registers a listener on the question detail data model
 * and calls loadData(id) in the same chained call. On success, the question's own answer info, if
 * present, is added to the answer list before the adapter gets it. The header fields are then
 * filled from the question. Tapping the answer area opens login when no user is stored; otherwise
 * it opens the answer screen for this id and closes this one.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.QuestionDetailDataModel;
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

/**
 * 问答详情
 * */
public class AskOrAnswerDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView title;
	@ViewInject(R.id.askoranswer_detail_name)
	private TextView name;
	@ViewInject(R.id.askoranswer_detail_content)
	private TextView ask_content;
	@ViewInject(R.id.askoranswer_detail_time)
	private TextView ask_date;
	@ViewInject(R.id.askoranswer_detail_answer)
	private TextView response_text;
	@ViewInject(R.id.askoranswer_detail_place)
	private TextView ask_place;
	@ViewInject(R.id.wenda_wan)
	private TextView ask_wan;
	@ViewInject(R.id.wenda_foot)
	private TextView ask_foot;
	private int id;
	private AskDetailAdapter adapter;
	@ViewInject(R.id.askoranswer_dtail_listview)
	private ListView listView ;
	@ViewInject(R.id.askoranswer_detail_image)
	private CircularImageView touxiang_iamge ;
	private RelativeLayout response ;
	private String userName;
	private ProgressDialog dialog;
	// 是否登录
	private CmlUser mObjCmlUser;
	private QuestionDetailDataModel questionDetailDataModel = (QuestionDetailDataModel) DataModelFactory.getFactory(QuestionDetailDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askoranswer_detail);
		// Must run after setContentView and before iniView, because it fills the @ViewInject
		// fields from the layout that iniView then uses. Fields without the annotation, such as
		// title and response, are looked up by hand.
		ViewUtils.inject(this);
		iniView();
	}
	
	private void iniView(){
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		title = (TextView)findViewById(R.id.bar_title_text);
		response = (RelativeLayout)findViewById(R.id.relative_answer);
		response.setOnClickListener(this);
		title.setText("问答详情");
		
		adapter = new AskDetailAdapter(AskOrAnswerDetailActivity.this, new ArrayList<LsAllAskInfos>());
		listView.setAdapter(adapter);
		 Intent intent = getIntent();
		 // An id of 0 is used when the extra is missing.
		 id = 	intent.getIntExtra("id", 0);
		// The header name comes from this extra, or from the loaded detail when absent.
		userName = intent.getStringExtra("name");
		// The dialog is created only once and is reused.
		if(dialog ==null){
			dialog = UIHelp.showDialog(mContext);
		}
		
		dialog.show();
		questionDetailDataModel.setUpdateListener(new UpdateListener<AskDetail>() {
			@Override
			public void update(AskDetail data, Integer pageCount) {
				dialog.dismiss();
				// When the detail carries an AskInfo, it is converted and appended to the end of
				// the answer list. The answer count below includes it: for example, 4 answers plus
				// an AskInfo show 5.
				if(data.getAskInfo() !=null){
					AskInfo askInfo =data.getAskInfo();
					data.getLsAllAskInfos().add(new LsAllAskInfos(askInfo.getContent(), askInfo.getCount(), askInfo.getCreateTime(), askInfo.getHeadImg(), askInfo.getUserName()));
				}
				adapter.update(data.getLsAllAskInfos());
				name.setText(StringUtil.stringValue(userName, data.getAskQuestion().getUserName()));

				// The avatar URL is built from a fixed base plus the question's head image path.
				UIHelp.setImage(touxiang_iamge,
						StringUtil.getFullImageUrl("http://passport.example", data.getAskQuestion().getHeadImg()));

				// Shows the question content, and falls back to its title when content is null.
				if(data.getAskQuestion().getContent() !=null){
					ask_content.setText(data.getAskQuestion().getContent());
				}else{
					ask_content.setText(data.getAskQuestion().getTitle());
				}
				ask_date.setText(StringUtil.getdate(data.getAskQuestion().getCreateTime()));
				response_text.setText("回答("+data.getLsAllAskInfos().size()+")");
				// The tag is comma-separated. "a,b" sets place a and foot b and hides wan. "a,b,c"
				// also sets wan to c. Any other count, or no tag, leaves these views unchanged.
				String [] tag =StringUtil.stringValue(data.getAskQuestion().getTag(), "").split(",");
				if(tag.length == 2){
					ask_wan.setVisibility(View.GONE);
					ask_place.setText(tag[0]);
					ask_foot.setText(tag[1]);
				}else if(tag.length == 3){
					ask_wan.setText(tag[2]);
					ask_place.setText(tag[0]);
					ask_foot.setText(tag[1]);
				}
			}
			@Override
			public void error(Exception er) {
				// On failure the dialog is only dismissed, and the views keep their layout
				// defaults.
				dialog.dismiss();
			}
		}).loadData(id);
	}
	@Override
	public void onClick(View v) {
		// The user is read again on each click, so a login completed after this screen opened is
		// seen.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		if(mObjCmlUser == null){
			Intent intent = new Intent(mContext,LoginIndexActivity.class);
			startActivity(intent);
		}else{
			switch (v.getId()) {
			case R.id.relative_answer:
				Intent intent1;
				if (mObjCmlUser ==null){
					intent1 = new Intent(mContext,LoginIndexActivity.class);
				}else{
					intent1 = new Intent(mContext,AnswerActivity.class);
					intent1.putExtra("id", id);
					// This screen finishes as the answer screen starts, so leaving the answer
					// screen does not return here.
					AskOrAnswerDetailActivity.this.finish();
				}
				startActivity(intent1);

				break;

			default:
				break;
			}
		}
	}
}
