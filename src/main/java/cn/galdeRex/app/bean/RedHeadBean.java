/*
 * Response wrapper that holds a list of RedBean items beside BaseBean's status fields.
 */
package cn.galdeRex.app.bean;

import java.util.List;

public class RedHeadBean extends BaseBean {
    public List<RedBean> lists;
}
