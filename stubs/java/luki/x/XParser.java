package luki.x;

import luki.x.base.IDBHelper;
import luki.x.task.TaskStatusListener;

/**
 * Stand-in for the luki.x entry point: hands out the (empty) DB helper and new background tasks.
 */
public enum XParser {
    INSTANCE;

    private final IDBHelper mDBHelper = new IDBHelper() {
    };

    public IDBHelper getDBHelper() {
        return mDBHelper;
    }

    /** 每次返回一个新任务, 状态回调给 listener */
    public <R> XTask<R> getXTask(TaskStatusListener listener) {
        return new XTask<R>(listener);
    }
}
