package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 法规条目（ExecResult 的 data 列表）
 */
public class LawBean implements Serializable {
    public int id;
    public String title;
    public String content;
}
