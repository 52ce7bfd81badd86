/*
 * Serializable name and value pair, set once in the constructor and read through getters; it has
 * no setters.
 */
package com.norvivex.template.bean;

import java.io.Serializable;

//电梯参数：名称，值
public class Param implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
