/*
 * Lists the rooms of one hotel with picture, type, price, breakfast and bed, plus a booking
 * button. The price shown in the row is read back for the click check. A row showing the no-price
 * placeholder only shows a toast, and a user with no stored record in DBUtil goes to the login
 * screen. Anyone else starts HotelBookingActivity with the room and the hotel.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.hotel.HotelBookingActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.HotelDatePrice;
import com.norreno.zyt.entity.HotelRoomModel;
import com.norreno.zyt.entity.HotelRoomPicture;
import com.norreno.zyt.entity.HotelWithBLOBs;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.DBUtil;

import java.util.List;

public class HotelDetailAdapter extends CommonAdapter<HotelRoomModel> {
    private HotelWithBLOBs hotelWithBLOBs;
    private DBUtil mDbUtil;
    public HotelDetailAdapter(Context context, List<HotelRoomModel> mDatas, HotelWithBLOBs hotelWithBLOBs) {
        super(context, mDatas, R.layout.item_hoteldetail);
        // Fetched once here and read on each booking tap.
        mDbUtil = DBUtil.getInstance(context);
        this.hotelWithBLOBs = hotelWithBLOBs;
    }

    @Override
    public void convert(ViewHolder helper, final HotelRoomModel item) {
        // Only the first picture is used, and with no picture list the image is not set in this
        // bind.
        if (item.getLsHotelRoomPicture() != null) {
            helper.setImageByUrl(R.id.item_hotelimg, ((HotelRoomPicture) item.getLsHotelRoomPicture().get(0)).getPicUrl());
        }
        helper.setText(R.id.item_hotelroom, item.getHotelRoom().getRoomTypeName());
        // The price comes from the first date-price entry. With no list, or no price in that
        // entry, the row shows 暂无售价.
        if(item.getLsHotelDatePrice() != null && ((HotelDatePrice) item.getLsHotelDatePrice().get(0)).getHotelprice() != null){
            helper.setText(R.id.item_hotelprice, "￥" + ((HotelDatePrice) item.getLsHotelDatePrice().get(0)).getHotelprice().toString()+"元");
        }else{
            helper.setText(R.id.item_hotelprice, "暂无售价");
        }
        // Reading the text back after setting it gives exactly the displayed string, which the
        // click compares against the placeholder.
        final String price = ((TextView) helper.getView(R.id.item_hotelprice)).getText().toString();
        helper.setText(R.id.item_hoteltype, "早餐：" + item.getHotelRoom().getBreakfast() + "\n床型：" + item.getHotelRoom().getBed());
        helper.getView(R.id.item_hotelbooking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("暂无售价".equals(price)) {
                    UIHelp.toastMessage("暂无售价");
                }else{
                    // A null from getCmlUserFrist is treated as not logged in.
                    if (mDbUtil.getCmlUserFrist() == null) {
                        Intent intent = new Intent(mContext, LoginIndexActivity.class);
                        mContext.startActivity(intent);
                        UIHelp.toastMessage("请登录");
                    } else {
                        mContext.startActivity(new Intent(mContext, HotelBookingActivity.class)
                                .putExtra("hdmodel", item).putExtra("hoteldetail", hotelWithBLOBs));
                    }
                }
            }
        });

    }
}
