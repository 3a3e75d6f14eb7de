package luki.x.task;

/**
 * Stand-in for the luki.x task result callback (called on the main thread).
 */
public interface TaskCallBack<R> {

    void onResult(R result);

    void onCancel();
}
