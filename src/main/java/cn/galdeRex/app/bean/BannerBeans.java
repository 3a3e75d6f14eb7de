/*
 * Response bean whose public data field is a list of BannerBean entries.
 */
package cn.galdeRex.app.bean;

import java.util.List;

/**
 * 首页广告列表
 */
public class BannerBeans extends BaseBean {

    public List<BannerBean> data;

}
