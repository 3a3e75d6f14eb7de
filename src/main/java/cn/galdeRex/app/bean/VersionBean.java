/*
 * Serializable update description: a download url, an md5 string, a version name and description,
 * a numeric versionCode and a type code.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private static final long serialVersionUID = -2425929804467896177L;

    public String url;
    public String md5;
    public String versionName;
    public String versionDesc;
    public int versionCode;
    public int type;

}
