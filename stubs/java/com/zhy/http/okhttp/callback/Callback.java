package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' request callback: onBefore, onError and onResponse run on the main
 * thread, parseNetworkResponse on the worker thread.
 */
public abstract class Callback<T> {

    /** 请求发出前 */
    public void onBefore(Request request, int id) {
    }

    /** 在后台线程把响应转成结果; 抛出异常则走 onError */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
