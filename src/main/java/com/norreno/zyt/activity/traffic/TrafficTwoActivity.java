/*
 * Acts as a transport menu screen: it sets the bar title, wires one shared click handler to a
 * header button and nine tiles, and keeps the inherited scrollViewAdapter running only while the
 * screen is in front. onClick maps each view id to one action. The header button opens UIHelp's
 * popup, two tiles open native screens through goToNext, and the other six go through setWebView,
 * which hands a title and a web address to WebViewActivity.
 */
package com.norreno.zyt.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;

public class TrafficTwoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffictwo);
        LocationApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("行");

        // scrollViewAdapter is not declared in this class, so it comes from BaseActivity; it is
        // initialised here once, before onResume first calls start.
        scrollViewAdapter.init(null, "AirIndexActivity");

        findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
        findViewById(R.id.bar_right_image).setOnClickListener(this);

        findViewById(R.id.x_jipiao).setOnClickListener(this);
        findViewById(R.id.x_jisanzhongxin).setOnClickListener(this);
        findViewById(R.id.x_huoche).setOnClickListener(this);
        findViewById(R.id.x_qiche).setOnClickListener(this);
        findViewById(R.id.x_gongjiao).setOnClickListener(this);
        findViewById(R.id.x_ditie).setOnClickListener(this);
        findViewById(R.id.x_xinnengyuan).setOnClickListener(this);
        findViewById(R.id.x_zuche).setOnClickListener(this);
        findViewById(R.id.x_shuilu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every registered view, so a new tile needs both a setOnClickListener
        // call in initView and a case here; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.bar_right_image:
                UIHelp.showPop(this);
                break;
            case R.id.x_jipiao:
                goToNext(TicketsActivity.class);
                break;
            case R.id.x_jisanzhongxin:
                setWebView("集散中心","http://www.visitgz.com/jtb/zt/jszx/");
                break;
            case R.id.x_huoche:
                setWebView("火车票", "http://www.12306.cn/mormhweb/");
                break;
            case R.id.x_qiche:
                setWebView("汽车票", "http://xq.zuoche.com/xqt/");
                break;
            case R.id.x_gongjiao:
                setWebView("公交车", "http://zuoche.com/touch/searincity.jspx");
                break;
            case R.id.x_ditie:
                setWebView("地铁","http://www.gzmtr.com/");
                break;
            case R.id.x_xinnengyuan:
                setWebView("新能源", "http://m.travelapp.example/static/guangzzixun/traffic_new_power.html");
                break;
            case R.id.x_zuche:
                goToNext(RentCarListActivity.class);
                break;
            case R.id.x_shuilu:
                setWebView("水路", "http://www.prol.com.cn/business/lines.aspx?id=1552");
                break;
        }
    }

    /**
     * Puts the title under the "name" key and the address under the "url" key; the receiving
     * screen must read these exact keys.
     */
    private void setWebView(String name, String url) {
        Intent it = new Intent(TrafficTwoActivity.this, WebViewActivity.class);
        it.putExtra("name", name);
        it.putExtra("url", url);
        startActivity(it);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stop in onStop: coming back from a launched screen runs onResume again, so
        // start follows every stop.
        scrollViewAdapter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scrollViewAdapter.stop();
    }
}
