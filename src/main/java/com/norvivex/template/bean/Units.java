/*
 * Mutable, serializable bean that can be built empty and filled through the setters, or built at
 * once with the three-argument constructor. toString prints all three fields.
 */
package com.norvivex.template.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

//楼栋里的单元：id，名称，门列表 doors:[{id,name}]
public class Units implements Serializable {
    private int id;
    private String name;
    private JSONArray doors;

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

    public JSONArray getDoors() {
        return doors;
    }

    public void setDoors(JSONArray doors) {
        this.doors = doors;
    }

    public Units(int id, String name, JSONArray doors) {
        this.id = id;
        this.name = name;
        // The array is kept by reference, so later changes to it also show through getDoors.
        this.doors = doors;
    }

    public Units() {
    }

    @Override
    public String toString() {
        // A null name prints as name='null' and null doors as doors=null.
        return "Units{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", doors=" + doors +
                '}';
    }
}
