/*
 * Adds nothing to ResultCallback; subclasses still supply T as the type argument.
 */
package cn.galdeRex.app.task;

public abstract class MyResultCallback<T> extends Async.ResultCallback<T> {

}
