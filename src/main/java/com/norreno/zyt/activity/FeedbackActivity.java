/*
 * Collects a feedback message. When the message is non-empty, it shows a confirmation toast,
 * returns RESULT_OK with an empty intent and closes; the text itself is not passed back.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;

/**
 * 意见反馈的Activity
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
	private EditText msgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		// 设置标题
		((TextView) this.findViewById(R.id.bar_title_text)).setText("意见反馈");
		initView();
	}

	private void initView() {
		msgView = (EditText) findViewById(R.id.feedback_msg);

		//确定按钮
		findViewById(R.id.feedback_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_ok:

			// Only zero-length text is rejected, so a message made only of spaces passes.
			if (TextUtils.isEmpty(msgView.getText().toString())) {
				UIHelp.toastMessage("反馈信息不能为空");
			} else {
				UIHelp.toastMessage("反馈成功，客服已记录！");
				// Callers get RESULT_OK with no extras.
				setResult(RESULT_OK, new Intent());
				finish();
			}
			break;

		default:
			break;
		}
	}
}
