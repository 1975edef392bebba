/*
 * Plays the video at the URL given by the PARAM_VIDEO_URL extra in a VideoView, with the stock
 * MediaController for pause and seek.
 */
package com.norreno.zyt.activity.strategy;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

/**
 * 视频播放：播放 PARAM_VIDEO_URL 指定的地址
 */
public class VideoPlayActivity extends BaseActivity {

	/**
	 * Key of the String extra that holds the video URL.
	 */
	public static String PARAM_VIDEO_URL = "videoUrl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		((TextView) findViewById(R.id.bar_title_text)).setText("视频");
		String url = getIntent().getStringExtra(PARAM_VIDEO_URL);
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		// Without the extra, the view stays empty and playback never starts.
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}
}
