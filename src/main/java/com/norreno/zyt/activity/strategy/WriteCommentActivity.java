/*
 * Lets the user type a comment and post it on either a shared item or a travel note, chosen by the
 * tag extra. The 发布 button stays disabled while the text is empty, and a tap posts through the
 * matching data model. On success, each model's listener shows a toast and closes the screen. On
 * failure it shows a toast and keeps the text, so the user can send again.
 */
package com.norreno.zyt.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.CommentShareDataModel;
import com.norreno.zyt.datamodel.CommentTravelDataModel;
import com.norreno.zyt.datamodel.ResponseQustionDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AskInfo;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Comment;

public class WriteCommentActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {

	private TextView title, rightText;
	private EditText edit;
	private CommentTravelDataModel commentTravelDataModel = (CommentTravelDataModel) DataModelFactory
			.getFactory(CommentTravelDataModel.class);
	private CommentShareDataModel commentShareDataModel = (CommentShareDataModel) DataModelFactory
			.getFactory(CommentShareDataModel.class);
	private ResponseQustionDataModel responseQustionDataModel = (ResponseQustionDataModel) DataModelFactory
			.getFactory(ResponseQustionDataModel.class);
	private CmlUser mObjCmlUser;
	/**
	 * Target item id from the intent; 0 when the extra is absent.
	 */
	private int id;
	/**
	 * Chooses the comment kind in load(): 1 posts a share comment, and any other value, including
	 * a missing extra, posts a travel note comment.
	 */
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		initView();

	}

	private void initView() {
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		tag = intent.getIntExtra("tag", 0);
		// Read once here; load() takes the user number, token and login name from it.
		mObjCmlUser = mDbUtil.getCmlUserFrist();

		title = (TextView) findViewById(R.id.bar_title_text);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		// Html.fromHtml gives the label an underline span.
		rightText.setText(Html.fromHtml("<u>发布</u>"));

		rightText.setVisibility(View.VISIBLE);
		title.setText("评论");
		// Disabled at start because the box is empty; afterTextChanged enables it.
		rightText.setEnabled(false);
		edit = (EditText) findViewById(R.id.answer_edit);
		edit.addTextChangedListener(this);

		// A tap on 发布 runs load(), which posts the comment.
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				load();
			}
		});

		// 游记评论
		commentTravelDataModel.setCall(new UpdateListener<Object>() {

			@Override
			public void update(Object data, Integer pageCount) {
				UIHelp.toastMessage("评论成功");
				finish();
			}

			@Override
			public void error(Exception er) {
				UIHelp.toastMessage("评论失败");
			}
		});
		// 分享的评论
		commentShareDataModel.setCall(new UpdateListener<Comment>() {

			@Override
			public void update(Comment data, Integer pageCount) {
				UIHelp.toastMessage("评论成功");
				finish();
			}

			@Override
			public void error(Exception er) {
				UIHelp.toastMessage("评论失败");
			}
		});
		// On success this closes the screen like the comment listeners, with an answer-specific
		// toast.
		responseQustionDataModel.setUpdateListener(new UpdateListener<AskInfo>() {

					@Override
					public void update(AskInfo data, Integer pageCount) {
						UIHelp.toastMessage("问题回答已经成功提交");
						finish();

					}

					@Override
					public void error(Exception er) {
						UIHelp.toastMessage("问题回答提交失败,请重试!");
					}
				});

	}

	private void load() {
		// The share comment sends user number, token, login name, text and id; the travel comment
		// sends only user number, id and text.
		if (tag == 1) {
			commentShareDataModel.loadData(mObjCmlUser.getUserNo(),
					mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), edit
							.getText().toString(), id);

		} else {
			commentTravelDataModel.loadData(mObjCmlUser.getUserNo(), id, edit
					.getText().toString());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text, even only spaces, enables the button; clearing the box disables it
		// again.
		if (edit.getText().toString().equals("")) {
			rightText.setEnabled(false);
		} else {
			rightText.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {

		String content = edit.getText().toString();
		switch (v.getId()) {
		case R.id.bar_right_text:
			responseQustionDataModel.loadData(mObjCmlUser.getLoginName(), id,
					mObjCmlUser.getUserNo(), content, mObjCmlUser.getToken());
			break;
		default:
			break;
		}

	}

}
