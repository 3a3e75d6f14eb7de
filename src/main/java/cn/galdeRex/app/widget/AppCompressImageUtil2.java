package cn.galdeRex.app.widget;

/**
 * 图片压缩（与 AppCompressImageUtil 相同）
 */
public class AppCompressImageUtil2 extends AppCompressImageUtil {
}
