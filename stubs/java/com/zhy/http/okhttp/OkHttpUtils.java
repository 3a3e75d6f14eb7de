package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for okhttputils: posts a string body over one shared OkHttpClient and reports to a
 * {@link Callback}. A non-2xx answer or a parse exception goes to onError.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static class PostStringBuilder {
        private String url;
        private String content;
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(mediaType, content)).build();
            // The call id is always 0 here, while in okhttputils the builder's id() sets the id
            // that every callback receives.
            return new RequestCall(request, 0);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void execute(final Callback callback) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                    CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            sendError(call, e, callback);
                        }

                        @Override
                        public void onResponse(final Call call, Response response) {
                            try {
                                if (!response.isSuccessful()) {
                                    throw new IOException("request failed, response code: " + response.code());
                                }
                                final Object o = callback.parseNetworkResponse(response, id);
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // No onAfter step follows here, unlike okhttputils, whose
                                        // Callback also gets onAfter once onResponse or onError
                                        // has run.
                                        callback.onResponse(o, id);
                                    }
                                });
                            } catch (Exception e) {
                                sendError(call, e, callback);
                            } finally {
                                response.close();
                            }
                        }
                    });
                }
            });
        }

        private void sendError(final Call call, final Exception e, final Callback callback) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }
    }
}
