package cn.galdeRex.app.bean;

/**
 * 获取短信验证码的返回，只有 code / msg
 */
public class SmsCodeBean extends BaseBean {
}
