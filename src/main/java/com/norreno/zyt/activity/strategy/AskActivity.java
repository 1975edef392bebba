/*
 * A form for posting a new question with title, tag and description fields. All three fields share
 * one text watcher, which enables the publish button only while none of them is empty. A click on
 * publish calls load(), which reads the fields and sends them with the stored user's number, token
 * and login name to the question-add model. The callback registered through setCall shows a toast
 * and finishes on success, and asks the user to retry on failure.
 */
package com.norreno.zyt.activity.strategy;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.QuestionAddDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.AskQuestion;
import com.norreno.zyt.entity.CmlUser;

/**
 * 我要提问页面
 */
public class AskActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private EditText edit_biaoti;
	private EditText edit_biaoqian;
	private EditText edit_miaoshu;// 描述
	private TextView title, publish;// 标题和发布
	private TextView rightText;

	private CmlUser mObjCmlUser;

	private QuestionAddDataModel questionAddDataModel = (QuestionAddDataModel) DataModelFactory
			.getFactory(QuestionAddDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask);
		initView();
	}

	private void initView() {
		// Read once at creation; load() dereferences it, so a stored user is expected.
		mObjCmlUser = this.mDbUtil.getCmlUserFrist();
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		edit_biaoti = (EditText) findViewById(R.id.edit_biaoti);
		edit_biaoqian = (EditText) findViewById(R.id.edit_biaoqian);
		edit_miaoshu = (EditText) findViewById(R.id.edit_miaoshu);
		// Nothing here sets its enabled state, so it keeps the layout's default until the first
		// edit in any field.
		publish = (TextView) findViewById(R.id.publish);

		edit_biaoti.addTextChangedListener(this);
		edit_biaoqian.addTextChangedListener(this);
		edit_miaoshu.addTextChangedListener(this);

		title.setText("我要提问");
		publish.setOnClickListener(this);

		// This model takes its listener through setCall rather than setUpdateListener.
		questionAddDataModel.setCall(new UpdateListener<AskQuestion>() {

			@Override
			public void update(AskQuestion data, Integer pageCount) {
				UIHelp.toastMessage("提问成功");
				finish();
			}

			@Override
			public void error(Exception er) {
				UIHelp.toastMessage("抱歉,提问失败,请重试!");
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
		// All three fields are checked on every change because the shared watcher is not told
		// which field changed.
		if (edit_biaoti.getText().toString().equals("")
				|| edit_biaoqian.getText().toString().equals("")
				|| edit_miaoshu.getText().toString().equals("")) {
			publish.setEnabled(false);
		} else {
			publish.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish:// 发布
			load();
			break;
		default:
			break;
		}
	}

	private void load() {
		// This local title shadows the TextView field of the same name inside load().
		String title = edit_biaoti.getText().toString();
		String tag = edit_biaoqian.getText().toString();
		String content = edit_miaoshu.getText().toString();
		// Arguments go in the model's order (user number, token, login name, title, content, the
		// constant "4", tag), not the form's order.
		questionAddDataModel.loadData(mObjCmlUser.getUserNo(),
				mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), title,
				content, "4", tag);
	}
}
