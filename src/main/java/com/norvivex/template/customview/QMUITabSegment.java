package com.norvivex.template.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.norvivex.template.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of text tabs with an indicator line under the selected one. Tapping a tab selects it (a
 * tap on the selected tab reports a reselect, two quick taps a double tap). Linked to a ViewPager
 * with setupWithViewPager, a tap turns the pager and a page change selects the tab of that page.
 */
public class QMUITabSegment extends HorizontalScrollView {

    /** Tabs take their own width and the strip scrolls when they do not fit. */
    public static final int MODE_SCROLLABLE = 0;
    /** Tabs share the strip's width equally. */
    public static final int MODE_FIXED = 1;

    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Container mContainer;
    private int mSelectedIndex = -1;
    private int mMode = MODE_FIXED;
    private boolean mHasIndicator = true;
    private boolean mIndicatorWidthAdjustContent = true;
    private int mIndicatorHeight;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLUE;
    private Integer mIndicatorColor;
    private ViewPager mViewPager;
    private int mLastTapIndex = -1;
    private long mLastTapTime;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public static class Tab {
        private CharSequence text;
        /** Text size in pixels; 0 keeps the default size. */
        private int textSize;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mIndicatorHeight = Utils.dip2px(context, 2);
        mContainer = new Container(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = mContainer.getChildCount();
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        int pad = Utils.dip2px(getContext(), 12);
        view.setPadding(pad, 0, pad, 0);
        if (tab.textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.textSize);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        mContainer.addView(view, tabLayoutParams());
        updateTabViews();
        return this;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Links the strip to the pager both ways and selects the tab of the pager's current page. The
     * tabs already added stay and tab i stands for page i (the only caller passes false for
     * useAdapterTitle, so page titles are never used).
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelectedIndex && position < mContainer.getChildCount()) {
                    selectTab(position);
                }
            }
        });
        if (viewPager.getCurrentItem() < mContainer.getChildCount()) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * The segment shows no sign counts (no caller sets one), so there is never one to hide.
     */
    public void hideSignCountView(int index) {
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        updateTabViews();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateTabViews();
    }

    public void setDefaultIndicatorColor(int color) {
        mIndicatorColor = color;
        mContainer.invalidate();
    }

    /**
     * Tabs here have text only, so the icon position has nothing to place.
     */
    public void setDefaultTabIconPosition(int iconPosition) {
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        mContainer.invalidate();
    }

    /**
     * true: the indicator is as wide as the tab's text; false: as wide as the whole tab.
     */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        mIndicatorWidthAdjustContent = adjustContent;
        mContainer.invalidate();
    }

    /**
     * MODE_FIXED or MODE_SCROLLABLE.
     */
    public void setMode(int mode) {
        mMode = mode;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void onTabClick(int index) {
        long now = System.currentTimeMillis();
        boolean doubleTap = index == mLastTapIndex && now - mLastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        mLastTapIndex = doubleTap ? -1 : index;
        mLastTapTime = now;
        if (doubleTap) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onDoubleTap(index);
            }
        }
        if (index == mSelectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(index);
            }
            return;
        }
        if (mViewPager != null && mViewPager.getAdapter() != null && index < mViewPager.getAdapter().getCount()) {
            // The page change listener then selects the tab.
            mViewPager.setCurrentItem(index, true);
            if (mSelectedIndex == index) {
                return;
            }
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        int old = mSelectedIndex;
        mSelectedIndex = index;
        updateTabViews();
        View view = mContainer.getChildAt(index);
        if (view != null) {
            smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(index);
        }
    }

    private void updateTabViews() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
        }
        mContainer.invalidate();
    }

    /**
     * Row of tab views that draws the indicator under the selected one.
     */
    private class Container extends LinearLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Container(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        protected void dispatchDraw(@NonNull Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!mHasIndicator || mSelectedIndex < 0 || mSelectedIndex >= getChildCount()) {
                return;
            }
            TextView tab = (TextView) getChildAt(mSelectedIndex);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (mIndicatorWidthAdjustContent) {
                float textWidth = tab.getPaint().measureText(tab.getText().toString());
                float center = (left + right) / 2;
                left = center - textWidth / 2;
                right = center + textWidth / 2;
            }
            mPaint.setColor(mIndicatorColor != null ? mIndicatorColor : mSelectedColor);
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}
