/*
 * A RecyclerView that sizes itself from its content whenever the parent does not fix a dimension:
 * a width that is not EXACTLY becomes the screen width, and a height that is not EXACTLY becomes
 * its FlowLayoutManager's total height plus vertical padding.
 */
package com.norvivex.template.customview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView{
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // RecyclerView's own measuring runs first, and setMeasuredDimension below then replaces
        // its result.
        super.onMeasure(widthSpec, heightSpec);
        // The cast requires a FlowLayoutManager, whose total height is read only when the height
        // mode is not EXACTLY.
        final FlowLayoutManager layoutManager = (FlowLayoutManager) getLayoutManager();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        // AT_MOST and UNSPECIFIED both use the display width, so an AT_MOST 500 spec on a 1080 px
        // screen gives 1080.
        int width = widthMode != MeasureSpec.EXACTLY ? getContext().getResources().getDisplayMetrics().widthPixels : widthSize;
        // A total height of 300 with 8 px top and 8 px bottom padding measures 316.
        int height = heightMode != MeasureSpec.EXACTLY ? layoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom() : heightSize;
        setMeasuredDimension(width, height);
    }
}
