/*
 * Lists the cities of a province whose id and name arrive as the "provinceId" and "provinceName"
 * extras. CityDataModel, obtained from DataModelFactory, loads the cities by province id into a
 * CITY-type AreaListAdapter. Tapping a city opens the county picker with that city's id, city name
 * and province name, then closes this screen. Load errors are ignored and leave the list empty.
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
import com.norreno.zyt.datamodel.CityDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Area;
import com.norreno.zyt.ui.adapter.AreaListAdapter;

import java.util.List;

/**
 * 选择地址--城市
 *
 */
public class ShoppingAddressCityActivity extends BaseActivity {
    @ViewInject(R.id.province_name_text)
    private TextView provinceName;
    public static final String PROVINCEID = "provinceId";
    public static final String PROVINCENAME = "provinceName";
    /**
     * This falls back to 0 when the intent carries no "provinceId".
     */
    private Integer proId = 0;
    @ViewInject(R.id.city_list)
    private ListView mListView;
    private String name = null;
    private CityDataModel cityDataModel = (CityDataModel) DataModelFactory.getFactory(CityDataModel.class);
    private AreaListAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_address_city);
        ViewUtils.inject(this);
        findView();
    }

    private void findView(){
        ((TextView)findViewById(R.id.bar_title_text)).setText("选择城市");
        proId = getIntent().getIntExtra(PROVINCEID,0);
        name = getIntent().getStringExtra(PROVINCENAME);
        provinceName.setText(name);
        mAdapter = new AreaListAdapter(this, AreaListAdapter.AreaType.CITY);
        // The adapter already exists by this point, so an update that arrives before setAdapter
        // still has a target.
        loadData();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mListener);
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // setUpdateListener returns the model, which lets loadData be chained onto it. The update
        // callback replaces the adapter's contents.
        cityDataModel.setUpdateListener(new UpdateListener<List<Area>>() {
            public void update(List<Area> data, Integer pageCount) {
                mAdapter.update(data);
            }

            public void error(Exception er) {

            }
        }).loadData(proId);
    }

    private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has no header, so the click position indexes the adapter directly.
            Area area = (Area) mAdapter.getItem(position);
            Intent intent = new Intent(getApplicationContext(),ShoppingAddressCountyActivity.class);
            intent.putExtra(ShoppingAddressCountyActivity.CITYID,area.getCityIdTc());
            intent.putExtra(ShoppingAddressCountyActivity.CITYNAME,area.getCityName());
            // The province name is taken from the tapped Area, not from the name received in the
            // intent.
            intent.putExtra(ShoppingAddressCountyActivity.PROVINCENAME,area.getProvinceName());
            startActivity(intent);
            // Finishing here means that when the county picker closes, it lands on the screen
            // below this one, not on this city list.
            finish();
        }
    };
}
