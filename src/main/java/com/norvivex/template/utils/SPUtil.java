/*
 * Wraps one private SharedPreferences file; writes go through apply, and reads pick the getter
 * from the type of the default value.
 */
package com.norvivex.template.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 封装，一个实例对应一个文件（如 "data"、"savedData"）
 */
public class SPUtil {
    private final SharedPreferences sp;

    public SPUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Integer 存为 int，其他值存为字符串
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Every non-Integer value, null included, goes through String.valueOf, so a Long 5
            // reads back as the string "5" and null as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取：Integer 读 int，String 读字符串
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A default that is neither Integer nor String fails this cast with a ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
