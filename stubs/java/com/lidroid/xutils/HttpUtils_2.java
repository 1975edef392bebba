// Stand-in for xUtils 2's HttpUtils (this project's copy is named com.lidroid.xutils.HttpUtils_2), written for this
// project's calls: download to a file and form POST over HttpURLConnection on a background thread, callbacks on the
// main thread through HttpHandler. A URL on a ".example" host is sent to the system property "zyt.server" when set.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpUtils_2 {

    /**
     * autoResume and autoRename are ignored: the file is always written from its first byte and
     * kept at target, whereas xUtils 2 resumes a partial file with a Range request and can rename
     * it from the server's file name.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>(callBack);
        start(handler, () -> {
            HttpURLConnection conn = open(url, "GET");
            File file = new File(target);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = response(conn); OutputStream out = new FileOutputStream(file)) {
                copy(handler, in, out, conn.getContentLengthLong());
            }
            return file;
        });
        return handler;
    }

    /** POST: multipart/form-data when a File parameter was added, else an url-encoded form (UTF-8) */
    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        HttpHandler<String> handler = new HttpHandler<>(callBack);
        start(handler, () -> {
            HttpURLConnection conn = open(url, method.name());
            if (params != null) {
                conn.setDoOutput(true);
                boolean multipart = false;
                for (Object[] p : params.getBody()) multipart |= p[1] instanceof File;
                if (multipart) writeMultipart(conn, params);
                else writeForm(conn, params);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = response(conn)) {
                copy(handler, in, out, conn.getContentLengthLong());
            }
            return out.toString("UTF-8");
        });
        return handler;
    }

    private interface Work<T> {
        T run() throws Exception;
    }

    private static <T> void start(HttpHandler<T> handler, Work<T> work) {
        RequestCallBack<T> cb = handler.getCallBack();
        handler.post(cb::onStart);
        new Thread(() -> {
            try {
                T result = work.run();
                handler.post(() -> cb.onSuccess(new ResponseInfo<>(result)));
            } catch (Exception e) {
                if (handler.isCancelled()) return;
                HttpException ex = e instanceof HttpException ? (HttpException) e : new HttpException(String.valueOf(e), e);
                handler.post(() -> cb.onFailure(ex, ex.getMessage()));
            }
        }, "HttpUtils_2").start();
    }

    private static HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(rewrite(url)).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    /** the server setting: scheme and host(:port) of a ".example" host are replaced by "zyt.server", path (repeated slashes squeezed) and query kept */
    private static String rewrite(String url) throws Exception {
        String server = System.getProperty("zyt.server");
        URL u = new URL(url);
        if (server == null || !u.getHost().endsWith(".example")) return url;
        return server.replaceAll("/+$", "") + u.getPath().replaceAll("/+", "/") + (u.getQuery() == null ? "" : "?" + u.getQuery());
    }

    private static InputStream response(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        if (code >= 300) throw new HttpException("HTTP " + code + " " + conn.getResponseMessage(), null);
        return conn.getInputStream();
    }

    private static void copy(HttpHandler<?> handler, InputStream in, OutputStream out, long total) throws Exception {
        byte[] buf = new byte[8192];
        long current = 0;
        for (int n; (n = in.read(buf)) != -1; ) {
            if (handler.isCancelled()) throw new HttpException("cancelled", null);
            out.write(buf, 0, n);
            current += n;
            long c = current;
            handler.post(() -> handler.getCallBack().onLoading(total, c, false));
        }
    }

    private static void writeForm(HttpURLConnection conn, RequestParams params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Object[] p : params.getBody()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1] == null ? "" : (String) p[1], "UTF-8"));
        }
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws Exception {
        String boundary = "----xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (Object[] p : params.getBody()) {
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
                if (p[1] instanceof File) {
                    File f = (File) p[1];
                    head += "; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
                    out.write(head.getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(f)) {
                        in.transferTo(out);
                    }
                } else {
                    head += "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (p[1] == null ? "" : p[1]);
                    out.write(head.getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
