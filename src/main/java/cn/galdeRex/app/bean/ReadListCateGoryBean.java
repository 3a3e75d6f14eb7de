/*
 * Serializable category that groups RedBean items under an id, name and description.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;
import java.util.List;

public class ReadListCateGoryBean implements Serializable{
    public int categoryId;
    public String categoryName;
    public String categoryDesc;
    public List<RedBean> couponList;
}
