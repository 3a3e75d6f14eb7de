package luki.x.task;

import luki.x.util.NetStatusUtils;

/**
 * Stand-in for the luki.x task result: the parsed body (null when the request failed) and the
 * network state at the end of the request.
 */
public class AsyncResult<R> {
    public R t;
    public NetStatusUtils.NetType netType;
}
