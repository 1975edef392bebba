// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler), written for this project's calls: the handle of one
// HttpUtils_2 request. It posts the callbacks to the main thread; after cancel() only onCancelled is delivered.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpHandler<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public RequestCallBack<T> getCallBack() {
        return callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** runs r on the main thread unless the request was cancelled by then */
    public void post(Runnable r) {
        main.post(() -> {
            if (!cancelled) r.run();
        });
    }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        main.post(callBack::onCancelled);
    }
}
