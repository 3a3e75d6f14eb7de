/*
 * Industry list response with public fields; each data.dataList entry pairs a numeric id with a
 * display name.
 */
package cn.galdeRex.app.bean;

import java.util.List;

/**
 * 行业列表：data.dataList
 */
public class IndustryBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<DataListBean> dataList;

        public static class DataListBean {
            public int id;
            public String name;
        }
    }
}
