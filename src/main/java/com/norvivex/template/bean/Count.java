/*
 * Serializable pair of a usage count and the date string it applies to.
 */
package com.norvivex.template.bean;

import java.io.Serializable;

//密钥的使用次数，以及计数的日期（yyyy-MM-dd）
public class Count implements Serializable {
    private int count;
    private String date;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The date is stored as given; nothing checks the yyyy-MM-dd form.
     */
    public Count(int count, String date) {
        this.count = count;
        this.date = date;
    }

    /**
     * The no-arg form leaves count at 0 and date null until the setters are called.
     */
    public Count() {
    }

    @Override
    public String toString() {
        return "Count{" +
                "count=" + count +
                ", date='" + date + '\'' +
                '}';
    }
}
