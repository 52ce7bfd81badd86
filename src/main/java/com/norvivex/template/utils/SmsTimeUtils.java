/*
 * Keeps a resend deadline per type in a static map and drives one shared CountDownTimer on a
 * TextView. The caller first calls check, which also records the type that startCountdown reads,
 * and then calls startCountdown, which shows the seconds left until that type's deadline. Because
 * the map is static, the deadline outlives the screen.
 */
package com.norvivex.template.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码重发倒计时。结束时间按类型保存在内存中，离开页面再进来时倒计时接着走。
 * 倒计时期间按钮 tag 为 1（SendCodeClickListener 提示稍后再试），结束后为 0。
 */
public class SmsTimeUtils {
    /**
     * 重发间隔
     */
    private static final long TOTAL_TIME = 60 * 1000;
    private static final Map<Integer, Long> END_TIMES = new HashMap<>();
    private static int currentType;
    private static CountDownTimer countDownTimer;

    /**
     * isCheck 为 true：返回 type 的倒计时是否还在进行；为 false：从现在起开始新一轮倒计时，返回 true
     */
    public static boolean check(int type, boolean isCheck) {
        currentType = type;
        long now = System.currentTimeMillis();
        if (isCheck) {
            Long endTime = END_TIMES.get(type);
            // A type that was never started has no entry, so it reads as not counting down.
            return endTime != null && endTime > now;
        }
        END_TIMES.put(type, now + TOTAL_TIME);
        return true;
    }

    /**
     * 按最近一次 check 的类型在 textView 上显示剩余秒数
     */
    public static void startCountdown(final TextView textView) {
        // Cancels the earlier timer so that two timers never update views at the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Long endTime = END_TIMES.get(currentType);
        // For example, a deadline 42,300 ms away gives left = 42,300, and 42,300 / 1000 shows
        // "42"; a missing or past deadline returns early and leaves the view unchanged.
        long left = endTime == null ? 0 : endTime - System.currentTimeMillis();
        if (left <= 0) {
            return;
        }
        // The tag is set before the timer starts, so a tap during the countdown already sees 1.
        textView.setTag(1);
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setTag(0);
                textView.setText("获取验证码");
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }
}
