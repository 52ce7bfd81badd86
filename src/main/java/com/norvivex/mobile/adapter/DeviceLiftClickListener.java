/*
 * Handles a tap on a lift row. A guard whose state lives in the instance returned by
 * Aspect.aspectOf() decides whether the tap goes through; if it does, the lift at the row's
 * current position is looked up and LiftDetailActivity is started with its id. onClick wraps the
 * tapped view in a join point, onClickAdvice runs the guard and records the view, and onClickBody
 * does the work. The static initializer must run before any tap, because onClick hands the static
 * part it creates to Factory.makeJP.
 */
package com.norvivex.mobile.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.activity.LiftDetailActivity;
import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeviceLiftClickListener implements View.OnClickListener {
    final DeviceLiftAdapter.ViewHolder holder;
    final DeviceLiftAdapter adapter;
    static {
        initJoinPoints();
    }

    DeviceLiftClickListener(DeviceLiftAdapter adapter, final DeviceLiftAdapter.ViewHolder holder) {

        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    public void onClick(View view) {
        // The join point carries view as its only argument, and onClickAdvice reads it back
        // through getArgs.
        JoinPoint joinPoint=Factory.makeJP(clickJoinPoint,this,this,view);
        onClickAdvice(this,view,joinPoint,Aspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }
    private static final void onClickAdvice(DeviceLiftClickListener listener, View view, JoinPoint joinPoint, Aspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        View lastClickView = Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect);
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = args.length == 0 ? null : (View) args[0];
        // The body runs when this tap is on a different view than the last one recorded, or when
        // either check on the aspect passes. A repeat tap on the same view that fails both checks
        // is dropped.
        if (clickedView != lastClickView || Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(aspect) || Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect)) {
            Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(aspect), "=======>执行方法");
            // The flag is cleared on every pass, so a true value lets through only the next tap
            // that reaches this check.
            Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect, false);
            onClickBody(listener, view, proceedingJoinPoint);
        }
        // The view is recorded whether or not the body ran, so a dropped tap still counts as the
        // last click.
        Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect, clickedView);
    }
    private static final void onClickBody(DeviceLiftClickListener listener, View view, JoinPoint joinPoint) {

        // The position is taken when the click happens, not when the row was bound. A tap while a
        // layout is pending (NO_POSITION) is dropped.
        int position=listener.holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        JSONObject jsonObject=listener.adapter.newLiftArray.getJSONObject(position);

        Log.i("45---DeviceLiftAdapter",""+jsonObject);
        Intent intent = new Intent();

        // fastjson's getIntValue yields 0 when lift_id is absent, so such a row still opens the
        // detail screen, with id 0.
        intent.putExtra("id", jsonObject.getIntValue("lift_id"));
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(App.getAppContext(), LiftDetailActivity.class);

        App.getAppContext().startActivity(intent);
    }
    private static final void initJoinPoints() {
        Factory factory = new Factory("DeviceLiftAdapter.java", DeviceLiftClickListener.class);
        // Built once per class load and reused for every tap; the signature describes a public
        // void onClick that takes one View.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norvivex.mobile.adapter.DeviceLiftAdapter$1", "android.view.View", "v", "", "void"), 43);
    }
    private static JoinPoint.StaticPart clickJoinPoint;
}
