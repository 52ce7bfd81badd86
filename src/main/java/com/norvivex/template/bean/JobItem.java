/*
 * Plain holder filled through setters; unlike most beans here, it is not Serializable.
 */
package com.norvivex.template.bean;

//工作条目：时间，状态名称，是否已查看（1 为已查看）
public class JobItem {
    private String time;
    private String stateName;
    /**
     * An int rather than a boolean; it stays 0 after the no-arg constructor, which the
     * 1-means-viewed rule reads as not viewed.
     */
    private int isCheck;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public JobItem() {
    }
}
