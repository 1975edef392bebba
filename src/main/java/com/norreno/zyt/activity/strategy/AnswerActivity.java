/*
 * Lets the stored user post an answer to the question whose int "id" extra was passed in. The
 * publish link in the title bar starts disabled, and afterTextChanged enables it only while the
 * answer box is not empty. A click sends the login name, question id, user number, answer text and
 * token through the response model. On success the listener opens the question's detail screen for
 * the same id and finishes, and on failure it only shows a toast.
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
import com.norreno.zyt.datamodel.ResponseQustionDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AskInfo;
import com.norreno.zyt.entity.CmlUser;

/**
 * 问答页面
 */
public class AnswerActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private TextView title;// 标题 返回 回答
	private EditText edit;// 回答的内容
	private TextView rightText;

	private CmlUser mObjCmlUser;
	private int id;
	private ResponseQustionDataModel qustionDataModel = (ResponseQustionDataModel) DataModelFactory
			.getFactory(ResponseQustionDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		initView();
	}

	private void initView() {
		id = getIntent().getIntExtra("id", 0);
		// Read once at creation; onClick dereferences it, so this screen expects a stored user.
		mObjCmlUser = this.mDbUtil.getCmlUserFrist();
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		rightText.setText(Html.fromHtml("<u>发布</u>"));
		rightText.setVisibility(View.VISIBLE);
		title.setText("回答");
		// Stays disabled until text is typed, so an empty answer cannot be sent from a fresh
		// screen.
		rightText.setEnabled(false);
		rightText.setOnClickListener(this);

		edit = (EditText) findViewById(R.id.answer_edit);
		edit.addTextChangedListener(this);

		qustionDataModel.setUpdateListener(new UpdateListener<AskInfo>() {

			@Override
			public void update(AskInfo data, Integer pageCount) {
				// Opens the detail screen and then finishes, so going back does not return to the
				// filled-in form.
				UIHelp.toastMessage("回答成功");
				Intent intent = new Intent(mContext,
						AskOrAnswerDetailActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
				finish();
			}

			@Override
			public void error(Exception er) {
				UIHelp.toastMessage("回答失败");
			}
		});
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
		// Only an empty string disables publishing; a single space still enables it.
		if (edit.getText().toString().equals("")) {
			rightText.setEnabled(false);
		} else {
			rightText.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_right_text:// 发布
			qustionDataModel.loadData(mObjCmlUser.getLoginName(), id,
					mObjCmlUser.getUserNo(), edit.getText().toString(),
					mObjCmlUser.getToken());
			break;

		default:
			break;
		}
	}

}
