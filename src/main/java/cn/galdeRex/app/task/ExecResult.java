/*
 * Holds one parsed server reply: a success flag, an error message and type, a code that Async
 * compares with ResultCode values, and the typed data.
 */
package cn.galdeRex.app.task;

import java.io.Serializable;

public class ExecResult<T> implements Serializable {

	private static final long serialVersionUID = -8895005939818095491L;

	public boolean success;
	public String errorMsg;
	public String errorType;
	public int code;
	public T data;

	@Override
	public String toString() {
		return "ExecResult [success=" + success + ", errorMsg=" + errorMsg
				+ ", errorType=" + errorType + ", code=" + code + ", result="
				+ data + "]";
	}

}
