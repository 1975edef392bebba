/*
 * Shows the signed-in user's profile and routes each user-center row to its own screen.
 * onCreateView inflates the layout and calls findView. findView reads the first locally stored
 * user. If there is none, findView starts the login screen and binds no views. Otherwise it looks
 * up the rows and header icons and gives them all one click listener. It then registers a callback
 * on the user-info data model and asks that model to load the profile with the stored token and
 * login name. The callback saves the returned user back to the local store and fills in the avatar
 * and nickname. The click listener maps each view id to the activity it opens.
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

import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.SystemSetTwoActivity;
import com.norreno.zyt.activity.user.UserCenterActivityActivity;
import com.norreno.zyt.activity.user.UserCenterAskOrAnswerActivity;
import com.norreno.zyt.activity.user.UserCenterAttentionActivity;
import com.norreno.zyt.activity.user.UserCenterCompanyActivity;
import com.norreno.zyt.activity.user.UserCenterMessageActivity;
import com.norreno.zyt.activity.user.UserCenterOrderActivity;
import com.norreno.zyt.activity.user.UserCenterSettingActivity;
import com.norreno.zyt.activity.user.UserCenterShareActivity;
import com.norreno.zyt.activity.user.UserCenterTravelActivity;
import com.norreno.zyt.activity.user.userCenterCollectActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.user.UserInfoDataModel;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

public class PersonalFragment extends Fragment {

    public DBUtil mDbUtil;
    public HttpClientUtil httpClientUtil;
    private View view;

    // 头像
    private CircularImageView mUserHeadImgView;

    //头部
    private RelativeLayout mUserTitle;

    // 昵称
    private TextView mUserNameTxtView;
    private ImageView left_image,rightIcon,back;
    private RelativeLayout mUserCollet, mUserYouji, muserGuanzhu, mUserJieban,
            mUserFenxiang, mUserWenda, mUserDingdan,mUserActivity;
    private CmlUser mObjCmlUser;

    /**
     * Obtained from DataModelFactory by class when the fragment is constructed, so it already
     * exists when findView registers its callback.
     */
    private UserInfoDataModel userInfoDataModel = (UserInfoDataModel) DataModelFactory
            .getFactory(UserInfoDataModel.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_user_center_index1, container, false);
        findView();
        return view;
    }

    /**
     * Called from onCreateView after view has been inflated; every lookup below depends on that
     * layout.
     */
    private void findView() {
        mDbUtil = DBUtil.getInstance(getActivity());
        httpClientUtil = HttpClientUtil.getNewInstance();
        mObjCmlUser = mDbUtil.getCmlUserFrist();

        // With no stored user the method stops after starting the login screen. In that case none
        // of the fields below are assigned and no profile request is made.
        if (mObjCmlUser == null) {
            Intent intent = new Intent(getActivity(), LoginIndexActivity.class);
            startActivity(intent);
        } else {
            // 昵称
            mUserNameTxtView = (TextView) view.findViewById(R.id.user_center_user_name);
            mUserHeadImgView = (CircularImageView) view.findViewById(R.id.user_center_user_image);

            muserGuanzhu = (RelativeLayout) view.findViewById(R.id.user_center_user_guanzhu);
            mUserActivity = (RelativeLayout) view.findViewById(R.id.user_center_user_activity);
            mUserJieban = (RelativeLayout) view.findViewById(R.id.user_center_user_partner);
            mUserFenxiang = (RelativeLayout) view.findViewById(R.id.user_center_user_share);
            mUserWenda = (RelativeLayout) view.findViewById(R.id.user_center_user_wenda);
            mUserDingdan = (RelativeLayout) view.findViewById(R.id.user_center_user_dingdan);
            mUserCollet = (RelativeLayout) view.findViewById(R.id.user_center_user_collect);
            mUserYouji = (RelativeLayout) view.findViewById(R.id.user_center_user_travel);

            // The row with id setting acts as the header area; tapping it opens
            // UserCenterSettingActivity.
            mUserTitle = (RelativeLayout) view.findViewById(R.id.setting);
            // back and left_image resolve to the same header view, and only left_image gets the
            // listener.
            back = (ImageView) view.findViewById(R.id.bar_left_image);
            left_image = (ImageView) view.findViewById(R.id.bar_left_image);
            left_image.setOnClickListener(listener);
            rightIcon = (ImageView) view.findViewById(R.id.bar_right_image);
            mUserTitle.setOnClickListener(listener);
            muserGuanzhu.setOnClickListener(listener);
            mUserActivity.setOnClickListener(listener);
            mUserJieban.setOnClickListener(listener);
            mUserFenxiang.setOnClickListener(listener);
            mUserWenda.setOnClickListener(listener);
            mUserDingdan.setOnClickListener(listener);
            rightIcon.setOnClickListener(listener);
            mUserYouji.setOnClickListener(listener);
            mUserCollet.setOnClickListener(listener);
            // The callback is registered before loadData is called, so a result has somewhere to
            // go however soon it arrives.
            userInfoDataModel.setCall(new UpdateListener<CmlUser>() {
                @Override
                public void update(CmlUser data, Integer pageCount) {
                    // Replacing the stored user with the server copy means later getCmlUserFrist
                    // calls, here or in other screens, see the refreshed profile.
                    PersonalFragment.this.mDbUtil.replaceUser(data);
                    // The avatar address is built from a fixed passport host and the head-image
                    // path that the server returned.
                    String _headImgUrl = StringUtil
                            .getFullImageUrl("http://passport.example", data
                                    .getHeadImageUrl());
                    UIHelp.setImage(mUserHeadImgView, _headImgUrl);
                    // The second argument is a placeholder nickname, supplied for a user whose
                    // name has no value.
                    mUserNameTxtView.setText(StringUtil.stringValue(data
                            .getName(), "无昵称"));
                }

                @Override
                public void error(Exception er) {

                }
            });
            // Both token and login name come from the stored user read at the start of findView,
            // not from any refreshed copy.
            userInfoDataModel.loadData(mObjCmlUser.getToken(),
                    mObjCmlUser.getLoginName());
        }
    }

    /**
     * One listener serves every bound view; it picks the target by view id and passes no extras to
     * any of the screens.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting:
                    Intent intent1 = new Intent(PersonalFragment.this.getActivity(),UserCenterSettingActivity.class);
                    startActivity(intent1);
                    break;
                // The left header icon opens SystemSetTwoActivity, the same screen that the
                // signed-out fragment opens from this icon.
                case R.id.bar_left_image:
                    startActivity(new Intent(getActivity(), SystemSetTwoActivity.class));
                    break;
                case R.id.user_center_user_guanzhu:
                    Intent intent = new Intent(PersonalFragment.this.getActivity(),UserCenterAttentionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.user_center_user_collect:
                    Intent intent10 = new Intent(PersonalFragment.this.getActivity(),userCenterCollectActivity.class);
                    startActivity(intent10);
                    break;
                case R.id.user_center_user_dingdan:
                    Intent intent2 = new Intent(PersonalFragment.this.getActivity(), UserCenterOrderActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.user_center_user_share:
                    Intent intent3 = new Intent(PersonalFragment.this.getActivity(),UserCenterShareActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.user_center_user_wenda:
                    Intent intent4 = new Intent(PersonalFragment.this.getActivity(),UserCenterAskOrAnswerActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.user_center_user_partner:
                    Intent intent5 = new Intent(PersonalFragment.this.getActivity(),UserCenterCompanyActivity.class);
                    startActivity(intent5);
                    break;
                case R.id.user_center_user_travel:
                    Intent intent6 = new Intent(PersonalFragment.this.getActivity(),UserCenterTravelActivity.class);
                    startActivity(intent6);
                    break;
                case  R.id.user_center_user_activity:
                    Intent intent7 = new Intent(PersonalFragment.this.getActivity(),UserCenterActivityActivity.class);
                    startActivity(intent7);
                    break;
                // The right header icon opens the message screen.
                case R.id.bar_right_image:
                    Intent intentserver = new Intent(PersonalFragment.this.getActivity(), UserCenterMessageActivity.class);
                    startActivity(intentserver);
                    break;
                // Any other id is ignored, so a newly bound row also needs a case here.
                default:
            }
        }
    };

}
