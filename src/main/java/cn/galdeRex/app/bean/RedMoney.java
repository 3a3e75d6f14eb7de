/*
 * Record extending BaseBean whose numeric fields are boxed types, except amount. Each can be null
 * when unset and must be checked before unboxing.
 */
package cn.galdeRex.app.bean;

public class RedMoney extends BaseBean {

    public Integer id;
    public Integer userId;
    public Integer type;
    public String title;
    public String subtitle;
    public double amount;
    public Long expireTime;
    public Integer isRead;
    public Long addTime;
    public Integer addUserId;
    public Long modifyTime;
    public Integer modifyUserId;
    public Integer isDelete;
    public Integer status;

}
