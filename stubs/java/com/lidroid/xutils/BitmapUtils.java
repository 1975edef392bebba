// Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils), written for this project's calls: hands image loading on to Picasso.
package com.lidroid.xutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtils {
    private final Context context;
    private int loadingImage;
    private int failedImage;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
        return this;
    }

    public void display(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) { // Picasso refuses an empty path
            view.setImageResource(failedImage);
            return;
        }
        Picasso.with(context).load(url).placeholder(loadingImage).error(failedImage).into(view);
    }
}
