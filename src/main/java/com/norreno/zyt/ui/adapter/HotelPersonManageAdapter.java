package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.OftenContactInfo;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.List;

public class HotelPersonManageAdapter extends CommonAdapter<OftenContactInfo> {
    /**
     * The same list object the caller passed in. Toggles change it directly, so the caller sees
     * checked contacts without asking.
     */
    private List<OftenContactInfo> listTwo;

    public HotelPersonManageAdapter(Context context, List<OftenContactInfo> mDatas, List<OftenContactInfo> listTwo) {
        super(context, mDatas, R.layout.item_hotel_person_manage);
        this.listTwo = listTwo;
    }

    @Override
    public void convert(ViewHolder helper, final OftenContactInfo item) {
        helper.setText(R.id.item_person_name, "入住人：" + item.getName());
        helper.setText(R.id.item_person_phone, "联系电话：" + item.getPhoneNo());
        CheckBox checkView = helper.getView(R.id.item_person_check);
        // The checkbox state is not set on bind. The list changes only on toggles, and unchecking
        // removes the first entry equal to the item.
        checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    listTwo.add(item);
                }else{
                    listTwo.remove(item);
                }
            }
        });
    }

    public List<OftenContactInfo> getCheckedListData() {
       return listTwo;
    }
}
