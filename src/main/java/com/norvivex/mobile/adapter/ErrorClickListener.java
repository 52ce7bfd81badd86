/*
 * Opens the detail screen for a tapped fault row, after the same repeat-tap guard the other row
 * listeners here use. onClick builds a join point around the tapped view, and onClickAdvice
 * consults and updates the state held in the Aspect instance. onClickBody then reads the record at
 * the holder's current position and sends the whole record as JSON text to ErrorDetailActivity.
 * The static initializer creates the join point's static part and must run before the first tap.
 */
package com.norvivex.mobile.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;
import com.norvivex.mobile.activity.ErrorDetailActivity;
import com.norvivex.mobile.aop.Aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ErrorClickListener implements View.OnClickListener {
    final ErrorAdapter.ItemViewHolder holder;
    final ErrorAdapter adapter;

    static {
        initJoinPoints();
    }

    ErrorClickListener(ErrorAdapter adapter, final ErrorAdapter.ItemViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, Aspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(ErrorClickListener listener, View view, JoinPoint joinPoint, Aspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        View lastClickView = Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect);
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = args.length == 0 ? null : (View) args[0];
        if (clickedView != lastClickView || Aspect.ajc$inlineAccessMethod$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$isNotDoubleClick(aspect) || Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect)) {
            Log.e(Aspect.ajc$inlineAccessFieldGet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$TAG(aspect), "=======>执行方法");
            Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$canDoubleClick(aspect, false);
            onClickBody(listener, view, proceedingJoinPoint);
        }
        // The view is recorded after the guard, so the next tap is compared against this one even
        // if the body was skipped.
        Aspect.ajc$inlineAccessFieldSet$com_norvivex_mobile_aop_Aspect$com_norvivex_mobile_aop_Aspect$mLastView(aspect, clickedView);
    }

    private static final void onClickBody(ErrorClickListener listener, View view, JoinPoint joinPoint) {

        // The position is read at click time so it matches the row now bound to this holder. A tap
        // while a layout is pending (RecyclerView.NO_POSITION) is dropped.
        int position = listener.holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The adapter position indexes errorList directly, because records start at position 0 and
        // the footer holder never gets this listener.
        JSONObject jsonObject = listener.adapter.errorList.getJSONObject(position);

        Intent intent = new Intent();
        // The full record goes as a string, so the detail screen receives occur_time and
        // fault_record without another lookup.
        intent.putExtra("fault", jsonObject.toJSONString());
        // Needed because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(App.getAppContext(), ErrorDetailActivity.class);

        App.getAppContext().startActivity(intent);
    }

    private static final void initJoinPoints() {
        Factory factory = new Factory("ErrorAdapter.java", ErrorClickListener.class);
        // Built once per class load and reused for every tap; the signature names a public void
        // onClick that takes one View.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norvivex.mobile.adapter.ErrorAdapter$1", "android.view.View", "v", "", "void"), 74);
    }

    private static JoinPoint.StaticPart clickJoinPoint;
}
