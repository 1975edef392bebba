/*
 * Collects one new traveller: name, document number and phone are typed in, while guest type and
 * document type are picked from dialogs. A pick writes its label into the matching TextView and
 * its numeric code into man or type, found through a label-to-code map. Save checks that all five
 * fields have text, then posts them with the current user's number. Only a response with code 0
 * closes the form with RESULT_OK.
 */
package com.norreno.zyt.activity.travel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.CardType;
import com.norreno.zyt.contants.GuestType;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.utils.APIUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutePersonAddActivity extends BaseActivity implements
        View.OnClickListener {

	private EditText nameView, noView, phoneView;
	private TextView manView, typeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_person_add);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("新增旅客");
		findViewById(R.id.bar_right_text).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.bar_right_text)).setText("保存");
		nameView = (EditText) findViewById(R.id.add_name);
		manView = (TextView) findViewById(R.id.add_man);
		typeView = (TextView) findViewById(R.id.add_type);
		noView = (EditText) findViewById(R.id.add_no);
		phoneView = (EditText) findViewById(R.id.add_phone);
		findViewById(R.id.add_manlayout).setOnClickListener(this);
		findViewById(R.id.add_typelayout).setOnClickListener(this);

		findViewById(R.id.bar_right_text).setOnClickListener(this);
	}

	/**
	 * Option labels and their label-to-code maps are built when the activity is constructed. Every
	 * label must be a key in its map, or the lookup returns null and unboxing into an int throws a
	 * NullPointerException.
	 */
	private String[] manMsg = GuestType.getCategoryNameArys();
	private String[] cardTypeNames =CardType.getCategoryNameArys();
	/**
	 * man and type hold the code of the last pick and stay 0 until an item is tapped.
	 */
	private int man;
	private int type;
	private Map<String, Integer> mapMan = GuestType.getCategoryNameMap();
	private Map<String, Integer> mapCardType =CardType.getCategoryNameMap();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_manlayout:
			new AlertDialog.Builder(this).setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(manMsg, 0, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							manView.setText(manMsg[which]);
							man=mapMan.get(manMsg[which]);
						}
					}).setNegativeButton("取消", null).show();
			break;
		case R.id.add_typelayout:
			new AlertDialog.Builder(this).setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(cardTypeNames, 0, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							typeView.setText(cardTypeNames[which]);
							type=mapCardType.get(cardTypeNames[which]);
						}
					}).setNegativeButton("取消", null).show();
			break;
		case R.id.bar_right_text:
			// Checks run in this fixed order, and only the first empty field is reported.
			if (TextUtils.isEmpty(nameView.getText().toString())) {
				UIHelp.toastMessage("姓名不能为空");
			} else if (TextUtils.isEmpty(noView.getText().toString())) {
				UIHelp.toastMessage("证件号不能为空");
			} else if (TextUtils.isEmpty(typeView.getText().toString())) {
				UIHelp.toastMessage("证件类型不能为空");
			} else if (TextUtils.isEmpty(phoneView.getText().toString())) {
				UIHelp.toastMessage("电话号码不能为空");
			} else if (TextUtils.isEmpty(manView.getText().toString())) {
				UIHelp.toastMessage("人员不能为空");
			} else {
				ParamUtil paramUtil = ParamUtil.getNewInstance();
				paramUtil.addParam("name", nameView.getText().toString());
				// The chosen codes are sent as decimal strings, for example type 2 becomes "2".
				paramUtil.addParam("cardType", type + "");
				paramUtil.addParam("cardNo", noView.getText().toString());
				paramUtil.addParam("phoneNo", phoneView.getText().toString());
				// The user's userNo is sent under the key userId.
				paramUtil.addParam("userId", mDbUtil.getCmlUserFrist().getUserNo());
				paramUtil.addParam("guestType", man+"");
				final ProgressDialog progressDialog = UIHelp.showDialog(this);
				progressDialog.show();
				APIUtil.getInsert(httpClientUtil, paramUtil,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								// The progress dialog closes on any response, before parsing, so a
								// bad reply still closes it.
								progressDialog.dismiss();
								try {
									JSONObject jo = new JSONObject(response);
									int code = jo.getInt("code");
									// A non-zero code or invalid JSON leaves the form open with no
									// message.
									if (code == 0) {
										// RoutePersonActivity opens this screen with
										// startActivity, so it does not read this result there; it
										// reloads in onRestart instead.
										setResult(RESULT_OK, new Intent());
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

						});
			}
			break;
		}
	}
}
