/*
 * Mutable record of one lift: identity, maker, community, the floors passed through, display
 * readings, door, unit, device password, region, building, a Statu status and a period. The
 * twelve-argument constructor fills everything except status and period, which stay null and 0
 * until their setters run. The array fields keep the caller's arrays by reference.
 */
package com.norvivex.template.bean;

import java.util.Arrays;

public class Lift {
    //电梯ID
    private int lift_id;
    //电梯名称
    private String lift_name;
    //电梯生产厂家
    private String lift_factory;
    //电梯小区的ID
    private int community_id;
    //电梯小区
    private String community_name;
    //该电梯进行订单处理时候，走过的楼层
    private int[] unstop;
    //该电梯的显示屏真实反馈
    private String[] display;
    private String door;
    //设备所在单元
    private String unit;
    private String device_password;
    //区域
    private Region region;

    //建筑
    private String building;
    /**
     * Not set by the twelve-argument constructor; it stays null until setStatus is called, so a
     * call such as getStatus().getFault() needs a null check first.
     */
    private Statu status;
    /**
     * Plain int with no unit or range enforced here; it is 0 until setPeriod runs.
     */
    private int period;


    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public Statu getStatus() {
        return status;
    }

    public void setStatus(Statu status) {
        this.status = status;
    }

    public Lift() {
    }

    /**
     * Parameter order matches the field order above; the arrays and region are stored as given,
     * not copied.
     */
    public Lift(int lift_id, String lift_name, String lift_factory, int community_id, String community_name, int[] unstop, String[] display, String door, String unit, String device_password, Region region, String building) {
        this.lift_id = lift_id;
        this.lift_name = lift_name;
        this.lift_factory = lift_factory;
        this.community_id = community_id;
        this.community_name = community_name;
        this.unstop = unstop;
        this.display = display;
        this.door = door;
        this.unit = unit;
        this.device_password = device_password;
        this.region = region;
        this.building = building;
    }

    public int getLift_id() {
        return lift_id;
    }

    public void setLift_id(int lift_id) {
        this.lift_id = lift_id;
    }

    public String getLift_name() {
        return lift_name;
    }

    public void setLift_name(String lift_name) {
        this.lift_name = lift_name;
    }

    public String getLift_factory() {
        return lift_factory;
    }

    public void setLift_factory(String lift_factory) {
        this.lift_factory = lift_factory;
    }

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public int[] getUnstop() {
        return unstop;
    }

    /**
     * The same array object is stored, so later writes to it by the caller also change this lift's
     * unstop.
     */
    public void setUnstop(int[] unstop) {
        this.unstop = unstop;
    }

    public String[] getDisplay() {
        return display;
    }

    /**
     * Same sharing as setUnstop: the caller's array becomes this lift's display.
     */
    public void setDisplay(String[] display) {
        this.display = display;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDevice_password() {
        return device_password;
    }

    public void setDevice_password(String device_password) {
        this.device_password = device_password;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    /**
     * Arrays print their elements through Arrays.toString, so an unstop of [3, 4] appears as
     * unstop=[3, 4]. status and period are not included, while device_password is.
     */
    @Override
    public String toString() {
        return "Lift{" +
                "lift_id=" + lift_id +
                ", lift_name='" + lift_name + '\'' +
                ", lift_factory='" + lift_factory + '\'' +
                ", community_id=" + community_id +
                ", community_name='" + community_name + '\'' +
                ", unstop=" + Arrays.toString(unstop) +
                ", display=" + Arrays.toString(display) +
                ", door='" + door + '\'' +
                ", unit='" + unit + '\'' +
                ", device_password='" + device_password + '\'' +
                ", region=" + region +
                ", building='" + building + '\'' +
                '}';
    }
}
