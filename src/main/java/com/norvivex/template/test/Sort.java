/*
 * Prints the province abbreviations one per line, sorted by Chinese-locale collation.
 */
package com.norvivex.template.test;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 排序
 */
public class Sort {

    private static String[] items = { "京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀",
            "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂",
            "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津",
            "贵", "云", "桂", "琼", "青", "新", "藏" };

    /**
     * The Collator compares strings by Chinese locale rules rather than by Unicode code values.
     */
    private static final Comparator CHINA_COMPARE = Collator.getInstance(Locale.CHINA);//中文排序

    public static void main(String[] args) {

        // Copied into an ArrayList so that sorting leaves the static array untouched.
        List list = new ArrayList(Arrays.asList(items));
        Collections.sort(list, CHINA_COMPARE);
        for (int i = 0; i < list.size(); i++) {
            System.out.println(list.get(i));
        }
    }
}
