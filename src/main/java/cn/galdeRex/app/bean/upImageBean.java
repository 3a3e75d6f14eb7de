/*
 * Image upload response; getData().getUploadurl() returns the image address that came back from
 * the server.
 */
package cn.galdeRex.app.bean;

/**
 * 图片上传的返回：data.uploadurl 为图片地址
 */
public class upImageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uploadurl;

        public String getUploadurl() {
            return uploadurl;
        }
    }
}
