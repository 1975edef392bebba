/*
 * Shows one name per address row and picks the province, city or county name from the adapter's
 * current area type.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Area;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;

public class AreaListAdapter extends CommonAdapter<Area>{

	private AreaType mAreaType; 
	public enum AreaType {
		PROVINCE,CITY,COUNTRY
	}
	

	public void setmAreaType(AreaType mAreaType) {
		this.mAreaType = mAreaType;
	}


	public AreaListAdapter(Context context, AreaType areaType) {
		super(context, new ArrayList<Area>(), R.layout.item_shopping_address_province);
		mAreaType = areaType;
	}

	@Override
	public void convert(ViewHolder helper, Area item) {
		
		// If the type is null, none of the three checks match and the row is set to an empty
		// string.
		String val = "";
		
		// The checks are independent ifs, but an enum value matches at most one of them.
		if (mAreaType ==AreaType.CITY) {
			val = item.getCityName();
		}
		
		if (mAreaType ==AreaType.PROVINCE) {
			val = item.getProvinceName();
		}
		
		if (mAreaType ==AreaType.COUNTRY) {
			val = item.getCountyName();
		}
		
		helper.setText(R.id.province_name,val);
	}

}
