/*
 * Shows delivery addresses as a single-choice list. clickPosition holds the chosen row and starts
 * from the value the caller passes. Checking a row stores its position and rebinds, and each bind
 * checks only the row whose position equals clickPosition.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.DeliveryAddressInfo;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;

public class ConsigneeAdapter extends CommonAdapter<DeliveryAddressInfo> {
    /**
     * -1 matches no row, so nothing starts checked.
     */
    private int clickPosition = -1;

    public ConsigneeAdapter(Context context, int clickPosition) {
        super(context, new ArrayList<DeliveryAddressInfo>(), R.layout.item_shoppingconsignee);
        this.clickPosition = clickPosition;
    }

    /**
     * Gives the chosen position, or the starting value if no row has been checked.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public void convert(final ViewHolder helper, final DeliveryAddressInfo item) {
        helper.setText(R.id.item_person_name, "收货人：" + item.getName());
        helper.setText(R.id.item_person_phone, "联系电话：" + item.getMobile());
        helper.setText(R.id.item_person_address, "地址：" + item.getProvinceName() + item.getCityName() + item.getCountyName()
                + item.getAddress());
        CheckBox checkView = helper.getView(R.id.item_person_check);
        final int pos = mPosition;

        checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clickPosition = pos;
                }
                // Rebinds on any change. Unchecking leaves clickPosition as it was, so the chosen
                // row is checked again on rebind.
                ConsigneeAdapter.this.notifyDataSetChanged();
            }
        });
        if (clickPosition == pos) {
            checkView.setChecked(true);
        } else {
            checkView.setChecked(false);
        }
    }
}
