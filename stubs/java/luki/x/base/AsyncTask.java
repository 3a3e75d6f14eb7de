package luki.x.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the luki.x background task (an android.os.AsyncTask whose execute can be overridden):
 * doInBackground on a worker thread, the other steps on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "XAsyncTask");
            t.setDaemon(true);
            return t;
        }
    };

    /**
     * This is an unbounded cached pool, unlike the pool of android.os.AsyncTask, whose size is
     * capped.
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(DAEMON);

    /** execute() 默认逐个执行 */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(DAEMON);

    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private Thread mWorker;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + mStatus);
        }
        mStatus = Status.RUNNING;
        onPreExecute();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (AsyncTask.this) {
                    mWorker = Thread.currentThread();
                }
                Result result = null;
                try {
                    // Here doInBackground still runs when cancel came before the task started,
                    // whereas android.os.AsyncTask skips it then and only calls onCancelled.
                    result = doInBackground(params);
                } finally {
                    synchronized (AsyncTask.this) {
                        mWorker = null;
                        Thread.interrupted();
                    }
                    postResult(result);
                }
            }
        });
        return this;
    }

    private void postResult(final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
                mStatus = Status.FINISHED;
            }
        });
    }

    public boolean isCancelled() {
        return mCancelled.get();
    }

    /** 标记取消; mayInterruptIfRunning 时中断正在运行的后台线程. 已结束的任务返回 false */
    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        synchronized (this) {
            if (mayInterruptIfRunning && mWorker != null) {
                mWorker.interrupt();
            }
        }
        // A second cancel still returns true here, whereas android.os.AsyncTask returns false once
        // the task is already cancelled.
        return mStatus != Status.FINISHED;
    }

    public Status getStatus() {
        return mStatus;
    }
}
