/*
 * Takes one photo with the system camera into capture.jpg in the external cache directory, then
 * reads a QR code from it with ZXing and shows the text, opening http and https results in
 * WebViewActivity. onCreate starts the camera, and onActivityResult reads the saved file and calls
 * decode. decode returns null instead of throwing when nothing is found.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;

import java.io.File;

/**
 * 扫一扫：用相机拍一张二维码，识别出的文字显示出来，网址用网页打开
 */
public class CaptureActivity extends BaseActivity {

	/**
	 * Request code passed to startActivityForResult; onActivityResult only looks at the result
	 * code.
	 */
	private static final int REQUEST_CAMERA = 1;

	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.bar_title_text)).setText("扫一扫");
		photo = new File(getExternalCacheDir(), "capture.jpg");
		// The camera is launched only on a fresh start, so a recreated page does not open it a
		// second time.
		if (savedInstanceState == null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture closes the page without decoding.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		String text = decode(BitmapFactory.decodeFile(photo.getPath()));
		// When nothing is decoded, the page stays open and the result text stays empty.
		if (text == null) {
			UIHelp.toastMessage("未识别到二维码");
			return;
		}
		((TextView) findViewById(R.id.capture_result)).setText(text);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			UIHelp.showWebViewActivity(this, text, "扫一扫");
		}
	}

	/**
	 * @return 二维码的文字，没有识别到时为 null
	 */
	static String decode(Bitmap bitmap) {
		// decodeFile gives null when the file is missing or unreadable, and that case ends here.
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		// One ARGB int per pixel, so a 640x480 photo needs 307200 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			// Any ZXing failure, such as no code found or a checksum error, is caught below and
			// returns null.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
