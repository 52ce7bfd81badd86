/*
 * Handles the cancel button of the preview screen. Each click is turned into a join point and
 * passed to the around logic of the aspect returned by Aspect.aspectOf(). That logic checks the
 * aspect's last-view and double-click state to decide whether to run the body, which finishes the
 * activity. The static part describing the onClick signature must exist before any click, so the
 * static initializer builds it. Whichever way the check goes, the clicked view is stored back as
 * the aspect's last view.
 */
package com.norvivex.template.ui;

import android.util.Log;
import android.view.View;

import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    /**
     * Built once by ajc$preClinit and shared by every instance; each click combines it with this
     * listener and the clicked view.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PreviewActivity.java", CancelClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norvivex.template.ui.PreviewActivity$1", "android.view.View", "v", "", "void"), 36);
    }

    final PreviewActivity activity;

    CancelClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ajc$around(this, view, joinPoint, Aspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    // Runs the click body unless the same view was clicked again too quickly.
    private static final void ajc$around(CancelClickListener listener, View view, JoinPoint joinPoint, Aspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        // makeJP was given the single view, so the args array normally holds it; a zero-length
        // array is treated as a null view.
        if (proceedingJoinPoint.getArgs().length != 0) {
            clickedView = (View)proceedingJoinPoint.getArgs()[0];
        } else {
            clickedView = null;
        }

        // The body runs when the view differs from the aspect's mLastView, when isNotDoubleClick
        // returns true, or when canDoubleClick is set, so switching to another view always passes.
        if (clickedView != Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect)
                || Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(aspect)
                || Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect)) {
            Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(aspect), "=======>执行方法");
            // Cleared before the body, so a later click on the same view passes only if
            // isNotDoubleClick allows it or something sets the flag again.
            Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect, false);
            onClickBody(listener, view, proceedingJoinPoint);
        }

        // Stored even when the body was skipped, so every click becomes the reference for the next
        // comparison.
        Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect, clickedView);
    }

    private static final void onClickBody(CancelClickListener listener, View view, ProceedingJoinPoint joinPoint) {
        // No setResult call here, so the caller receives the activity's default cancelled result.
        listener.activity.finish();
    }

}
