package cn.galdeRex.app.bean;

/**
 * 简历信息保存的返回，只有 code / msg
 */
public class ResumeBlackBean2 extends BaseBean {
}
