/*
 * Record of an owner whose fields are all set once in the constructor and exposed only through
 * getters. It is Serializable, so it can be passed in an Intent or a Bundle. Java serialization
 * also needs the Location and LiftKey element types to be Serializable for a non-null array field
 * to serialize.
 */
package com.norvivex.template.bean;

import java.io.Serializable;

//乘梯用户：id，手机号，姓名，通讯地址，已授权的密钥，注册时间，微信openid，是否停用，备注
public class Owner implements Serializable {
    private int id;
    private String mobile;
    private String name;
    private Location[] j_address;
    private LiftKey[] j_keys;
    private String insert_time;
    private String openid;
    /**
     * An int flag kept as passed; nothing here checks its range.
     */
    private int disabled;
    private String remark;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public Location[] getJ_address() {
        return j_address;
    }

    public LiftKey[] getJ_keys() {
        return j_keys;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public String getOpenid() {
        return openid;
    }

    public int getDisabled() {
        return disabled;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The arrays are kept by reference, as the list screen parsed them.
     */
    public Owner(int id, String mobile, String name, Location[] j_address, LiftKey[] j_keys, String insert_time, String openid, int disabled, String remark) {
        this.id = id;
        this.mobile = mobile;
        this.name = name;
        this.j_address = j_address;
        this.j_keys = j_keys;
        this.insert_time = insert_time;
        this.openid = openid;
        this.disabled = disabled;
        this.remark = remark;
    }
}
