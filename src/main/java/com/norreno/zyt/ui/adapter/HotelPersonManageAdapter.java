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
        // The checkbox state is set on bind from the list. The list changes only on toggles, and unchecking
        // removes the entry of the same contact. A reload after adding a contact brings new objects, so
        // contacts are matched by id.
        checkView.setOnCheckedChangeListener(null);
        checkView.setChecked(indexOf(item) >= 0);
        checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    listTwo.add(item);
                }else if (indexOf(item) >= 0) {
                    listTwo.remove(indexOf(item));
                }
            }
        });
    }

    private int indexOf(OftenContactInfo item) {
        for (int i = 0; i < listTwo.size(); i++) {
            OftenContactInfo o = listTwo.get(i);
            if (o == item || (o.getId() != null && o.getId().equals(item.getId()))) {
                return i;
            }
        }
        return -1;
    }

    public List<OftenContactInfo> getCheckedListData() {
       return listTwo;
    }
}
