/*
 * Response whose public data field is a plain list of keyword strings.
 */
package cn.galdeRex.app.bean;

import java.util.List;

/**
 * 热门搜索关键字
 */
public class topKeyBean extends BaseBean {

    public List<String> data;

}
