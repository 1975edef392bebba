/*
 * Uploads files and form fields in one multipart/form-data POST on a new thread and reports
 * through a listener. The whole body is built in memory first, and its size goes to initUpload.
 * The body is then written to the connection, onUploadProcess gets the full size once, and
 * onUploadDone gets the response code and body. On any exception onUploadDone gets -1 and the
 * exception message instead, and both kinds of message start with RESULT_PREFIX.
 */
package com.norreno.zyt.utils;

import com.norreno.zyt.application.LocationApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 多文件上传（multipart/form-data），在后台线程执行
 */
public class UploadUtil1 {

	private static final String BOUNDARY = "----zytUploadBoundary";
	/**
	 * 结果前缀，调用方从第6个字符起解析服务器返回
	 */
	private static final String RESULT_PREFIX = "上传结果：";

	/**
	 * Created on the first getInstance call and shared after that, together with its listener.
	 */
	private static UploadUtil1 uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;

	public interface OnUploadProcessListener {
		void initUpload(int fileSize);

		void onUploadProcess(int uploadSize);

		void onUploadDone(int responseCode, String message);
	}

	public static UploadUtil1 getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil1();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	public void uploadTwoFile(final String[] filePaths, final String fileKey, final String url, final Map<String, String> params) {
		// The listener is captured when the upload starts, so a later setOnUploadProcessListener
		// does not redirect this upload; it must be set beforehand because it is called without a
		// null check.
		final OnUploadProcessListener listener = onUploadProcessListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(body);
					// Each field part is a boundary line, a Content-Disposition header naming the
					// field, a blank line, the value, and CRLF.
					for (Map.Entry<String, String> entry : params.entrySet()) {
						out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
								+ entry.getValue() + "\r\n").getBytes("UTF-8"));
					}
					// Every file is sent under the same field name fileKey with its own filename,
					// and its bytes are copied in 8 KB chunks.
					for (String path : filePaths) {
						File file = new File(path);
						out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
								+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
						InputStream in = new FileInputStream(file);
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
						}
						in.close();
						out.write("\r\n".getBytes("UTF-8"));
					}
					// The closing boundary ends with two extra dashes, which marks the end of the
					// multipart body.
					out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
					// The size counts the whole encoded body, headers and boundaries included, not
					// just the file bytes.
					listener.initUpload(body.size());

					HttpURLConnection conn = (HttpURLConnection) new URL(LocationApplication.rewriteUrl(url)).openConnection();
					try {
						conn.setDoOutput(true);
						conn.setRequestMethod("POST");
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
						// The body is written in one call from the in-memory array, so progress is
						// not reported per chunk and onUploadProcess fires once with the full
						// size.
						conn.getOutputStream().write(body.toByteArray());
						conn.getOutputStream().close();
						listener.onUploadProcess(body.size());
						int code = conn.getResponseCode();
						// Codes of 400 and above return their body on the error stream;
						// getErrorStream can return null, and the loop below then reads nothing.
						InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
						ByteArrayOutputStream reply = new ByteArrayOutputStream();
						byte[] buf = new byte[8192];
						try {
							for (int n; in != null && (n = in.read(buf)) != -1;) {
								reply.write(buf, 0, n);
							}
						} finally {
							if (in != null) {
								in.close();
							}
						}
						// The reply is decoded as UTF-8 and added after the prefix, so callers
						// strip the prefix to get the server's text.
						listener.onUploadDone(code, RESULT_PREFIX + reply.toString("UTF-8"));
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					// Covers file, network and encoding failures, and -1 separates these from HTTP
					// codes; a failure while building the body means initUpload is never called.
					listener.onUploadDone(-1, RESULT_PREFIX + e.getMessage());
				}
			}
		}).start();
	}
}
