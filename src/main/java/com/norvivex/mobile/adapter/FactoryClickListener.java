/*
 * Forwards a tap on a factory row to the adapter's Listener, after a repeat-tap guard whose state
 * lives in the Aspect instance the other row listeners here also use. onClick wraps the tapped
 * view in a join point, and onClickAdvice decides whether to run and records the view as the last
 * one clicked. onClickBody then passes the holder's current position on. The static initializer
 * sets up the join point's static part, which onClick relies on.
 */
package com.norvivex.mobile.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FactoryClickListener implements View.OnClickListener {
    final FactoryAdapter.ItemViewHolder holder;
    final FactoryAdapter adapter;
    static {
        initJoinPoints();
    }

    FactoryClickListener(FactoryAdapter adapter, final FactoryAdapter.ItemViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint,this,this,view);
        onClickAdvice(this,view,joinPoint,Aspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(FactoryClickListener listener, View view, JoinPoint joinPoint, Aspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        View lastClickView = Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect);
        Object[] args = proceedingJoinPoint.getArgs();
        // The tapped view is taken from the join point's arguments, which hold the view given to
        // onClick.
        View clickedView = args.length == 0 ? null : (View) args[0];
        // The body runs for a tap on a new view, or on the same view when either of the aspect's
        // checks passes.
        if (clickedView != lastClickView || Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(aspect) || Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect)) {
            Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(aspect), "=======>执行方法");
            // Cleared on every pass, so a true value lets only the next tap through this check.
            Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect, false);
            onClickBody(listener, view, proceedingJoinPoint);
        }
        // Recorded even when the body was skipped, so the next tap is compared against this view.
        Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect, clickedView);
    }

    private static final void onClickBody(FactoryClickListener listener, View view, JoinPoint joinPoint) {
        // The position is read when the click happens, so it reflects inserts or removals since
        // binding. A tap while a layout is pending (NO_POSITION) is dropped.
        if (listener.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.adapter.listener.itemClick(listener.holder.getAdapterPosition());
        }
    }

    private static final void initJoinPoints() {
        Factory factory = new Factory("FactoryAdapter.java", FactoryClickListener.class);
        // Built once per class load and reused for every tap; it describes a public void onClick
        // with one View parameter.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norvivex.mobile.adapter.FactoryAdapter$1", "android.view.View", "view", "", "void"), 51);
    }

    private static JoinPoint.StaticPart clickJoinPoint;
}
