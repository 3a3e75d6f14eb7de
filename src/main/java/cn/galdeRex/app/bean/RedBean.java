/*
 * Coupon record extending BaseBean, with amounts, limits, an interest rate and ids. Its numbers
 * are all primitives, so unset ones read as 0, while unset strings stay null.
 */
package cn.galdeRex.app.bean;

public class RedBean extends BaseBean {

    public int id;
    public String title;
    public String content;
    public int isSend;
    public int status;
    public String smsMsgid;
    public double amount;
    public double minInvest;
    public int minDue;
    public int projectId;
    public double interestRate;
    public long expireTime;
    public long addUserId;
    public long modifyUserId;
    public long modifyTime;
    public String rechargeNo;
    public int userId;
}
