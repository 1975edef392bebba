/*
 * Plays a short press effect on a view: it scales to 90% over 80 ms, back to full size over 80 ms,
 * and then calls the listener with the view.
 */
package com.norreno.zyt.utils;

import android.view.View;

/**
 * 点击动画：缩小再还原，结束后回调
 */
public class MyAnimation {

	public interface MyAnimListner {
		void animEnd(View v);
	}

	public static void clickAnim(final View v, final MyAnimListner listener) {
		v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
			@Override
			public void run() {
				v.animate().scaleX(1f).scaleY(1f).setDuration(80).withEndAction(new Runnable() {
					@Override
					public void run() {
						listener.animEnd(v);
					}
				});
			}
		});
	}
}
