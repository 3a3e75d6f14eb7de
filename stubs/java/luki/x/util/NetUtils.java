package luki.x.util;

/**
 * Stand-in for the luki.x network helper: the request methods a task can use.
 */
public class NetUtils {

    public enum Method {
        GET, POST
    }
}
