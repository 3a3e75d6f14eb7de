/*
 * Response that carries only the inherited code, exposed here through getCode.
 */
package cn.galdeRex.app.bean;

/**
 * 提交类请求（资料保存、收藏、提问）的返回，只有 code / msg
 */
public class profileBlackBean extends BaseBean {

    public int getCode() {
        return code;
    }
}
