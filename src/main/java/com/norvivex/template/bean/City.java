package com.norvivex.template.bean;

//区域中的市，来自 j_region 的 "city" 项
public class City {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public City() {
    }
}
