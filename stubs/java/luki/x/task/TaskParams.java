package luki.x.task;

import java.lang.reflect.Type;
import java.util.Map;

import luki.x.util.NetUtils;

/**
 * Stand-in for the luki.x task parameters: where to send, what to send, how to parse, who to tell.
 * Built with {@link Builder}.
 */
public class TaskParams<R> {
    public final String url;
    public final String[] args;
    public final Map<String, String> map;
    public final Type type;
    public final boolean parse;
    public final NetUtils.Method method;
    public final boolean parallel;
    /** 缓存: 这里不做响应缓存, 只保留设置 */
    public final long cacheTime;
    public final boolean loadCache;
    public final TaskCallBack<AsyncResult<R>> listener;

    private TaskParams(Builder<R> b) {
        url = b.url;
        args = b.args;
        map = b.map;
        type = b.type;
        parse = b.parse;
        method = b.method;
        parallel = b.parallel;
        cacheTime = b.cacheTime;
        loadCache = b.loadCache;
        listener = b.listener;
    }

    public static class Builder<R> {
        private final String url;
        private String[] args;
        private Map<String, String> map;
        private Type type;
        private boolean parse = true;
        private NetUtils.Method method = NetUtils.Method.POST;
        private boolean parallel;
        private long cacheTime;
        private boolean loadCache = true;
        private TaskCallBack<AsyncResult<R>> listener;

        public Builder(String url) {
            this.url = url;
        }

        public TaskParams<R> build() {
            return new TaskParams<R>(this);
        }

        /** url 中的 %s 依次替换为 args */
        public Builder<R> args(String... args) {
            this.args = args;
            return this;
        }

        public Builder<R> cacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder<R> listener(TaskCallBack<AsyncResult<R>> listener) {
            this.listener = listener;
            return this;
        }

        /** 返回内容用 Gson 解析成的类型 */
        public Builder<R> type(Type type) {
            this.type = type;
            return this;
        }

        /** false 时不解析, 直接返回响应文本 */
        public Builder<R> parse(boolean isParse) {
            this.parse = isParse;
            return this;
        }

        public Builder<R> map(Map<String, String> map) {
            this.map = map;
            return this;
        }

        public Builder<R> method(NetUtils.Method method) {
            this.method = method;
            return this;
        }

        public Builder<R> parallel(boolean isParallel) {
            this.parallel = isParallel;
            return this;
        }

        public Builder<R> disAllowLoadCache() {
            this.loadCache = false;
            return this;
        }
    }
}
