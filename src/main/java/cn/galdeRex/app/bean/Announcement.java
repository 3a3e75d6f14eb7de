/*
 * Response bean whose data object carries a single announcement string, read through
 * getData().getAnnouncement().
 */
package cn.galdeRex.app.bean;

/**
 * 咨询公告：data.announcement
 */
public class Announcement extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String announcement;

        public String getAnnouncement() {
            return announcement;
        }
    }
}
