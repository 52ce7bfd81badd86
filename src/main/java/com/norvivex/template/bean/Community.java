/*
 * Serializable record of one community: address, name, id, a QR refresh count, a delete flag, a
 * building sequence id, and region and buildings data. The region and buildings setters take raw
 * JSON text and keep the parsed fastjson tree. Their getters therefore return a JSONObject and a
 * JSONArray rather than the strings that were given.
 */
package com.norvivex.template.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

//返回结果：地址，Community，id，刷新次数，是否删除，buildingSeq,区域，建筑
public class Community implements Serializable {
    private String address;
    private String name;
    private int id;
    private int qrRefreshTimes;
    private boolean is_delete;
    private int seq_j_buildings_id;
    /**
     * Set only through setJ_region, which parses text; holds null until then.
     */
    private JSONObject j_region;
    private JSONArray j_buildings;

    public int getQrRefreshTimes() {
        return qrRefreshTimes;
    }

    public void setQrRefreshTimes(int qrRefreshTimes) {
        this.qrRefreshTimes = qrRefreshTimes;
    }

    public JSONArray getJ_buildings() {
        return j_buildings;
    }

    /**
     * Expects JSON array text; for example "[{\"id\":3}]" yields a one-element array whose element
     * is a JSONObject.
     */
    public void setJ_buildings(String j_buildings) {
        this.j_buildings = JSON.parseArray(j_buildings);
    }

    public JSONObject getJ_region() {
        return j_region;
    }

    /**
     * Expects JSON object text such as {"id":2}; the newly parsed object replaces any earlier one.
     */
    public void setJ_region(String j_region) {
        this.j_region = JSON.parseObject(j_region);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIs_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public int getSeq_j_buildings_id() {
        return seq_j_buildings_id;
    }

    public void setSeq_j_buildings_id(int seq_j_buildings_id) {
        this.seq_j_buildings_id = seq_j_buildings_id;
    }


    /**
     * All other fields stay at their defaults: id and counts 0, the delete flag false, and text
     * and JSON fields null.
     */
    public Community(String name) {
        this.name = name;
    }

    public Community() {
    }

    /**
     * The region and buildings trees are printed through their own toString, so they appear as
     * JSON text.
     */
    @Override
    public String toString() {
        return "Community{" +
                "address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", qrRefreshTimes=" + qrRefreshTimes +
                ", is_delete=" + is_delete +
                ", seq_j_buildings_id=" + seq_j_buildings_id +
                ", j_region=" + j_region +
                ", j_buildings=" + j_buildings +
                '}';
    }
}
