/*
 * Serializable holder for a payment way code, a card validity flag and a bank name, with its own
 * error code and message.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 用户绑定的银行卡及支付方式
 */
public class PayWayBean implements Serializable {

    public int payWay;// 支付方式
    public int isValid;// 绑定的银行卡是否有效
    public String bankName;
    public String errorCode;// 错误号
    public String errorMsg;// 错误信息

}
