/*
 * Holds a single province name, read and written through its getter and setter.
 */
package com.norvivex.template.bean;

//区域中的省，来自 j_region 的 "province" 项
public class Province {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Province() {
    }
}
