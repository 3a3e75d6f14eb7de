/*
 * Bean that adds a single md5 string to BaseBean's status fields.
 */
package cn.galdeRex.app.bean;

public class ShareBean extends BaseBean {
    
    private static final long serialVersionUID = 40766576764475576L;

    public String md5;

}
