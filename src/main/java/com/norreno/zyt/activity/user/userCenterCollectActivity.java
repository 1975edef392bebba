/*
 * Lists the user's saved items under four tabs (hotel, ticket, shopping, route), loads each tab's
 * list from the collect data model and opens the matching detail screen when a row is tapped.
 * Three ints keep this in step: index is the selected tab, loadingIndex is the tab of the one
 * request allowed in flight, and shownIndex is the tab whose rows the adapter holds. A tab click
 * restyles the tabs and calls load. The single callback set in initView checks whether the result
 * still matches the selected tab; if not, it drops the result and loads again, so quick tab
 * switches end on the last tab picked.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.hotel.HotelDetailActivity;
import com.norreno.zyt.activity.shopping.ShoppingDetailActivity;
import com.norreno.zyt.activity.strategy.AskOrAnswerDetailActivity;
import com.norreno.zyt.activity.travel.RouteDetailActivity;
import com.norreno.zyt.activity.travel.ScenicBookingTwoActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.ColletListDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Collect;
import com.norreno.zyt.ui.adapter.CollectAdapter;

import java.util.List;

/*我得收藏*/
public class userCenterCollectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LocationApplication application;
    private TextView hotel, scenic, route, shop;//4中类型的收藏
    private ListView listView;
    private TextView title;
    private CmlUser mObjCmlUser;
    /**
     * Style code sent to the server for each tab, looked up by styleOf as style[tab % 4]: tab 1 →
     * 5, tab 2 → 3, tab 3 → 7, tab 4 → style[0] = 2.
     */
    private int[] style = {2, 5, 3, 7, 10};
    /**
     * Selected tab (1 hotel, 2 scenic, 3 shop, 4 route). It starts at 1 to match the hotel tab
     * being preselected.
     */
    private int index = 1;
    /** Tab whose items the adapter holds; onItemClick uses it to choose the detail screen. */
    private int shownIndex = 0;
    /** Tab of the load in flight, 0 when none. */
    private int loadingIndex = 0;
    private CollectAdapter adapter;
    private LinearLayout linear;
    private ColletListDataModel colletListDataModel = DataModelFactory.getFactory(ColletListDataModel.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_collect);
        initView();
    }
    private ProgressDialog dialog;
    private void initView() {
        application = (LocationApplication) getApplication();
        application.addActivity(this);
        mObjCmlUser = mDbUtil.getCmlUserFrist();
        listView = (ListView) findViewById(R.id.collect_list);
        hotel = (TextView) findViewById(R.id.text_jiudian);
        scenic = (TextView) findViewById(R.id.text_jingdian);
        route = (TextView) findViewById(R.id.text_xianlu);
        shop = (TextView) findViewById(R.id.text_shangpin);
        linear=(LinearLayout)findViewById(R.id.linear);
        title = (TextView) findViewById(R.id.bar_title_text);
        title.setText("我的收藏");
        hotel.setOnClickListener(listener);
        scenic.setOnClickListener(listener);
        route.setOnClickListener(listener);
        shop.setOnClickListener(listener);
        adapter = new CollectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Hotel is styled as selected and disabled up front, so the first load, for tab 1, matches
        // what the user sees.
        hotel.setTextColor(Color.parseColor("#FF5450"));
        hotel.setTextSize(20);
        hotel.setEnabled(false);

        // Shown only for the first load; later tab loads run without it. It is dismissed when a
        // response for the selected tab arrives.
        dialog = UIHelp.showDialog(mContext);
        dialog.show();

        // One callback serves every tab; one load runs at a time, and a response for a tab no
        // longer selected is dropped and the selected tab is loaded instead.
        colletListDataModel.setCallList(new UpdateListener<List<Collect>>() {
            @Override
            public void update(List<Collect> data, Integer pageCount) {
                // Clearing loadingIndex first lets the reload below get past load's guard.
                int loaded = loadingIndex;
                loadingIndex = 0;
                // Example: hotel is loading and the user taps route. That load call returned
                // early, so here loaded is 1 and index is 4. The hotel list is dropped and route
                // is requested with styleOf(4) = 2.
                if (loaded != index) {
                    load(styleOf(index));
                    return;
                }
                dialog.dismiss();
                // Only a result for the selected tab updates shownIndex, which keeps item clicks
                // in step with the rows on screen.
                shownIndex = loaded;
                adapter.update(data);
            }

            @Override
            public void error(Exception er) {
                // Errors follow the same rule: a failure for an abandoned tab triggers a load of
                // the current tab, and only a failure for the current tab dismisses the dialog and
                // shows the retry toast.
                int loaded = loadingIndex;
                loadingIndex = 0;
                if (loaded != index) {
                    load(styleOf(index));
                    return;
                }
                dialog.dismiss();
                UIHelp.toastMessage("抱歉,请重试!");
            }
        });
        load(style[1]);
    }

    /**
     * Returns without a request while another is pending; the pending request's callback then
     * reloads for the current index. loadingIndex records the tab, not the style passed in, so
     * callers must set index before calling. The fixed arguments ask for page 1 with 20 items.
     */
    private void load(int style) {
        if (loadingIndex != 0) {
            return;
        }
        loadingIndex = index;
        colletListDataModel.loadData(mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(),
                1, style, 1, 20);
    }

    /**
     * Maps a tab number to its style code; the modulo sends tab 4 to style[0].
     */
    private int styleOf(int tab) {
        return style[tab % 4];
    }

    /**
     * Resets every child of linear to the unselected look and re-enables it. Each child must be a
     * TextView, or the cast fails.
     */
    private void setChild() {

        for (int i = 0; i < linear.getChildCount(); i++) {
            TextView text = (TextView) linear.getChildAt(i);
            text.setTextColor(Color.parseColor("#999999"));
            text.setTextSize(15);
            text.setEnabled(true);
        }

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case sets index first, because load stores it as the loading tab. It then
            // restyles the tabs and disables the chosen one, so tapping it again does nothing.
            switch (v.getId()) {
                case R.id.text_jiudian://酒店


                    index = 1;
                    setChild();
                    TextView text = (TextView) linear.getChildAt(0);
                    text.setTextColor(Color.parseColor("#FF5450"));
                    hotel.setTextSize(20);
                    hotel.setEnabled(false);
                    load(style[1]);

                    break;
                case R.id.text_jingdian://门票
                    index = 2;
                    setChild();
                    scenic.setTextSize(20);
                    scenic.setTextColor(Color.parseColor("#FF5450"));
                    scenic.setEnabled(false);
                    load(style[2]);
                    break;
                case R.id.text_shangpin://购物
                    index = 3;
                    setChild();
                    shop.setTextSize(20);
                    shop.setTextColor(Color.parseColor("#FF5450"));
                    shop.setEnabled(false);
                    load(style[3]);


                    break;
                case R.id.text_xianlu://线路
                    index = 4;
                    setChild();
                    TextView text2 = (TextView) linear.getChildAt(2);
                    route.setTextColor(Color.parseColor("#FF5450"));
                    route.setTextSize(20);
                    route.setEnabled(false);
                    load(style[0]);
                    break;
            }
        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from CollectAdapter as Collect objects; entityId is the saved hotel, commodity or route.
        Collect collet = (Collect) parent.getItemAtPosition(position);
        int ids = collet.getEntityId();
        // Switches on shownIndex rather than index, so a tap while another tab is loading still
        // opens the kind of item that is listed.
        switch (shownIndex) {
            case 1:
                Intent intent1 = new Intent(mContext, HotelDetailActivity.class);
                intent1.putExtra("id", ids);
                startActivity(intent1);
                //酒店
                break;
            case 2: //门票


                // The ticket screen gets the third "/"-separated part of the action url. A leading
                // slash makes the first part empty, so "/x/y" gives "y".
                String no=collet.getActionUrl().split("/")[2];

                Intent chengyuanIntent=new Intent(mContext, ScenicBookingTwoActivity.class);
                chengyuanIntent.putExtra("no",no);
                startActivity(chengyuanIntent);
                break;
            case 3: //购物
                int ids3=collet.getEntityId();

                Intent intent =new Intent(mContext,ShoppingDetailActivity.class);
                intent.putExtra("id",ids3);
                startActivity(intent);
                break;
            case 4://线路

                Intent intent3 = new Intent(mContext, RouteDetailActivity.class);
                intent3.putExtra("id", ids);//id
                startActivity(intent3);
                break;
            case 5:// 问答

                Intent intent2 = new Intent(mContext, AskOrAnswerDetailActivity.class);
                intent2.putExtra("id", ids);
                startActivity(intent2);

                break;
        }
    }

}
