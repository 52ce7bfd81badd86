/*
 * Handles clicks on the reset screen's send-code label by running them through the click filter in
 * Aspect before calling ResetPasswordActivity.sendCode. The filter's state, the last view and
 * canDoubleClick, lives in the shared Aspect instance and is updated on every click.
 */
package com.norvivex.mobile.activity;

import android.util.Log;
import android.view.View;

import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendCodeClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused by every click to describe the intercepted
     * onClick(View) execution.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final ResetPasswordActivity activity;

    SendCodeClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }
    static {
        initJoinPoint();
    }
    private static void initJoinPoint() {
        Factory factory = new Factory("ResetPasswordActivity.java", SendCodeClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.norvivex.mobile.activity.ResetPasswordActivity$1", "android.view.View", "view", "", "void"), 71);
    }

    @Override
    public void onClick(View v) {
        // Wraps this listener and the clicked view into a join point; the advice reads the view
        // back from its arguments.
        JoinPoint joinPoint = Factory.makeJP(SendCodeClickListener.joinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, Aspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body unless it is a fast repeated click on the same view
    private static final void onClickAdvice(SendCodeClickListener sendCodeClickListener, View v, JoinPoint joinPoint, Aspect checkClickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        View view = proceedingJoinPoint.getArgs().length == 0 ? null : (View) proceedingJoinPoint.getArgs()[0];
        if (view != Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(checkClickFilter)
                || Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(checkClickFilter)
                || Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(checkClickFilter)) {
            Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(checkClickFilter), "=======>执行方法");
            // canDoubleClick is reset on each run, and the view is recorded as the last view even
            // when the body was skipped.
            Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(checkClickFilter, false);
            onClickBody(sendCodeClickListener, v, proceedingJoinPoint);
        }
        Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(checkClickFilter, view);
    }

    private static final void onClickBody(SendCodeClickListener listener, View v, JoinPoint point) {
        // A view without a tag sends with flag 0; otherwise the tag must be an Integer and becomes
        // the flag, so any nonzero tag blocks sending.
        if(v.getTag()==null){
            listener.activity.sendCode(0);
        }else{
            int checkFlag=(Integer)v.getTag();
            listener.activity.sendCode(checkFlag);
        }
    }
}
