/*
 * Shows the user-center screen to a visitor who is not signed in, and sends most taps to the login
 * flow. onCreateView inflates the layout and calls findView. findView opens the local user store
 * and the HTTP helper, reads the first stored user, looks up the header icons, the login text and
 * the entry rows, and attaches one of two listeners. The login text uses a listener that checks
 * the store again at tap time. Every other view shares listener1.
 */
package com.norreno.zyt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.SystemSetTwoActivity;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.HttpClientUtil;

public class PersonalBeforeFragment extends Fragment {
    public DBUtil mDbUtil;
    public HttpClientUtil httpClientUtil;
    private View view;
    private ImageView left_image,rightIcon;
    private TextView login;
    private RelativeLayout mUserCollet, mUserYouji, muserGuanzhu, mUserJieban, mUserFenxiang, mUserWenda, mUserDingdan, mUserActivity;
    private CmlUser mObjCmlUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_user_center_login_before1, container, false);
        findView();
        return view;
    }
    /**
     * Must run after onCreateView has assigned view, because every lookup and listener binding
     * here goes through that layout.
     */
    public void findView() {
        mDbUtil = DBUtil.getInstance(this.getActivity());
        httpClientUtil = HttpClientUtil.getNewInstance();
        mObjCmlUser = mDbUtil.getCmlUserFrist();


        ViewUtils.inject(view);


        left_image = (ImageView) view.findViewById(R.id.bar_left_image);
        rightIcon = (ImageView)  view.findViewById(R.id.bar_right_image);
        mUserCollet = (RelativeLayout) view.findViewById(R.id.user_center_user_collet);
        mUserYouji = (RelativeLayout) view.findViewById(R.id.user_center_user_travel);
        login = (TextView ) view.findViewById(R.id.user_center_user_login);
        muserGuanzhu = (RelativeLayout) view.findViewById(R.id.user_center_user_guanzhu);
        mUserActivity = (RelativeLayout) view.findViewById(R.id.user_center_user_activity);
        mUserJieban = (RelativeLayout) view.findViewById(R.id.user_center_user_partner);
        mUserFenxiang = (RelativeLayout) view.findViewById(R.id.user_center_user_share);
        mUserWenda = (RelativeLayout) view.findViewById(R.id.user_center_user_wenda);
        mUserDingdan = (RelativeLayout) view.findViewById(R.id.user_center_user_dingdan);

        // Only the login text uses listener. To add a row, find it here and also add its id to
        // listener1's switch; otherwise taps on it do nothing.
        login.setOnClickListener(listener);
        muserGuanzhu.setOnClickListener(listener1);
        mUserActivity.setOnClickListener(listener1);
        mUserJieban.setOnClickListener(listener1);
        mUserFenxiang.setOnClickListener(listener1);
        mUserWenda.setOnClickListener(listener1);
        left_image.setOnClickListener(listener1);
        mUserDingdan.setOnClickListener(listener1);
        rightIcon.setOnClickListener(listener1);
        mUserCollet.setOnClickListener(listener1);
        mUserYouji.setOnClickListener(listener1);
    }
    // Not logged in yet: every user-center entry except settings leads to the login screen
    private View.OnClickListener listener1 = new View.OnClickListener() {
@Override
public void onClick(View v) {
        // The intent is built before the switch, so every branch except the left header icon
        // reuses this one login intent with flag "ok".
        Intent intent = new Intent(getActivity(), LoginIndexActivity.class);
            intent.putExtra("flag", "ok");
        switch (v.getId()) {
        case R.id.user_center_user_collet:
        case R.id.user_center_user_travel:
        case R.id.user_center_user_dingdan:
            startActivity(intent);
            break;
        case R.id.user_center_user_share:
            startActivity(intent);
            break;
        case R.id.user_center_user_wenda:
            startActivity(intent);
            break;
        case R.id.user_center_user_guanzhu:
            startActivity(intent);
            break;
        case R.id.user_center_user_activity:
            startActivity(intent);
            break;
        case R.id.bar_left_image:
            // Opened with no extras, unlike the login intent above.
            startActivity(new Intent(getActivity(), SystemSetTwoActivity.class));
            break;
        case R.id.user_center_user_partner:
            startActivity(intent);
            break;
        case R.id.bar_right_image:
            startActivity(intent);
            break;
        // Ids not listed are ignored, even though the login intent above has already been created.
        default:
        }
        }
        };
        private View.OnClickListener listener = new View.OnClickListener() {
@Override
public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_center_user_login:
        Intent intent1 = null;
        // The store is read again here instead of using mObjCmlUser, so a sign-in completed after
        // this view was created is picked up.
        CmlUser cmlUser = mDbUtil.getCmlUserFrist();
        // With a stored user the tap opens MainFragmentActivity with that user's userNo. With none
        // it opens the login screen with the same "ok" flag that listener1 uses.
        if (cmlUser != null) {
                intent1 = new Intent(PersonalBeforeFragment.this.getActivity(), MainFragmentActivity.class);
                intent1.putExtra("userNo", cmlUser.getUserNo());
        } else {
                intent1 = new Intent(PersonalBeforeFragment.this.getActivity(), LoginIndexActivity.class);
                intent1.putExtra("flag", "ok");

        }
        startActivity(intent1);
        break;
        }
        }
        };
}
