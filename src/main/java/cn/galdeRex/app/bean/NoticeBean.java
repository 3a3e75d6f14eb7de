/*
 * Holds two amounts as strings, so callers must parse them before doing arithmetic.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    //"dueInterest": 回款利息, "dueDapital":回款本金
    public String dueDapital;
    public String dueInterest;

}
