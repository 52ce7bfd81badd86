/*
 * Handles the confirm button of the preview screen and hands the previewed file path back to the
 * caller. Each click becomes a join point checked by the around logic of the aspect from
 * Aspect.aspectOf(). Only an accepted click sets the result and finishes the activity. The
 * aspect's mLastView and canDoubleClick values are read and updated here. CancelClickListener also
 * works through Aspect.aspectOf(), so the two listeners can affect each other's checks.
 */
package com.norvivex.template.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OkClickListener implements View.OnClickListener {
    /**
     * Created in the static initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PreviewActivity.java", OkClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norvivex.template.ui.PreviewActivity$2", "android.view.View", "v", "", "void"), 42);
    }

    final PreviewActivity activity;

    OkClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ajc$around(this, view, joinPoint, Aspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    // Runs the click body unless the same view was clicked again too quickly.
    private static final void ajc$around(OkClickListener listener, View view, JoinPoint joinPoint, Aspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        if (proceedingJoinPoint.getArgs().length != 0) {
            clickedView = (View)proceedingJoinPoint.getArgs()[0];
        } else {
            clickedView = null;
        }

        // Any one of three conditions lets the click through: a view other than mLastView,
        // isNotDoubleClick returning true, or canDoubleClick being set.
        if (clickedView != Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect)
                || Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(aspect)
                || Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect)) {
            Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(aspect), "=======>执行方法");
            // Cleared before the body runs, so the flag admits one click each time something sets
            // it.
            Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect, false);
            onClickBody(listener, view, proceedingJoinPoint);
        }

        // Saved whether or not the body ran.
        Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect, clickedView);
    }

    private static final void onClickBody(OkClickListener listener, View view, ProceedingJoinPoint joinPoint) {
        Intent intent = new Intent();
        // filePath is whatever onCreate read from the launching intent and is null if that extra
        // was absent; the caller must check for result code 212.
        intent.putExtra("filePath",listener.activity.filePath);
        listener.activity.setResult(212,intent);
        listener.activity.finish();
    }
}
