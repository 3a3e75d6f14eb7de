/*
 * Serializable row for a grouped list. newType tells a header row from a detail row. Its setters
 * for groupId and newType let list-building code retag rows after parsing.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

/**
 * 体验金明细：newType 1 为分组头，2 为明细行（见 JsonUtil）
 */
public class tyjDetailBean implements Serializable {
    private int status;
    /**
     * A boxed Integer, so a row with no group reads as null rather than 0.
     */
    private Integer groupId;
    private int newType;
    /**
     * Can be null; unboxing it to a double without a check throws NullPointerException.
     */
    private Double amount;

    public int getStatus() {
        return status;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public Double getAmount() {
        return amount;
    }
}
