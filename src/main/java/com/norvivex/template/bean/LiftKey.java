/*
 * Serializable description of a key a user holds for lifts: numeric id and uuid, permitted floors
 * as text, a disabled flag, an end time, an int array location, the issuing user, an IsDevice
 * pair, a validity length in days, a Count, and a display text for floors. The two constructors
 * differ only in floorText, which the shorter one leaves null. toString skips id and floorText.
 */
package com.norvivex.template.bean;

import java.io.Serializable;
import java.util.Arrays;

//该用户在服务器上已经注册的密钥id
public class LiftKey implements Serializable {
    private int id;
    //机器码
    private int uuid;
    //电梯许可楼层
    private String floors;
    //是否启用可用
    private int disabled;
    //到期时间
    private String end_time;
    //地址
    private int[] location;
    //密钥来源
    private int from_user;
    private IsDevice is_device;
    //有效天数
    private int limit_day;
    //使用次数
    private Count count;
    /**
     * Not covered by the ten-argument constructor; it is filled by setFloorText or by the longer
     * constructor.
     */
    private String floorText;

    public String getFloorText() {
        return floorText;
    }

    public void setFloorText(String floorText) {
        this.floorText = floorText;
    }

    /**
     * Same as the ten-argument constructor plus floorText; location and the object arguments are
     * kept by reference.
     */
    public LiftKey(int id, int uuid, String floors, int disabled, String end_time, int[] location, int from_user, IsDevice is_device, int limit_day, Count count, String floorText) {

        this.id = id;
        this.uuid = uuid;
        this.floors = floors;
        this.disabled = disabled;
        this.end_time = end_time;
        this.location = location;
        this.from_user = from_user;
        this.is_device = is_device;
        this.limit_day = limit_day;
        this.count = count;
        this.floorText = floorText;
    }

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int[] getLocation() {
        return location;
    }

    /**
     * Stores the caller's array itself, so changes made to it afterward show up here.
     */
    public void setLocation(int[] location) {
        this.location = location;
    }

    public int getFrom_user() {
        return from_user;
    }

    public void setFrom_user(int from_user) {
        this.from_user = from_user;
    }

    public IsDevice getIs_device() {
        return is_device;
    }

    public void setIs_device(IsDevice is_device) {
        this.is_device = is_device;
    }

    public int getLimit_day() {
        return limit_day;
    }

    public void setLimit_day(int limit_day) {
        this.limit_day = limit_day;
    }

    /**
     * All ints are 0 and all references null, including is_device and count, so
     * getIs_device().getQr() on such a key throws a NullPointerException until those are set.
     */
    public LiftKey() {
    }

    public LiftKey(int id, int uuid, String floors, int disabled, String end_time, int[] location, int from_user, IsDevice is_device, int limit_day, Count count) {
        this.id = id;
        this.uuid = uuid;
        this.floors = floors;
        this.disabled = disabled;
        this.end_time = end_time;
        this.location = location;
        this.from_user = from_user;
        this.is_device = is_device;
        this.limit_day = limit_day;
        this.count = count;
    }

    /**
     * Output starts "LiftKey{, uuid=" because the first appended piece is empty and id is never
     * printed; is_device and count appear through their own toString.
     */
    @Override
    public String toString() {
        return "LiftKey{" + "" +
                ", uuid=" + uuid +
                ", floors=" + floors +
                ", disabled=" + disabled +
                ", end_time='" + end_time + '\'' +
                ", location=" + Arrays.toString(location) +
                ", from_user=" + from_user +
                ", is_device=" + is_device +
                ", limit_day=" + limit_day +
                ", count=" + count +
                '}';
    }
}
