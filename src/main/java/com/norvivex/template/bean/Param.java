package com.norvivex.template.bean;

import java.io.Serializable;

//电梯参数：名称，值
public class Param implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Param() {
    }
}
