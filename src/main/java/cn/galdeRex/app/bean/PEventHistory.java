/*
 * Event record extending BaseBean. getImgUrl prefixes img with a fixed image host, so a null img
 * gives a URL that ends in "null".
 */
package cn.galdeRex.app.bean;

public class PEventHistory extends BaseBean{
    public Integer id;
    public String title;
    public long startTime;
    public long endTime;
    public String img;
    public String memo;
    public String jumpUrl;
    public Integer status;
    public Integer addUserId;
    public Integer createTime;

    public String getImgUrl() {
        return "http://test.image.cdn.example/" + img;
    }
}
