/*
 * Final step of the region picker. It lists the counties of the city given by "cityId" and shows
 * the province and city names from the extras above the list. Choosing a county broadcasts
 * "jason.broadcast.action" with the province, city and county names, which
 * ShoppingAddConsigneeActivity's receiver picks up, and then closes this screen. Load errors are
 * ignored.
 */
package com.norreno.zyt.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.datamodel.CountyDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Area;
import com.norreno.zyt.ui.adapter.AreaListAdapter;

import java.util.List;

/***
 * 选择地址--县/区
 *
 */
public class ShoppingAddressCountyActivity extends BaseActivity {
    /**
     * This is the broadcast action that ShoppingAddConsigneeActivity filters on. The two strings
     * must stay identical.
     */
    public static final String action ="jason.broadcast.action";
    public static final String PROVINCEID = "provinceId";
    public static final String PROVINCENAME = "provinceName";
    public static final String CITYNAME = "cityName";
    public static final String CITYID = "cityId";
    @ViewInject(R.id.province_name_text)
    private TextView provinceAndCityName;
    private Integer cityId;
    private String provinceName, cityName;
    @ViewInject(R.id.city_list)
    private ListView mListView;
    private CountyDataModel countyDataModel = (CountyDataModel) DataModelFactory.getFactory(CountyDataModel.class);
    private AreaListAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_address_city);
        findView();
    }

    private void findView(){
        ViewUtils.inject(this);
        ((TextView)findViewById(R.id.bar_title_text)).setText("选择城市");
        // This falls back to 0 when the extra is missing. It is then sent as a string, so 0
        // becomes "0".
        cityId= getIntent().getIntExtra(CITYID, 0);
        provinceName = getBundleExtrasString(PROVINCENAME);
        cityName = getBundleExtrasString(CITYNAME);
        // Province and city are joined with no separator for the heading.
        provinceAndCityName.setText(provinceName+cityName);
        // The layout is shared with the city picker. The COUNTRY area type makes the adapter show
        // county entries.
        mAdapter = new AreaListAdapter(this, AreaListAdapter.AreaType.COUNTRY);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mListener);
        countyDataModel.setUpdateListener(new UpdateListener<List<Area>>() {
            @Override
            public void update(List<Area> data, Integer pageCount) {
                // Unlike the city picker, this appends to the adapter instead of replacing its
                // contents.
                mAdapter.addData(data);
            }

            @Override
            public void error(Exception er) {

            }
        }).loadData(cityId+"");
    }

    private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            Area area = (Area) mAdapter.getItem(position);
            // The extra keys "provinceName", "cityName" and "countryName" are the ones the
            // consignee form's receiver reads.
            Intent intent = new Intent(action);
            intent.putExtra("provinceName", provinceName);
            intent.putExtra("cityName",cityName);
            intent.putExtra("countryName", area.getCountyName());
            sendBroadcast(intent);
            // The city picker has already finished itself, so closing here returns the user past
            // it.
            finish();
        }
    };
}
