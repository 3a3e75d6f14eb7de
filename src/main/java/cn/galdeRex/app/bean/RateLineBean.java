/*
 * One rate point: a float rate with its time kept as a string.
 */
package cn.galdeRex.app.bean;

public class RateLineBean extends BaseBean {

    private static final long serialVersionUID = 1370210909921899508L;

    public float rate;
    public String addTime;
}
