/*
 * Binds HotelWithBLOBs entries to item_hotel rows with image, name and distance, and opens
 * HotelDetailActivity when the image is tapped.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.hotel.HotelDetailActivity;
import com.norreno.zyt.entity.HotelWithBLOBs;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.List;

public class HotelAdapter extends CommonAdapter<HotelWithBLOBs> {
    public HotelAdapter(Context context, List<HotelWithBLOBs> mDatas) {
        super(context, mDatas, R.layout.item_hotel);
    }

    @Override
    public void convert(ViewHolder helper, final HotelWithBLOBs item) {
        helper.setImageByUrl(R.id.hotel_img, item.getImg());
        helper.setText(R.id.hotel_name, item.getHotelName());
        // Distance is shown only when both coordinates are non-empty. Otherwise hotel_address is
        // cleared in this bind. parseDouble throws on non-numeric text.
        if (!StringUtil.empty(item.getLatitudeBd()) && !StringUtil.empty(item.getLongitudeBd())) {
            // The hotel's own latitude and longitude are passed in, and the result follows the
            // "距离我 " prefix.
            String distanceStr = StringUtil.getDistanceByKM(Double.parseDouble(item.getLatitudeBd()), Double.parseDouble(item.getLongitudeBd()));
            helper.setText(R.id.hotel_address, "距离我 " + distanceStr);
        } else {
            helper.setText(R.id.hotel_address, "");
        }
        // A new listener is set on each bind and replaces the one from the row this view showed
        // before.
        helper.getView(R.id.hotel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when the hotel has an id. The whole object goes under
                // "hoteldetail", so HotelWithBLOBs must be Serializable or Parcelable, and the id
                // goes again under "id".
                if (item != null && item.getId() != null) {
                    Intent it = new Intent(mContext, HotelDetailActivity.class);
                    it.putExtra("hoteldetail", item);
                    it.putExtra("id", item.getId());
                    mContext.startActivity(it);
                }
            }
        });
    }
}
