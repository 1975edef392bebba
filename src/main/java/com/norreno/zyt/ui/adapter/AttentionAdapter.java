/*
 * Lists users from the attention list and lets the stored local user send each of them a short
 * greeting. The constructor sets a listener on a send-message data model, which toasts on success
 * or failure, and reads the first user stored in the local database. Tapping a row's greeting icon
 * opens a full-screen popup with a text box. Confirming sends the typed text from the stored user
 * to that row's user; cancelling only closes the popup.
 */
package com.norreno.zyt.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.SendMessageDataModel;
import com.norreno.zyt.entity.Attention;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;

/**
 * 搭讪中 适配器
 * 
 * @ClassName: AttentionAdapter
 * @Description: 搭讪中 适配器
 * 
 */
public class AttentionAdapter extends CommonAdapter<Attention> {

	/**
	 * Obtained from DataModelFactory. The constructor sets the update listener that reports each
	 * send result.
	 */
	private SendMessageDataModel messageDataModel = (SendMessageDataModel) DataModelFactory
			.getFactory(SendMessageDataModel.class);

	/**
	 * Read once, in the constructor. Every send uses the number, token and login name stored at
	 * that moment.
	 */
	private CmlUser mCmlUser;

	/**
	 * @Title: AttentionAdapter
	 * @Description: 构造函数
	 * @param context
	 */
	public AttentionAdapter(Context context) {
		super(context, new ArrayList<Attention>(),
				R.layout.list_item_attention);
		messageDataModel.setUpdateListener(new UpdateListener<Object>() {
			@Override
			public void update(Object data, Integer pageCount) {
				UIHelp.toastMessage("发布成功");
			}

			@Override
			public void error(Exception er) {
				UIHelp.toastMessage("发布失败");
			}
		});
		mCmlUser = DBUtil.getInstance(context).getCmlUserFrist();
	}

	/**
	 * 为列表项设置数据
	 * 
	 * @param helper
	 * @param item
	 */
	@Override
	public void convert(ViewHolder helper, final Attention item) {

		helper.setImageByUrl(
				R.id.list_attention_roundImage,
				StringUtil.getFullImageUrl("http://passport.example",
						item.getHeadImageUrl()));
		helper.setText(R.id.list_attention_name, item.getLoginName());
		helper.setText(R.id.list_attention_content, item.getSpaceSignature());
		ImageView dazhaohu_image = (ImageView) helper
				.getView(R.id.list_attention_dazhaohu);

		// A new listener is set on every bind, so the popup always sends to the item bound at that
		// time.
		dazhaohu_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				View view = LayoutInflater.from(mContext).inflate(
						R.layout.list_item_alert, null);
				final PopupWindow window = new PopupWindow(view,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				window.setFocusable(true);
				window.setOutsideTouchable(true);
				// Giving the popup a background drawable, together with focusability and outside
				// touches, lets a touch outside its content close it.
				window.setBackgroundDrawable(new BitmapDrawable());
				// mContext is cast to Activity, so this adapter must be built with an Activity
				// context. The popup is anchored at the bottom of that activity's root view.
				window.showAtLocation(((Activity) mContext)
						.findViewById(android.R.id.content).getRootView(),
						Gravity.BOTTOM, 0, 0);
				TextView text_quxiao = (TextView) view.findViewById(R.id.quxiao);
				TextView text_queding = (TextView) view
						.findViewById(R.id.queding);
				final EditText edit = (EditText) view
						.findViewById(R.id.alert_content);
				text_quxiao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				text_queding.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The sender fields come from the stored user and the receiver from this
						// row. The typed text is sent as it is, even when it is empty.
						messageDataModel
								.loadData(
										mCmlUser.getUserNo(),
										mCmlUser.getToken(),
										mCmlUser.getLoginName(),
										item.getUserNo(),
										edit.getText().toString(), 2);
						// The popup closes at once. The result arrives later through the
						// constructor's listener as a toast.
						window.dismiss();
					}
				});

			}
		});

	}

}
