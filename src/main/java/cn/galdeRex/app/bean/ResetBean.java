package cn.galdeRex.app.bean;

/**
 * 重置密码的返回，只有 code / msg
 */
public class ResetBean extends BaseBean {
}
