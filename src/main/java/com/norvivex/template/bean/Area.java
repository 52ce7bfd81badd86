package com.norvivex.template.bean;

//区域中的区，来自 j_region 的 "area" 项
public class Area {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Area() {
    }
}
