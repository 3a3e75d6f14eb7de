/*
 * Runs this app's HTTP requests in three ways. task() hands TaskParams to an XTask from XParser
 * and reports through TaskBack, whose onResult sorts ExecResult codes into onSuccess, onFailed and
 * a retry counter. postAsyn posts a JSON string through OkHttpUtils and hands the Gson-parsed body
 * to a ResultCallback, while postFile uploads a compressed image as multipart form data. task()
 * and postAsyn share the isTasking flag: while it is set, task() drops new requests and postAsyn
 * skips the loading dialog. When isShowCover is set, a DialogUtils loading dialog covers the
 * screen, and cancelling that dialog calls cancel().
 */
package cn.galdeRex.app.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.BaseBean;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.utils.UIUtils;
import cn.galdeRex.app.widget.AppCompressImageUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import luki.x.XConfig;
import luki.x.XParser;
import luki.x.XTask;
import luki.x.base.AsyncTask;
import luki.x.task.AsyncResult;
import luki.x.task.TaskCallBack;
import luki.x.task.TaskParams;
import luki.x.task.TaskStatusListener;
import luki.x.util.NetStatusUtils;
import luki.x.util.NetUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Async<T> implements TaskStatusListener {
    /**
     * One shared Gson with default settings serializes postAsyn bodies and parses the postAsyn and
     * postFile responses.
     */
    private static final Gson gson = new GsonBuilder()
            .create();
    /**
     * Used only by postFile; postAsyn goes through OkHttpUtils instead.
     */
    private final OkHttpClient client = new OkHttpClient();

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private Context mContext;
    private boolean isShowCover;
    /**
     * Set when a task() or postAsyn request starts, and cleared in onEnd or in the postAsyn
     * callbacks; while it is set, task() ignores new calls.
     */
    private boolean isTasking;
    /**
     * Passed to DialogUtils.showLoadingDialog, along with coverString, each time the cover is
     * shown.
     */
    private boolean cancelable;
    private String coverString;
    /**
     * The XTask started by the last task(TaskParams) call; cancel() acts on this task only.
     */
    private XTask<ExecResult<T>> mCurrentTask;
    /**
     * Set to the runtime subclass's simple name, so each subclass of Async gets its own tag.
     */
    protected String TAG;
    /**
     * Fallback listener for task() when none is given: success is ignored and onShowError shows
     * nothing, but failed() still shows the network error text when there is no connection.
     */
    private TaskBack<T> defaultCallBack = new TaskBack<T>() {
        @Override
        public void onSuccess(T result) {

        }

        @Override
        protected void onShowError(String msg) {
        }
    };

    /**
     * Re-declares each setter to return Builder<T>, so chained calls such as
     * parallel(true).listener(...) keep the narrower type and task() can build
     * TaskParams<ExecResult<T>> from them.
     */
    public static class Builder<T> extends TaskParams.Builder<ExecResult<T>> {
        TaskParams.Builder<ExecResult<T>> builder;

        public Builder(String url) {
            super(url);
            builder = new TaskParams.Builder<ExecResult<T>>(url);
        }

        @Override
        public TaskParams<ExecResult<T>> build() {
            return super.build();
        }

        @Override
        public Builder<T> args(String... args) {
            super.args(args);
            return this;
        }

        @Override
        public Builder<T> cacheTime(long cacheTime) {
            super.cacheTime(cacheTime);
            return this;
        }

        @Override
        public Builder<T> listener(TaskCallBack<AsyncResult<ExecResult<T>>> listener) {
            super.listener(listener);
            return this;
        }

        @Override
        public Builder<T> type(Type type) {
            super.type(type);
            return this;
        }

        @Override
        public Builder<T> parse(boolean isParse) {
            super.parse(isParse);
            return this;
        }

        @Override
        public Builder<T> map(Map<String, String> map) {
            super.map(map);
            return this;
        }

        @Override
        public Builder<T> method(NetUtils.Method method) {
            super.method(method);
            return this;
        }

        @Override
        public Builder<T> parallel(boolean isParallel) {
            super.parallel(isParallel);
            return this;
        }

        @Override
        public Builder<T> disAllowLoadCache() {
            super.disAllowLoadCache();
            return this;
        }


    }

    /**
     * With only a context the cover flag stays false, so neither task() nor postAsyn shows a
     * loading dialog.
     */
    public Async(Context context) {
        this.mContext = context;
        TAG = getClass().getSimpleName();
    }

    public Async(Context context, boolean isShowCover) {
        this(context, isShowCover, false);
    }

    public Async(Context context, boolean isShowCover, boolean cancelable) {
        this(context);
        this.isShowCover = isShowCover;
        this.cancelable = cancelable;
    }

    public Async(Context context, String coverString) {
        this(context, coverString, false);
    }

    /**
     * Giving a cover text always turns the cover on; the other String constructor funnels into
     * this one.
     */
    public Async(Context context, String coverString, boolean cancelable) {
        this(context, true, cancelable);
        this.coverString = coverString;
    }

    /**
     * The listener type that XTask calls back with the whole AsyncResult; TaskBack turns that
     * result into onSuccess or onFailed.
     */
    public interface ITaskBack<T> extends TaskCallBack<AsyncResult<ExecResult<T>>> {
        public abstract void onSuccess(T result);

        public abstract void onFailed(int code, String msg);
    }

    public static abstract class TaskBack<T> implements ITaskBack<T> {
        /**
         * Read once, when TaskBack is first loaded, so XConfig.sContext must already be set by
         * then.
         */
        private static final Resources RESOURCES = XConfig.sContext.getResources();
        /**
         * Up to three failures in a row each call onRetry before the counter resets.
         */
        private int RETRY_TIMES = 3;
        private int mTimes;

        /**
         * A null result or a missing ExecResult goes to failed(), and code RC_0 passes data to
         * onSuccess. An exception thrown from onSuccess becomes onFailed(-100, message). The outer
         * catch only prints, so exceptions from failed or onFailed never reach the caller.
         */
        public void onResult(AsyncResult<ExecResult<T>> result) {
            try {
                if (result == null || result.t == null) {
                    failed(result);
                    return;
                }

                if (result.t.code == ResultCode.RC_0) {
                    // 请求正常
                    try {
                        onSuccess(result.t.data);
                    } catch (Exception e) {
                        onFailed(-100, e.toString());
                    }
                } else {
                    failed(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps a failed result to at most one onFailed call, checked in this order. No network
         * shows the network_error string and reports -10 with an empty message, and a null
         * ExecResult also reports -10. Code RC_21014 reports nothing, code 1111 reports -10, and
         * any other non-zero code reports itself with errorMsg. Example: code 21022 with errorMsg
         * "bad card" calls onFailed(21022, "bad card").
         */
        private void failed(AsyncResult<ExecResult<T>> result) {
            ExecResult<T> execResult = result == null ? null : result.t;

            if (result != null && result.netType == NetStatusUtils.NetType.NONE) {
                UIUtils.show(RESOURCES
                        .getString(R.string.network_error));
                onFailed(-10, "");
            } else {
                if (execResult != null) {
                    if (!(execResult.code == ResultCode.RC_21014)) {
                        if (execResult.code == 1111) {
                            onFailed(-10, "");
                        } else {
                            if (execResult.code != ResultCode.RC_0) {
                                onFailed(execResult.code, execResult.errorMsg);
                            }
                        }
                    }
                } else
                    //请求异常
                    onFailed(-10, "");
            }
        }

        /**
         * Shows msg through onShowError for every code except -100, which comes from onSuccess
         * throwing, and then counts the failure. Trace with mTimes starting at 0: failures one to
         * three raise it to 1, 2 and 3 and call onRetry each time. The fourth failure finds 3,
         * which is not below 3, and resets it to 0 without calling onRetry.
         */
        @Override
        public void onFailed(int code, String msg) {
            if (code != -100) {
                if (code > 0) {
                    onShowError(msg);
                } else {
                    onShowError(msg);
                }
            }
            // 如果错误次数小于重试次数
            if (mTimes < RETRY_TIMES) {
                mTimes++;
                onRetry();
            } else {
                mTimes = 0;
            }
        }

        /**
         * Cancelling clears the failure count, so the next failure starts a fresh retry cycle.
         */
        @Override
        public void onCancel() {
            mTimes = 0;
        }

        /**
         * 请求失败的显示内容
         */
        protected void onShowError(String msg) {
            UIUtils.show(msg);
        }

        /**
         * Empty by default; it is called once for each counted failure while the count is below
         * RETRY_TIMES.
         */
        protected void onRetry() {

        }


    }

    /**
     * Callback for postAsyn and postFile; mType, the Gson target for the response body, comes from
     * the type argument the concrete subclass declares.
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Reads the first type argument of the subclass's direct generic superclass, so new
         * MyResultCallback<Foo>(){} yields Foo. A subclass that extends without a type argument
         * has a plain Class as its superclass and fails with "Missing type parameter."
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        public abstract void onError(String url, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * Posts the JSON {"param": params}, plus "token" when logged in, to url.
     * Example: {"param":{"a":"1"},"token":"abc"}. The "" + prefix turns a null token into the
     * string "null".
     */
    public void postAsyn(final String url, final Map<String, String> params, final ResultCallback callBack) {
        String content;
        if (UserSession.isLogin()) {
            Map<String, Object> parememt = new HashMap<String, Object>();
            parememt.put("param", params);
            parememt.put("token", "" + UserSession.getToken());
            content = gson.toJson(parememt);
        } else {
            Map<String, Map<String, String>> parememt = new HashMap<String, Map<String, String>>();
            parememt.put("param", params);
            content = gson.toJson(parememt);
        }
        // Shares isTasking with task(): if a request is already running, onBefore skips the
        // loading dialog, but this request still goes out.
        OkHttpUtils.postString().url(url).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new Callback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (!isTasking()) {
                            if (isShowCover) {
                                DialogUtils.XDialog dialog = DialogUtils.showLoadingDialog(mContext,
                                        coverString, cancelable);
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        Async.this.cancel();
                                    }
                                });
                            }
                            isTasking = true;
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return gson.fromJson(string, callBack.mType);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isTasking = false;
                        DialogUtils.dismiss();
                        callBack.onError("", e);
                    }

                    // Only code RC_0 reaches callBack.onResponse; any other code shows base.msg,
                    // and the callback hears nothing.
                    @Override
                    public void onResponse(Object response, int id) {
                        isTasking = false;
                        DialogUtils.dismiss();
                        BaseBean base = (BaseBean) response;
                        if (base.code == ResultCode.RC_0) {
                            callBack.onResponse(response);
                        }else {
                            UIUtils.show(base.msg);
                        }
                    }
                });
    }

    /**
     * Compresses the image at path, then uploads the result as form field "file" with type
     * image/png. Unlike postAsyn, it shows no dialog and leaves isTasking alone. Its callbacks
     * come from OkHttp's enqueue, which runs them off the main thread.
     */
    public void postFile(final String tag, String path, final ResultCallback callBack) {

        String compreStr = AppCompressImageUtil.batchCompressAndcreateFile(path);
        File file = new File(compreStr);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
            builder.addFormDataPart("file",
                    file.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file));

        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("http://upload.example:18800/")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError("", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                // Parses with callBack.mType and checks no result code, so any response body is
                // passed on as parsed.
                callBack.onResponse(gson.fromJson(string, callBack.mType));
            }
        });
    }


    public void task(final String url, Map<String, String> params, Type type,
                     long cacheTime, boolean disableCache, TaskBack<T> listener) {

        // Falling back to defaultCallBack keeps the builder's listener non-null.
        if (listener == null) {
            listener = defaultCallBack;
        }
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // When the caller passes a map, the token is written into that map in place.
        if (UserSession.isLogin()) {
            params.put("token", UserSession.getToken());
        }

        // This overload always sets parallel(true).
        Builder<T> builder = new Builder<T>(url)
                .parallel(true).listener(listener).map(params).type(type).cacheTime(cacheTime);

        if (disableCache) {
            builder.disAllowLoadCache();
        }
        TaskParams<ExecResult<T>> taskParams = builder.build();
        task(taskParams);
    }

    /**
     * Starts at most one task at a time: while isTasking is true, the call returns without doing
     * anything.
     */
    public void task(TaskParams<ExecResult<T>> params) {
        if (!isTasking()) {
            if (isShowCover) {
                DialogUtils.XDialog dialog = DialogUtils.showLoadingDialog(mContext,
                        coverString, cancelable);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Async.this.cancel();
                    }
                });
            }
            isTasking = true;
            // This instance is passed to getXTask as a TaskStatusListener; its onEnd clears
            // isTasking and dismisses the cover.
            mCurrentTask = XParser.INSTANCE.getXTask(this);
            mCurrentTask.execute(params);
        }
    }

    /**
     * Uses cache time 0 with cache loading disabled.
     */
    public void task(String url, Map<String, String> params, Type type,
                     TaskBack<T> listener) {
        task(url, params, type, 0, true, listener);
    }

    /**
     * Cancels only a task that is RUNNING and not yet cancelled, with interruption allowed;
     * postAsyn and postFile requests are not reached from here.
     */
    public void cancel() {
        if (mCurrentTask != null) {
            if (!mCurrentTask.isCancelled()
                    && mCurrentTask.getStatus() == AsyncTask.Status.RUNNING) {
                mCurrentTask.cancel(true);
            }
        }
    }

    public synchronized boolean isTasking() {
        return isTasking;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onStart() {
    }

    /**
     * Clears isTasking in every case so the next task() call can run, and dismisses both dialogs
     * only when a cover was requested.
     */
    @Override
    public void onEnd() {
        isTasking = false;
        if (isShowCover) {
            DialogUtils.dismiss();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }
        }
    }

    /**
     * Dismisses the cover the same way onEnd does, but leaves isTasking as it is.
     */
    @Override
    public void onCancel() {
        if (isShowCover) {
            DialogUtils.dismiss();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }
        }
    }
}
