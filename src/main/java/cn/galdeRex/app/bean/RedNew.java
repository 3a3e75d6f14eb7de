/*
 * Record extending BaseBean. expireTime is the only boxed field and may be null; the other numbers
 * default to 0.
 */
package cn.galdeRex.app.bean;

public class RedNew extends BaseBean {

    public int id;
    public Long expireTime;
    public int status;
    public int categoryId;
    public String title;
    public String subtitle;
    public String content;
    public double amount;
    public double minInvest;
    public int minDue;
    public double interestRate;
    public int userId;
}
