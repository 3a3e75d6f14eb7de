package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 加息券（jobFragment 只声明了列表）
 */
public class CommonRateCouponBean implements Serializable {
}
