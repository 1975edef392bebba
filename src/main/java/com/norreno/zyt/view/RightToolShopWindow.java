/*
 * Full-screen transparent popup that, besides closing itself, can finish the host screen or open
 * the shopping cart. The constructor inflates the layout, wraps it in a single-child ViewFlipper
 * as content, and registers this window as click listener for tool_layout, pop_gohome and
 * pop_shopcart, which onClick tells apart by view id.
 */
package com.norreno.zyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.shopping.ShoppingCartActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;

public class RightToolShopWindow extends PopupWindow implements OnClickListener {

    private Context context;
    public  DBUtil mDbUtil;
    private CmlUser mObjCmlUser;
    

    
    /**
     * Must be an Activity, because onClick casts context back to Activity to finish it.
     */
    public RightToolShopWindow(Activity context) {
        super(context);
        this.context=context;
        mDbUtil=DBUtil.getInstance(context);
        mObjCmlUser=mDbUtil.getCmlUserFrist();
        
        //加载根view
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_right_tool_shop, null);
        
        ViewFlipper viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        
        
        //实例化个控件
		mMenuView.findViewById(R.id.tool_layout).setOnClickListener(this);
		mMenuView.findViewById(R.id.pop_gohome).setOnClickListener(this);
		mMenuView.findViewById(R.id.pop_shopcart).setOnClickListener(this);

        viewfipper.addView(mMenuView);
        //设置切换间隔, 设一个很大的时间, 这样就相当于没有切换.
        viewfipper.setFlipInterval(6000000);
        
        //设置弹窗的布局
        this.setContentView(viewfipper);
        //设置弹窗的宽高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹窗可聚焦
        this.setFocusable(true);
        // Alpha 0, so the popup adds no tint of its own.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.update();
    }
    public void onClick(View v) {
        switch (v.getId()) {
    	case R.id.tool_layout:
    		dismiss();
    		break;
		// finish only requests the end of the Activity, so the popup is still attached when
		// dismiss runs after exitActivity.
		case R.id.pop_gohome:
			((Activity)context).finish();
			LocationApplication.getInstance().exitActivity();
			dismiss();
			break;
		case R.id.pop_shopcart:
			// The cart is launched from the host Activity's context, and the popup closes once the
			// launch is requested.
			this.context.startActivity(new Intent(context, ShoppingCartActivity.class));
			dismiss();
			break;
        default:
            
            break;
        }
    }
}
