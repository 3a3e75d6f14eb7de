/*
 * Bean holding payment and recharge details on top of BaseBean. It has its own errorCode and
 * errorMsg alongside the inherited code and msg.
 */
package cn.galdeRex.app.bean;

public class InvestResultBean extends BaseBean {

    private static final long serialVersionUID = 7430763696189385087L;
    public String requestid;
    public int payWay;
    public String token;
    public String rechargeNo;
    public String reapalCertify;
    public String errorCode;// 错误号
    public String errorMsg;// 错误信息
    public int showBox;
    public long id;
    public long addTime;

}
