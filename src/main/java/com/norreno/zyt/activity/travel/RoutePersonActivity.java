/*
 * Shows the signed-in user's saved travellers as a checkable list, deletes one on long press, and
 * hands the checked ones back to the caller. loadData appends the server's contacts to list. The
 * adapter draws list and mirrors each checkbox into listTwo, which holds the current selection.
 * Confirming returns listTwo as the Serializable extra "person", unless it holds a child and the
 * route has no child price. Coming back to this screen from the add form runs onRestart, which
 * empties both lists and reloads, so any earlier selection is lost.
 */
package com.norreno.zyt.activity.travel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.GuestType;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.OftenContactInfo;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人管理
 */
public class RoutePersonActivity extends BaseActivity implements View.OnClickListener {

    private ListView personListView;
    /**
     * Contacts in display order, filled only by loadData. A ListView position below list.size()
     * indexes straight into it, because the list has no header views.
     */
    private List<OftenContactInfo> list = new ArrayList<OftenContactInfo>();
    private RoutePersonAdapter adapter;
    private CmlUser mObjCmlUser;
    /**
     * Checked contacts; every entry is also an element of list. contains and remove here use
     * OftenContactInfo.equals, and the whole list becomes the activity result on confirm.
     */
    private List<OftenContactInfo> listTwo = new ArrayList<OftenContactInfo>();
    private boolean m_hasChildPrice = false;//当前线路是否支持儿童价
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeperson);
        // The first stored user is read once and supplies the userNo that loadData sends.
        mObjCmlUser=mDbUtil.getCmlUserFrist();
        // A caller that omits this extra gets false, so confirming with any child checked is then
        // refused.
        m_hasChildPrice = getIntent().getBooleanExtra("m_hasChildPrice", false);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.bar_title_text)).setText("旅客管理");
        personListView = (ListView) findViewById(R.id.person_listview);
        findViewById(R.id.person_sure).setOnClickListener(this);
        View view = View.inflate(this, R.layout.footer_hotel_person_manage, null);
        view.findViewById(R.id.person_add).setOnClickListener(this);
        // The footer is added to the ListView, not the adapter, so it sits at position
        // list.size(), after the last contact. The long-click guard below depends on this.
        personListView.addFooterView(view);
        adapter = new RoutePersonAdapter();
        personListView.setAdapter(adapter);
        loadData();
        personListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
                        // the footer row has no contact behind it
                        if (position >= list.size()) {
                            return false;
                        }
                        final OftenContactInfo target = list.get(position);
                        Dialog dialog = new AlertDialog.Builder(mContext)
                                .setTitle("联系人操作")
                                .setMessage("你确定删除该联系人？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        ParamUtil param = ParamUtil.getNewInstance();
                                        // The contact is captured when the dialog opens and is
                                        // removed by identity when the delete response arrives.
                                        param.addParam("id", target.getId().toString());
                                        // The user is looked up again here instead of reusing
                                        // mObjCmlUser.
                                        param.addParam("userNo", mDbUtil.getCmlUserFrist().getUserNo());
                                        APIUtil.getDelete(httpClientUtil, param,
                                                new Response.Listener<String>() {

                                                    @Override
                                                    public void onResponse(String response) {
                                                        try {
                                                            JSONObject jo = new JSONObject(response);
                                                            // Only code 0 removes the contact. It leaves both
                                                            // lists, so a deleted contact can no longer be
                                                            // returned as selected.
                                                            if (jo.getInt("code") == 0) {
                                                                list.remove(target);
                                                                listTwo.remove(target);
                                                                adapter.notifyDataSetChanged();
                                                            } else {
                                                                // A non-zero code keeps the row and only shows a
                                                                // toast.
                                                                UIHelp.toastMessage("删除失败，请重试");
                                                            }
                                                        } catch (JSONException e) {
                                                            // A reply that is not valid JSON is only logged, and
                                                            // the row stays in the list.
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                });

                                    }

                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                    }
                                }).create();
                        dialog.show();
                        return false;
                    }
                });
    }

    private void loadData() {
        // loadData only appends and never clears, so a caller that reloads must empty list first
        // or every contact would appear twice.
        ParamUtil param = ParamUtil.getNewInstance();
        param.addParam("userNo", mObjCmlUser.getUserNo());
        APIUtil.getList(httpClientUtil, param,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        ClientJsonResp<List<OftenContactInfo>> cl = JsonUtil.excuteToList(
                                response, OftenContactInfo.class);
                        // A null parse result or a non-zero code leaves the list unchanged and
                        // shows no message.
                        if (cl != null && cl.getCode() == 0) {
                            for (OftenContactInfo tempInfo : cl.getResponse()) {
                                list.add(tempInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Draws one row per entry in list. getCount leaves out the footer, which the ListView adds on
     * its own.
     */
    class RoutePersonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            OftenContactInfo info = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_routeperson,
                        null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.item_person_name);
                holder.manView = (TextView) convertView
                        .findViewById(R.id.item_person_man);
                holder.checkView = (CheckBox) convertView
                        .findViewById(R.id.item_person_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final int p = position;
            holder.nameView.setText(info.getName());
            // Any guest type other than the adult id is labelled as a child.
            if (info.getGuestType() == GuestType.Adult.getId()) {
                holder.manView.setText("成人");
            } else {
                holder.manView.setText("儿童");
            }
            // Rows are recycled, so a reused checkbox still carries the listener of the contact it
            // last showed. Detaching that listener before setChecked keeps the restored state from
            // adding or removing the wrong contact in listTwo.
            holder.checkView.setOnCheckedChangeListener(null);
            // The checked state is rebuilt from listTwo on every bind, so a selection survives
            // scrolling.
            holder.checkView.setChecked(listTwo.contains(info));
            holder.checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener only fires on an actual change, and the state was just synced
                    // from listTwo, so a contact is not added twice.
                    if (isChecked) {
                        listTwo.add(list.get(p));
                    } else {
                        listTwo.remove(list.get(p));
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView nameView, manView;
            CheckBox checkView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_right_image:
                startActivity(new Intent(this, RoutePersonAddActivity.class));
                break;
            case R.id.person_sure:
                // The scan stops at the first child contact when the route lacks a child price,
                // and the screen stays open. Adult-only selections pass.
                if(listTwo!=null&&!listTwo.isEmpty()){
                    for (OftenContactInfo info : listTwo) {
                        if(info.getGuestType() == GuestType.Children.getId()){
                            if(!m_hasChildPrice){//当前线路不支持该价格
                                UIHelp.toastMessage("当前线路不支持儿童价");
                                return;
                            }
                        }
                    }
                }
                // An empty selection is also returned with RESULT_OK. The cast works because
                // listTwo is an ArrayList, which is Serializable.
                setResult(RESULT_OK, new Intent().putExtra("person",
                        (Serializable) listTwo));
                finish();
                break;
            case R.id.person_add:
                // The add screen is started without asking for a result; the refresh happens in
                // onRestart when this screen comes back.
                startActivity(new Intent(this, RoutePersonAddActivity.class));
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The selection is cleared as well, because the reloaded contacts are new objects and
        // earlier checks would no longer match rows by position.
        list.clear();
        listTwo.clear();
        adapter.notifyDataSetChanged();
        // Both lists are emptied first because loadData only appends.
        loadData();
    }
}
