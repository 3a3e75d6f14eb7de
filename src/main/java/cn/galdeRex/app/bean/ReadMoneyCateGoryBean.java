/*
 * Category that groups RedMoney items. Unlike the other category beans, it is not Serializable.
 */
package cn.galdeRex.app.bean;

import java.util.List;

public class ReadMoneyCateGoryBean {
    public int categoryId;
    public String categoryName;
    public String categoryDesc;
    public List<RedMoney> couponList;
}
