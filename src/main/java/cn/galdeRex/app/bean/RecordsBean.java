/*
 * Response bean for submitted applications. data.dataList holds one job per entry with its title,
 * company, salary range, address, required experience and release date, all kept as strings and
 * read through getters.
 */
package cn.galdeRex.app.bean;

import java.util.List;

/**
 * 投递记录：data.dataList，releaseDate 为 “yyyy-MM-dd HH:mm:ss”
 */
public class RecordsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null until populated; callers check it before building rows from it.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String jobTitle;
            private String companyName;
            /**
             * The salary range is display text rather than a pair of numbers.
             */
            private String salaryRange;
            private String jobAddress;
            private String jobExperience;
            /**
             * Kept as raw text in the format noted on the class; callers must parse it themselves
             * if they need a date value.
             */
            private String releaseDate;

            public String getJobTitle() {
                return jobTitle;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getSalaryRange() {
                return salaryRange;
            }

            public String getJobAddress() {
                return jobAddress;
            }

            public String getJobExperience() {
                return jobExperience;
            }

            public String getReleaseDate() {
                return releaseDate;
            }
        }
    }
}
