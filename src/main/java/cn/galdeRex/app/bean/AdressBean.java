/*
 * Node of a nested place tree: areals holds child nodes of the same type, each with its own name,
 * codes and type.
 */
package cn.galdeRex.app.bean;

import java.util.ArrayList;

public class AdressBean {

    public String name;
    public String geoCode;
    public String pinyin;
    public int type;
    public ArrayList<AdressBean> areals;
    public boolean isOpen;

    /**
     * Recurses into the children through ArrayList's toString, and leaves out isOpen.
     */
    @Override
    public String toString() {
        return "AdressBean [name=" + name + ", geoCode=" + geoCode + ", pinyin=" + pinyin + ", type=" + type + ", areals="
                + areals + "]";
    }

}
