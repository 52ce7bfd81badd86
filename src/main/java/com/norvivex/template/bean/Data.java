/*
 * Keeps one shared, mutable JSON object in a static field for the whole process.
 */
package com.norvivex.template.bean;

import com.alibaba.fastjson.JSONObject;

public class Data {
    public static JSONObject totalObject=new JSONObject();

    public static JSONObject getTotalObject() {
        return totalObject;
    }
}
