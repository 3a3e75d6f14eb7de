/*
 * Response bean for received applications. data.dataList holds one entry per application with the
 * applicant's photo, name, expected salary, work area, applied job and apply time, plus a nested
 * ResumeBean. The nested ResumeBean carries the numeric resume and user ids, kept apart from the
 * display fields. Every member is exposed through getters only.
 */
package cn.galdeRex.app.bean;

import java.util.List;

/**
 * 收到的简历列表：data.dataList，每条带申请人信息和 resume（简历 id、求职者 id、简历名）
 */
public class ReceiveBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null until populated, so callers must check it before iterating.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String photoUrl;
            private String userName;
            private String expectSalary;
            private String workArea;
            private String applyJob;
            private String applyTime;
            /**
             * The nested object can be null, in which case its ids cannot be read through
             * getResume().
             */
            private ResumeBean resume;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getUserName() {
                return userName;
            }

            public String getExpectSalary() {
                return expectSalary;
            }

            public String getWorkArea() {
                return workArea;
            }

            public String getApplyJob() {
                return applyJob;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public ResumeBean getResume() {
                return resume;
            }

            /**
             * The ids are ints, so an unset id reads 0 rather than null.
             */
            public static class ResumeBean {
                private int resumeId;
                private int userId;
                private String resumeName;

                public int getResumeId() {
                    return resumeId;
                }

                public int getUserId() {
                    return userId;
                }

                public String getResumeName() {
                    return resumeName;
                }
            }
        }
    }
}
