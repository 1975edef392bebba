/*
 * Form that adds a check-in person, with name and phone, for the stored user through
 * OftenContactInfoAddDataModel. On success it returns RESULT_OK and closes, and
 * HotelPersonManageActivity, which starts it for a result, reloads its list on that code.
 */
package com.norreno.zyt.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.OftenContactInfoAddDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;

public class HotelPersonAddActivity extends BaseActivity implements View.OnClickListener{

	private TextView nameView,phoneView;
	private OftenContactInfoAddDataModel addDataModel = (OftenContactInfoAddDataModel) DataModelFactory.getFactory(OftenContactInfoAddDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_person_add);
		initView();
	}
	
	private void initView(){
		((TextView) findViewById(R.id.bar_title_text)).setText("入住人添加");
		nameView = (TextView) findViewById(R.id.add_name);
		phoneView = (TextView) findViewById(R.id.add_phone);
		findViewById(R.id.add_save).setOnClickListener(this);
		// The listener is set in initView, before any save click can call loadData. A false result
		// and an error both show the failure toast and leave the form open for another try.
		addDataModel.setUpdateListener(new UpdateListener<Boolean>() {
			
			@Override
			public void update(Boolean data, Integer pageCount) {
				if(data){
					setResult(RESULT_OK, new Intent());
					finish();
				}else{
					UIHelp.toastMessage("添加失败");
				}
			}
			
			@Override
			public void error(Exception er) {
				UIHelp.toastMessage("添加失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_save:
			// Phone is checked before name, so when both are empty only the phone message appears
			// and no request is sent.
			if(TextUtils.isEmpty(phoneView.getText().toString())){
				UIHelp.toastMessage("联系电话不能为空");
				return;
			}
			if(TextUtils.isEmpty(nameView.getText().toString())){
				UIHelp.toastMessage("姓名不能为空");
				return;
			}
			// The user number comes from the stored user, and the second argument is sent as null.
			addDataModel.loadData(nameView.getText().toString(), null, phoneView.getText().toString(), mDbUtil.getCmlUserFrist().getUserNo());
			break;
		default:
			break;
		}
	}

}
