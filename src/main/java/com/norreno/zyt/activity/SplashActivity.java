/*
 * Shows a four-page guide ViewPager on first launch or after an app upgrade, and otherwise goes
 * straight to WelcomeActivity. The decision compares the stored "code" preference with the current
 * version code. Each page is an ImageView loaded from imageResIds, and only the last page accepts
 * a click. That click stores the current version code, so the guide is skipped until the version
 * code rises again. MyPageChangeListener keeps the four indicator dots in step with the selected
 * page.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.ui.adapter.CustomViewPagerAdapterTwo;
import com.norreno.zyt.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private CustomViewPagerAdapterTwo customViewPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Sets page order and count. mLsImgView holds exactly four dot views, so a change here needs
     * matching dots in the layout and in the lists built below.
     */
    private Integer[] imageResIds = new Integer[]{R.drawable.dao1_banner, R.drawable.dao2_banner
           ,R.drawable.dao3_banner
            , R.drawable.dao4_banner};
    private List<ImageView> mLsImgView = new ArrayList<ImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A stored value of -1 is treated as never having finished the guide. Otherwise the guide
        // shows only when the installed version code is greater than the stored one: stored 5 with
        // current 6 shows it, while stored 6 with current 6 skips it.
        if (-1 == PreferencesUtils.getInt(this, "code")) {
            mViewPager = (ViewPager) findViewById(R.id.viewpager_welcome);
            // Keeps one page on each side of the current page alive.
            mViewPager.setOffscreenPageLimit(1);
            customViewPagerAdapter = new CustomViewPagerAdapterTwo(this);
            for (int i = 0; i < imageResIds.length; i++) {
                ImageView imageView = new ImageView(this);
                Picasso.with(this).load(imageResIds[i]).into(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The drawable id is kept as the tag on each page view.
                imageView.setTag(imageResIds[i]);
                // Only the final page gets the click listener, so the guide can be left only from
                // its last page.
                if ((imageResIds.length - 1) == i) {
                    imageView.setOnClickListener(clickListener);
                }
                customViewPagerAdapter.addPageView(imageView);
            }
            mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_1));
            mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_2));
            mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_3));
            mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_4));
            mViewPager.setAdapter(customViewPagerAdapter);
            mViewPager.setOnPageChangeListener(new MyPageChangeListener());
        } else {
            // Same page setup as the first-launch branch, reached only after an upgrade.
            if (UIHelp.getVersionCode() > PreferencesUtils.getInt(this, "code")) {
                mViewPager = (ViewPager) findViewById(R.id.viewpager_welcome);
                mViewPager.setOffscreenPageLimit(1);
                customViewPagerAdapter = new CustomViewPagerAdapterTwo(this);
                for (int i = 0; i < imageResIds.length; i++) {
                    ImageView imageView = new ImageView(this);
                    Picasso.with(this).load(imageResIds[i]).into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setTag(imageResIds[i]);
                    if ((imageResIds.length - 1) == i) {
                        imageView.setOnClickListener(clickListener);
                    }
                    customViewPagerAdapter.addPageView(imageView);
                }
                mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_1));
                mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_2));
                mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_3));
                mLsImgView.add((ImageView) findViewById(R.id.welcome_dian_4));
                mViewPager.setAdapter(customViewPagerAdapter);
                mViewPager.setOnPageChangeListener(new MyPageChangeListener());
            } else {
                startActivity(new Intent(mContext, WelcomeActivity.class));
                finish();
            }
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Gives the dot whose index equals the selected page the highlight drawable and resets
            // every other dot. This relies on the dots being added in page order.
            for (int j = 0; j < mLsImgView.size(); j++) {
                if (i == j) {
                    mLsImgView.get(j).setImageResource(
                            R.drawable.icon_yuandian_danlan);
                } else {
                    mLsImgView.get(j).setImageResource(
                            R.drawable.icon_yuandian_white);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Saving the current version code here is what makes the onCreate check skip the guide
            // on later launches of the same version.
            PreferencesUtils.putInt(mContext, "code",
                    UIHelp.getVersionCode());
            startActivity(new Intent(mContext,
                    WelcomeActivity.class));
            finish();
        }
    };
}
