/*
 * Second registration step: it takes the mobile number passed in by the previous screen, collects
 * a nickname and password, and hands all three to the shared registration data model. initView
 * wires the views and registers this activity as text watcher and click listener. It also installs
 * the model's update listener, which has to be in place before the finish button can call
 * loadData. On success the user is sent back to the login screen, and on error only a toast is
 * shown.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.RegisterInfoDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;

public class RegisterTwoActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener {
    private TextView title, text_right, text_accomplish;
    private EditText edit_account, edit_password;
    private String mobile;
    private ImageView rightIcon;
    /**
     * Obtained from DataModelFactory by class. Results come back asynchronously through the
     * UpdateListener set in initView, not as a return value from loadData.
     */
    private RegisterInfoDataModel registerInfoDataModel = (RegisterInfoDataModel) DataModelFactory
            .getFactory(RegisterInfoDataModel.class);// 数据模型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerthree);
        initView();
    }

    private void initView() {
        title = (TextView) this.findViewById(R.id.bar_title_text);
        text_accomplish = (TextView) this.findViewById(R.id.accomplish);
        rightIcon = (ImageView) this.findViewById(R.id.bar_right_image);
        edit_account = (EditText) this.findViewById(R.id.edit_nickname);
        edit_password = (EditText) this.findViewById(R.id.edit_password);
        text_right = (TextView) this.findViewById(R.id.bar_right_text);
        // Read once here and reused on every submit. If the caller passed no "mobile" extra, this
        // is null and is still forwarded to loadData.
        mobile = getIntent().getStringExtra("mobile");
        text_right.setVisibility(View.VISIBLE);
        title.setText("注册");
        text_right.setText(Html.fromHtml("<u>" + "登录" + "</u>"));
        rightIcon.setVisibility(View.GONE);
        text_right.setOnClickListener(this);
        edit_account.addTextChangedListener(this);
        edit_password.addTextChangedListener(this);
        text_accomplish.setOnClickListener(this);

        // Success path: show a toast, then reopen the login screen. The flags bring an existing
        // login activity lower in the stack to the front instead of stacking a new copy, and
        // finish removes this step.
        registerInfoDataModel.setUpdateListener(new UpdateListener<CmlUser>() {
            @Override
            public void update(CmlUser data, Integer pageCount) {
                UIHelp.toastMessage("注册成功，请登录！");
                Intent intent = new Intent(getApplicationContext(),
                        LoginIndexActivity.class);
                // 回到来时的登录页，不再叠一个新的
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(Exception e) {
                UIHelp.toastMessage("系统繁忙，请稍后重试！");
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

    /**
     * Both edit fields share this watcher, so it re-checks both fields on every change. The finish
     * button is enabled only when neither field is empty; for example, nickname "a" with an empty
     * password leaves it disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if ((!edit_account.getText().toString().equals(""))
                && (!edit_password.getText().toString().equals(""))) {
            text_accomplish.setBackgroundResource(R.drawable.bg_login3);
            text_accomplish.setEnabled(true);
        } else {
            text_accomplish.setBackgroundResource(R.drawable.bg_login3);
            text_accomplish.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accomplish: {
                String password = edit_password.getText().toString();
                String account = edit_account.getText().toString();
                // Arguments go in the order mobile, password, nickname, and the outcome arrives in
                // the listener's update or error callback.
                registerInfoDataModel.loadData(mobile,password,account);
                break;
            }
            case R.id.bar_right_text: {
                // Unlike the success path, this starts the login screen without flags and leaves
                // this activity open behind it.
                Intent intent = new Intent(this, LoginIndexActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
