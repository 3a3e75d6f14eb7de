package cn.galdeRex.app.constant;

/**
 * 公共常量
 */
public interface IConstant {

    /** 日志标签 */
    String TAG = "galdeRex";
}
