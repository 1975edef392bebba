/*
 * Shows a commodity's picture details. onCreate takes the list of CommodityImg passed as the
 * serializable "bm" extra. initView then inflates one ImageView per entry into imageinfo_layout,
 * in list order, and loads each view from that entry's image path through UIHelp.setImage.
 */
package com.norreno.zyt.activity.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CommodityImg;

import java.util.List;

/**
 * 商品图文详情Activity
 */
public class ShoppingImageInfoActivity extends BaseActivity{

    /**图片数据*/
    private List<CommodityImg> images;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_imageinfo);

        // This is an unchecked cast, and initView calls size() on the result, so the caller must
        // put a List of CommodityImg under "bm".
        images=(List<CommodityImg>)getIntent().getSerializableExtra("bm");

        initView();
    }

    private void initView() {
        TextView tv=(TextView)findViewById(R.id.bar_title_text);
        tv.setText("图文详情");

        LinearLayout layout=(LinearLayout)findViewById(R.id.imageinfo_layout);

        if(images.size()!=0){
            for(int i=0;i<images.size();i++){
                ImageView view=(ImageView)View.inflate(this,R.layout.layout_imageview,null);
                UIHelp.setImage(view,images.get(i).getImgPath());
                layout.addView(view);
            }
        }

    }
}
