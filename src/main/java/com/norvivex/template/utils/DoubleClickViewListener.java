/*
 * Detects double clicks on a view. Each click first passes a gate kept in the shared Aspect
 * instance, then flips a flag that either opens a 350 ms wait or completes a double click. A first
 * click starts a background thread that sleeps through the window and, if no second click came,
 * posts the view to a Handler that calls OnSingleClick. A second click inside the window calls
 * OnDoubleClick at once. The flag is shared by the click thread and the timer thread, and both
 * guard it with the listener's monitor.
 */
package com.norvivex.template.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DoubleClickViewListener implements View.OnClickListener {
    // 双击间隔时间
    private static final int DOUBLE_CLICK_TIME = 350;
    final DoubleClickConfig.OnDoubleClickListener listener;//点击事件监听
    Handler handler;//控制
    /**
     * True means idle and ready for a first click; false means a first click is waiting out the
     * window.
     */
    boolean waitDouble;//等待标志

    @Override
    public void onClick(View v) {
        // Builds a join point for this call from the static part prepared in the class
        // initializer, with the view as its only argument, so the advice can read the view back
        // from it.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, Aspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;
    // 切面织入：同一个 View 的快速重复点击会被过滤
    private static final void onClickAdvice(DoubleClickViewListener o, View v, JoinPoint thisJoinPoint, Aspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        final View clickedView;
        Object[] args = proceedingJoinPoint.getArgs();
        // With no arguments the view is null, and that null is what gets compared with and stored
        // as the last view.
        if (args.length==0)clickedView=null;else clickedView=(View)args[0];
        // The body runs when the view differs from the aspect's stored last view, when its
        // isNotDoubleClick check passes, or when canDoubleClick is set. canDoubleClick is cleared
        // on every run.
        if ((clickedView != Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect))
                || Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(aspect)
                || Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect)){
            Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(aspect),"=======>执行方法");
            Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect, false);
            onClickBody(o,v,proceedingJoinPoint);
        }
        // The last view is stored whether or not the body ran, so a click that was held back still
        // counts as the most recent one.
        Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect, clickedView);
    }
    private static final void onClickBody(DoubleClickViewListener o, View view, JoinPoint joinPoint) {
        // The flag is read and flipped under one lock, as the waiting thread does, so a click is
        // taken as single or double, never both.
        boolean first;
        // Example: a click at 0 ms turns the flag from true to false and starts the timer. A
        // second click at 200 ms turns it back to true and fires OnDoubleClick. If the second
        // click comes at 500 ms instead, the timer has already sent a single click and reset the
        // flag, so that click starts a new cycle.
        synchronized (o) {
            first = o.waitDouble;
            o.waitDouble = !first;
        }
        if (first) {
            // 第一次点击
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(DOUBLE_CLICK_TIME);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early, and the check below then runs at once.
                        e.printStackTrace();
                    }
                    // 间隔内没有第二次点击，按单击处理
                    synchronized (o) {
                        // True here means a second click flipped the flag back and already fired
                        // OnDoubleClick, so no single click is sent.
                        if (o.waitDouble) {
                            return;
                        }
                        o.waitDouble = true;
                    }
                    // 在handler中发送单击消息
                    Message m = o.handler.obtainMessage();
                    m.obj = view;
                    o.handler.sendMessage(m);
                }
            }.start();
        } else {
            // 双击事件
            o.listener.OnDoubleClick(view);
        }

    }
    DoubleClickViewListener(DoubleClickConfig.OnDoubleClickListener listener)
    {
        this.listener = listener;
        this.waitDouble = true;
        // A Handler built with no arguments binds to the constructing thread's Looper, so
        // OnSingleClick runs on that thread, while OnDoubleClick runs on the thread that delivered
        // the click.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                listener.OnSingleClick((View)msg.obj);
            }
        };
    }
    static {
        preClinit();
    }
    private static void preClinit() {
        Factory factory = new Factory("DoubleClickConfig.java", DoubleClickViewListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norvivex.template.utils.DoubleClickConfig$1", "android.view.View", "v", "", "void"), 34);
    }

}
