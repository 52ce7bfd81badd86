/*
 * Serializable holder for a building's id and name, with its units kept as a raw fastjson
 * JSONArray rather than typed objects. Callers therefore read unit and door fields by key.
 */
package com.norvivex.template.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

//小区里的楼栋：id，名称，单元列表 units:[{id,name,doors:[{id,name}]}]
public class Building implements Serializable {
    private int id;
    private String name;
    private JSONArray units;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONArray getUnits() {
        return units;
    }

    public void setUnits(JSONArray units) {
        this.units = units;
    }

    public Building() {
    }

    @Override
    public String toString() {
        // units prints through JSONArray's own toString, which gives its JSON text.
        return "Building{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", units=" + units +
                '}';
    }
}
