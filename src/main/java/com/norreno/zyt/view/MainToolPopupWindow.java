/*
 * Full-screen, transparent popup of tool shortcuts: camera capture into an app folder on external
 * storage, a phone call, a schedule screen, a map screen and a scan screen. The constructor loads
 * the first stored user from DBUtil once, and the schedule button uses that snapshot to choose
 * between the schedule and login screens. This window listens to every button and dispatches by
 * view id in onClick; tool_layout taps dismiss it, while the other actions start activities
 * without closing it.
 */
package com.norreno.zyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norreno.zyt.R;
import com.norreno.zyt.activity.BaiduMapActivity;
import com.norreno.zyt.activity.CaptureActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.ScheduleActivity;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.StringUtil;

import java.io.File;

public class MainToolPopupWindow extends PopupWindow implements OnClickListener {

    private Context context;
    public  DBUtil mDbUtil;
    private CmlUser mObjCmlUser;
    

    
    public MainToolPopupWindow(Activity context) {
        super(context);
        this.context=context;
        mDbUtil=DBUtil.getInstance(context);
        mObjCmlUser=mDbUtil.getCmlUserFrist();
        
        
    	//虽然popupwindow中没有点, 但是我们又想使它填充整个窗口, 所以我们就得用widght和hight都是MATCH_PARENT的viewflaipper来作为填充父控件的控件
        //加载根view
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_tool, null);
        
        ViewFlipper viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        
        
        //实例化个控件
		TextView photo=(TextView) mMenuView.findViewById(R.id.photo);
		TextView phone=(TextView) mMenuView.findViewById(R.id.phone);
		TextView rc=(TextView) mMenuView.findViewById(R.id.rc);
		TextView map=(TextView) mMenuView.findViewById(R.id.map);
		TextView sm=(TextView) mMenuView.findViewById(R.id.sm);
		mMenuView.findViewById(R.id.tool_layout).setOnClickListener(this);
		
		//给控件添加OnClickListener
		photo.setOnClickListener(this);
		phone.setOnClickListener(this);
		rc.setOnClickListener(this);
		map.setOnClickListener(this);
		sm.setOnClickListener(this);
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
        // Fully transparent, so whatever lies beneath shows around the menu.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.update();
    }
    public void onClick(View v) {
        switch (v.getId()) {
    	case R.id.tool_layout:
    		dismiss();
    		break;
    	case R.id.photo://相机
    		Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
    		File file=new File(getPhotoPath());
    		// The folder is created only when absent; mkdir makes just the last path level.
    		if(!file.exists()){
    			Log.i("createfile", "create file");
    			file.mkdir(); 
    		}
            // EXTRA_OUTPUT makes the camera app write the full-size image to this file rather than
            // return a small thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
    		Uri.fromFile(new File(getPhotoPath(),createPhotoName())));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            context.startActivity(intent);
    		break;
    	case R.id.phone://电话
    		// ACTION_CALL dials immediately rather than showing the dialer, which requires the
    		// CALL_PHONE permission.
    		Intent dialIntent = new Intent(
            "android.intent.action.CALL",Uri.parse("tel:400-000-0000"));
            context.startActivity(dialIntent);
    		break;
    	case R.id.rc://日程
    		// mObjCmlUser was read when the popup was built, so a login or logout afterwards is
    		// not seen until a new popup is created; null leads to the login screen.
    		if(mObjCmlUser==null){
    			context.startActivity(new Intent(context,LoginIndexActivity.class));
        	}else{
        		context.startActivity(new Intent(context,ScheduleActivity.class));
        	}
    		break;
        case R.id.map://地图
     	context.startActivity(new Intent(context,BaiduMapActivity.class));
        break;
    	case R.id.sm://扫码
     	context.startActivity(new Intent(context,CaptureActivity.class));
        break;
        default:
            
            break;
        }
    }
	/**
	 * Built from the external storage root and the app_name_en string, so a root of /sdcard gives
	 * /sdcard/ followed by that string.
	 */
	public String getPhotoPath() {
		return Environment.getExternalStorageDirectory().getPath()+File.separator+context.getResources().getString(R.string.app_name_en);
	}
    /**
     * The name is the StringUtil.getNow text plus ".jpg".
     */
    public String createPhotoName(){
    	return StringUtil.getNow()+".jpg";
    }
}
