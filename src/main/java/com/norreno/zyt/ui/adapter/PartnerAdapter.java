/*
 * Binds each Partner to a row with its image loaded from imgPath, the apply count followed by 人报名,
 * and the interest count followed by 人感兴趣, which goes into the view named company_name.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.Partner;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;

public class PartnerAdapter extends CommonAdapter<Partner> {

	public PartnerAdapter(Context context) {
		super(context, new ArrayList<Partner>(), R.layout.list_item_company);
	}

	@Override
	public void convert(ViewHolder helper, Partner item) {
		helper.setImageByUrl(R.id.company_imageview, item.getImgPath());
		helper.setText(R.id.company_apply, item.getApplyCount() + "人报名");
		helper.setText(R.id.company_name, item.getInterestCount() + "人感兴趣");

	}
}
