/*
 * Filters clicks in two stages before passing them to the subclass's onMultiClick. onClick wraps
 * each click in a join point and hands it, with the shared Aspect instance, to doOnClickAdvice.
 * That method lets the click through when the view differs from the aspect's last view, when
 * isNotDoubleClick holds, or when canDoubleClick is set. doOnClick then drops any click within
 * 1000 ms of the last accepted one.
 */
package com.norvivex.mobile.myInterface;

import android.util.Log;
import android.view.View;

import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class NoDoubleClickListener implements View.OnClickListener {

	private static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Static, so the 1000 ms window is shared by every listener of this type: a click on one
	 * button blocks clicks on any other within that time. It starts at 0, so the first click
	 * always passes.
	 */
	private static long lastClickTime = 0;

	private static JoinPoint.StaticPart clickJoinPoint = null;
	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("NoDoubleClickListener.java", NoDoubleClickListener.class);
		clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.norvivex.mobile.myInterface.NoDoubleClickListener", "android.view.View", "v", "", "void"), 14);
	}
	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
		NoDoubleClickListener.doOnClickAdvice(this, view, joinPoint, Aspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void doOnClick(NoDoubleClickListener noDoubleClickListener, View view, JoinPoint joinPoint) {
		long currentTimeMillis = System.currentTimeMillis();
		// With lastClickTime 5000, a click at 5800 gives 4800 and is dropped; one at 6000 gives
		// 5000, passes, and becomes the new lastClickTime.
		if (currentTimeMillis - MIN_CLICK_DELAY_TIME >= lastClickTime) {
			lastClickTime = currentTimeMillis;
			noDoubleClickListener.onMultiClick(view);
		}
	}

	/**
	 * 不能连续点击
	 */
	private static final void doOnClickAdvice(NoDoubleClickListener noDoubleClickListener, View view, JoinPoint joinPoint, Aspect aspectJ, ProceedingJoinPoint proceedingJoinPoint) {
		Object[] args = proceedingJoinPoint.getArgs();
		View currentView = null;
		if (args.length != 0) {
			currentView = (View) args[0];
		}
		// Aspect 的私有成员通过织入生成的访问方法读取
		if (currentView != Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspectJ)
				|| Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(aspectJ)
				|| Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspectJ)) {
					Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(aspectJ), "=======>执行方法");
					Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspectJ, false);
					NoDoubleClickListener.doOnClick(noDoubleClickListener, view, proceedingJoinPoint);
		}
		// Updated whether or not the click ran, so the next click is compared against this view.
		Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspectJ, currentView);
	}

	public abstract void onMultiClick(View view);
}
