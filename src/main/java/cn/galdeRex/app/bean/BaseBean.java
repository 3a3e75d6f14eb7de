/*
 * Serializable base for the response beans, holding the shared status fields success, code, msg
 * and errorType.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = -1653014188878954360L;

    public boolean success;
    public int code;
    public String msg;
    public String errorType;

}
