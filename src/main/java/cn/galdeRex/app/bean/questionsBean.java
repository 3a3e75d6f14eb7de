/*
 * Response bean for consultation questions. data.dataList holds entries with the question text,
 * start time, end time and answer, all strings read through getters.
 */
package cn.galdeRex.app.bean;

import java.util.List;

/**
 * 咨询问题列表：data.dataList，answer 为空表示尚未回答
 */
public class questionsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String question;
            private String startTime;
            private String endTime;
            /**
             * Either null or an empty string can reach callers here, so an unanswered check must
             * cover both.
             */
            private String answer;

            public String getQuestion() {
                return question;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
