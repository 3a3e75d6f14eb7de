/*
 * Response bean for the user's resume list. ResumeListAdapter consumes it and shows each entry's
 * name and update time.
 */
package cn.galdeRex.app.bean;

import java.util.List;

/**
 * 我的简历列表：data.dataList（id、简历名、更新时间）
 */
public class resumeListBean extends BaseBean {

    private DataBean data;

    /**
     * Exposes the inherited code so callers can check the result before reading data.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            /**
             * The id is not shown by ResumeListAdapter, which uses only the name and the update
             * time.
             */
            private int id;
            private String resumeName;
            private String updateTime;

            public int getId() {
                return id;
            }

            public String getResumeName() {
                return resumeName;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
