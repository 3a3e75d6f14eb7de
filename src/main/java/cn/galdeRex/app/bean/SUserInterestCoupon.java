package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 用户加息券（ReadCodeCateGoryBean.couponList 的元素）
 */
public class SUserInterestCoupon implements Serializable {
}
