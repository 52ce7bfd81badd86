/*
 * Keeps one shared click-filter state for the whole app: the last clicked view, when it was
 * recorded, and a one-shot pass flag. Callers read mLastView and isNotDoubleClick to decide. They
 * then store the view through the mLastView setter, which also restamps the time, so each gap is
 * measured from the last recorded click.
 */
package com.norvivex.mobile.aop;

import android.view.View;

/**
 * 防重复点击切面。织入后的点击监听通过下面的 ajc$ 访问方法读写它的状态：
 * 同一个 View 在 MIN_CLICK_DELAY_TIME 内的再次点击被过滤，canDoubleClick 放行一次。
 */
public class Aspect {
    /**
     * Example: clicks recorded at 1000 ms and checked at 1400 ms differ by 400, under 500, so
     * isNotDoubleClick is false; at 1500 ms it is true.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static final Aspect INSTANCE = new Aspect();

    private final String TAG = "Aspect";
    private View mLastView;
    private long mLastClickTime;
    /**
     * Starts false, and nothing in this class resets it after a pass.
     */
    private boolean canDoubleClick = false;

    public static Aspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 距上一次点击（mLastView 记录时）超过 MIN_CLICK_DELAY_TIME 才不算重复点击
     */
    private boolean isNotDoubleClick() {
        // Compares time only, not the view; while mLastClickTime is still 0 the difference is
        // huge, so the first click always passes.
        return System.currentTimeMillis() - mLastClickTime >= MIN_CLICK_DELAY_TIME;
    }

    public static String ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(Aspect aspect) {
        return aspect.TAG;
    }

    public static View ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(Aspect aspect) {
        return aspect.mLastView;
    }

    /**
     * 记录最后点击的 View 和点击时间
     */
    public static void ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(Aspect aspect, View view) {
        aspect.mLastView = view;
        aspect.mLastClickTime = System.currentTimeMillis();
    }

    public static boolean ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(Aspect aspect) {
        return aspect.canDoubleClick;
    }

    public static void ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(Aspect aspect, boolean canDoubleClick) {
        aspect.canDoubleClick = canDoubleClick;
    }

    public static boolean ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(Aspect aspect) {
        return aspect.isNotDoubleClick();
    }
}
