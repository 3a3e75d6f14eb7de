/*
 * Serializable bean that adds an id, a status code and an image string to BaseBean's status
 * fields.
 */
package cn.galdeRex.app.bean;

public class AdvBean extends BaseBean {
    private static final long serialVersionUID = 157719929012950186L;

    public long id;
    public int status;
    public String image;

}
