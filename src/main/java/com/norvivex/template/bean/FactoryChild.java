/*
 * Same id and name shape as Factory, with no link to a parent in this class; it has only a no-arg
 * constructor, so its fields come from the setters.
 */
package com.norvivex.template.bean;

import java.io.Serializable;

//生产厂家的分支：id，名称
public class FactoryChild implements Serializable {
    private int id;
    private String name;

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

    public FactoryChild() {
    }
}
