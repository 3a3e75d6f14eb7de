package luki.x.task;

/**
 * Stand-in for the luki.x task status listener (called on the main thread).
 */
public interface TaskStatusListener {

    void onStart();

    void onEnd();

    void onCancel();
}
