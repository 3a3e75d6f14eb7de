package luki.x;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.Executor;

import luki.x.base.AsyncTask;
import luki.x.base.XLog;
import luki.x.task.AsyncResult;
import luki.x.task.TaskParams;
import luki.x.task.TaskStatusListener;
import luki.x.util.NetStatusUtils;
import luki.x.util.NetUtils;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the luki.x network task: sends the params' map to its url (form POST, or query for
 * GET) with OkHttp, parses the body with Gson into the params' type and hands the result to the
 * params' listener on the main thread. The status listener hears onStart, onEnd and onCancel.
 * A failed request leaves result.t null; result.netType is the network state at the end.
 */
public class XTask<R> extends AsyncTask<TaskParams<R>, Void, AsyncResult<R>> {
    private static final String TAG = "XTask";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final TaskStatusListener mStatusListener;
    private TaskParams<R> mParams;
    private volatile Call mCall;

    public XTask(TaskStatusListener statusListener) {
        mStatusListener = statusListener;
    }

    @Override
    public AsyncTask<TaskParams<R>, Void, AsyncResult<R>> execute(TaskParams<R>... params) {
        if (params[0].parallel) {
            return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        }
        return super.execute(params);
    }

    @Override
    public AsyncTask<TaskParams<R>, Void, AsyncResult<R>> executeOnExecutor(Executor exec, TaskParams<R>... params) {
        mParams = params[0];
        return super.executeOnExecutor(exec, params);
    }

    @Override
    protected void onPreExecute() {
        if (mStatusListener != null) {
            mStatusListener.onStart();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected AsyncResult<R> doInBackground(TaskParams<R>... params) {
        TaskParams<R> p = params[0];
        AsyncResult<R> result = new AsyncResult<R>();
        try {
            String url = p.args != null && p.args.length > 0 ? String.format(p.url, (Object[]) p.args) : p.url;
            Request.Builder rb = new Request.Builder();
            if (p.method == NetUtils.Method.GET) {
                HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
                if (p.map != null) {
                    for (Map.Entry<String, String> e : p.map.entrySet()) {
                        ub.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                rb.url(ub.build()).get();
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                if (p.map != null) {
                    for (Map.Entry<String, String> e : p.map.entrySet()) {
                        fb.add(e.getKey(), e.getValue());
                    }
                }
                rb.url(url).post(fb.build());
            }
            mCall = CLIENT.newCall(rb.build());
            Response response = mCall.execute();
            try {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    result.t = p.parse ? (R) GSON.fromJson(body, p.type) : (R) body;
                } else {
                    XLog.e(TAG, p.url + " -> HTTP " + response.code());
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            XLog.e(TAG, p.url + " -> " + e);
        }
        result.netType = NetStatusUtils.getNetType();
        return result;
    }

    @Override
    protected void onPostExecute(AsyncResult<R> result) {
        // 先结束, 回调里可以马上发起下一次请求
        if (mStatusListener != null) {
            mStatusListener.onEnd();
        }
        if (mParams.listener != null) {
            mParams.listener.onResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (mStatusListener != null) {
            mStatusListener.onCancel();
        }
        if (mParams.listener != null) {
            mParams.listener.onCancel();
        }
        if (mStatusListener != null) {
            mStatusListener.onEnd();
        }
    }

    /** 同时取消进行中的请求 */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean r = super.cancel(mayInterruptIfRunning);
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
        return r;
    }
}
