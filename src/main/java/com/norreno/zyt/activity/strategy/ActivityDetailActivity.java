/*
 * Shows the details of one activity, chosen by the int "id" extra, which defaults to 0. onCreate
 * inflates the layout, lets xUtils inject the annotated fields, and then calls initView, which
 * looks up the remaining views, shows a loading dialog and asks the detail model for data. The
 * update callback builds a three-image auto-scrolling banner and then fills the text views in
 * setView, while an error closes the dialog and shows the message as a toast. The banner is
 * started when the data loads and on resume, and stopped on stop and destroy. One click handler
 * covers home, back and opening or closing the "more" panel.
 */
package com.norreno.zyt.activity.strategy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.ActivityDetailDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.ActivityDetail;
import com.norreno.zyt.entity.ActivityFees;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.entity.Schedulers;
import com.norreno.zyt.ui.adapter.AutoScrollViewAdapter;
import com.norreno.zyt.view.MyScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Three fields carry the same injection id; initView then reassigns back and right_image to
	 * the bar images, so only image keeps the injected view, which shows the second intro picture.
	 */
	@ViewInject(R.id.detail_anpai_content_image)
	private ImageView image;
	private LinearLayout linear_more, linear_shouye;
	private TextView baoming;
	private TextView money_text;
	private boolean flag;
	@ViewInject(R.id.detail_anpai_content_image)
	private ImageView back;
	@ViewInject(R.id.detail_anpai_content_image)
	private ImageView right_image;
	private RelativeLayout relative_title;
	@ViewInject(R.id.activity_detail_name1)
	private TextView title;// 活动名字，标题
	@ViewInject(R.id.detail_lindui_name)
	private TextView lindui_name;// 领队姓名
	@ViewInject(R.id.detail_lindui_dianhua_number)
	private TextView lianxidianhua_text;// 联系电话
	@ViewInject(R.id.detail_place_time_time)
	private TextView startTime;// 起始时间
	@ViewInject(R.id.detail_place_time_fahui_times)
	private TextView fanhui_time;// 返回时间
	@ViewInject(R.id.detail_place_time_jihetime)
	private TextView jihe_time;// 集合时间
	@ViewInject(R.id.detail_city_city)
	private TextView start_city;// 活动的起始地点
	@ViewInject(R.id.detail_citiy_arrivecity)
	private TextView arrive_city;// 活动目的地
	@ViewInject(R.id.detail_hudongplace)
	private TextView activity_place;// 活动地点
	@ViewInject(R.id.detail_message_alldistance)
	private TextView distance; //行程距离
	@ViewInject(R.id.detail_message_renshu)
	private TextView apply_renshu; //已报名人数
	@ViewInject(R.id.detail_message_baoche)
	private TextView baoche; //是否包车
	@ViewInject(R.id.detail_message_shengxia)
	private TextView shengyu_renshu; //剩余名额
	@ViewInject(R.id.detail_message_qiangdu)
	private TextView qiangdu; //活动强度
	@ViewInject(R.id.detail_jianjie_content)
	private TextView jianjie;// 活动简介
	@ViewInject(R.id.detail_feiyong_content)
	private TextView feiyong;// 活动费用
	@ViewInject(R.id.detail_jihe)
	private TextView money;
	@ViewInject(R.id.detail_anpai_content)
	private TextView anpai; //活动时间安排
	private ProgressDialog dialog;// 加载框
	private ActivityDetailDataModel activityDetailDataModel = (ActivityDetailDataModel) DataModelFactory
			.getFactory(ActivityDetailDataModel.class);
	private AutoScrollViewAdapter auotScrollViewAdapter; // 自动滚动viewpage适配器
	private LocationApplication application;
	private MyScrollView scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		// Must run after setContentView so the annotated views exist, and before initView because
		// setView writes to the injected fields.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		application = (LocationApplication) getApplication();
		application.addActivity(this);
		int id = getIntent().getIntExtra("id", 0);
		baoming = (TextView) findViewById(R.id.baoming);
		money_text = (TextView) findViewById(R.id.money);
		linear_more = (LinearLayout) findViewById(R.id.linear_more);
		linear_shouye = (LinearLayout) findViewById(R.id.linear_shouye);
		linear_shouye.setOnClickListener(this);
		// Tapping only changes the label on screen; no request is sent.
		baoming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoming.setText("已报名");
			}
		});
		back = (ImageView) findViewById(R.id.bar_left_image);
		right_image = (ImageView) findViewById(R.id.bar_right_image);
		relative_title = (RelativeLayout) findViewById(R.id.user_center_index);
		back.setOnClickListener(this);
		right_image.setOnClickListener(this);
		scrollview = (MyScrollView) findViewById(R.id.scrollview);
		if (dialog == null) {
			dialog = UIHelp.showDialog(mContext);
		}
		dialog.show();
		// setUpdateListener's return value is used to call loadData, so the listener is in place
		// before the request goes out.
		activityDetailDataModel.setUpdateListener(new UpdateListener<ActivityDetail>() {

			@Override
			public void update(ActivityDetail data, Integer pageCount) {
				dialog.dismiss();
				// The banner always has three entries in the order imgIntro1, imgIntro2,
				// imgIntro3, whatever those URLs hold.
				List<AutoScrollInfo> lsAutoScrollInfo = new ArrayList<AutoScrollInfo>();

				AutoScrollInfo _autoScrollInfo = new AutoScrollInfo();
				_autoScrollInfo.setImgUrl(data.getImgIntro1());
				lsAutoScrollInfo.add(_autoScrollInfo);

				_autoScrollInfo = new AutoScrollInfo();
				_autoScrollInfo.setImgUrl(data.getImgIntro2());
				lsAutoScrollInfo.add(_autoScrollInfo);

				_autoScrollInfo = new AutoScrollInfo();
				_autoScrollInfo.setImgUrl(data.getImgIntro3());
				lsAutoScrollInfo.add(_autoScrollInfo);

				auotScrollViewAdapter = new AutoScrollViewAdapter(
						ActivityDetailActivity.this, lsAutoScrollInfo);
				// The adapter is set up with init() before start() begins scrolling.
				auotScrollViewAdapter.init();
				auotScrollViewAdapter.start();
				setView(data);
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				UIHelp.toastMessage(er.getMessage());
			}
		}).loadData(id);
	}

	/**
	 * Needs a non-null leader and at least one fee and one schedule entry, because only get(0) of
	 * each list is shown.
	 */
	private void setView(ActivityDetail detail) {
		title.setText(detail.getName());
		lindui_name.setText(detail.getLeader().getName());
		lianxidianhua_text.setText(detail.getLeaderContacts());
		startTime.setText(getdate(detail.getStartTime()));
		fanhui_time.setText(getdate(detail.getEndTime()));
		jihe_time.setText(getdate(detail.getGatherTime()));
		start_city.setText(detail.getDepartCity());
		arrive_city.setText(detail.getArriveCity());
		activity_place.setText(detail.getLocation());
		// Appending "" turns the number into text, so setText(CharSequence) is used and not the
		// int overload, which expects a resource id.
		distance.setText(detail.getTotleMile()+"");
		apply_renshu.setText(detail.getApplyNum()+"");
		baoche.setText(detail.getCharteredBus());
		// Remaining places are the limit minus the sign-ups, for example 30 - 12 shown as "18".
		shengyu_renshu.setText((detail.getApplyLimit()-detail.getApplyNum())+"");
		jianjie.setText(detail.getIntro()+"");
		feiyong.setText(((ActivityFees) detail.getActivityfees().get(0)).getFeeName()+": ￥"+ detail.getPayMust());
		money_text.setText("￥"+detail.getPayMust());
		money.setText(detail.getGatherLocation());
		qiangdu.setText(detail.getStrongLevel());;
		anpai.setText(((Schedulers) detail.getSchedulers().get(0)).getIntro());
		UIHelp.setImage(image, detail.getImgIntro2());
		ImageView image1 =new ImageView(mContext);
		image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		UIHelp.setImage(image1, detail.getImgIntro1());
	}

	/**
	 * Treats time as epoch milliseconds and formats it in the device's default time zone, for
	 * example 0 as "1970-01-01 00:00:00" under UTC; a new formatter is made on each call.
	 */
	private String getdate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date date = new Date(time);
		String str = sdf.format(date);
		return str;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_shouye:// 首页
			application.exitActivity();
			break;
		case R.id.bar_left_image:
			finish();
			break;
		case R.id.bar_right_image:
			if (!flag) {
				linear_more.setVisibility(View.VISIBLE);
				flag = true;
			} else {
				linear_more.setVisibility(View.GONE);
				flag = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is null until the first successful load, so a resume before the data arrives
		// does nothing.
		if (auotScrollViewAdapter != null) {
			auotScrollViewAdapter.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The banner is stopped when the screen is hidden; onResume restarts it.
		if (auotScrollViewAdapter != null) {
			auotScrollViewAdapter.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (auotScrollViewAdapter != null) {
			auotScrollViewAdapter.stop();
		}
	}
}
