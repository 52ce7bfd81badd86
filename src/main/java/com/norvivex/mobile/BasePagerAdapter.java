/*
 * Adapts a list to a ViewPager: the pager asks instantiateItem for the page at a position, the
 * subclass's getView builds it, and the view is added to the container and returned as that page's
 * key. isViewFromObject matches by identity, and destroyItem removes that same view. The list is
 * kept as the reference passed in, so getCount follows its current size.
 */
package com.norvivex.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list: one page per item, each page built by the subclass's getView.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    private Context context;
    private List<T> list;

    public BasePagerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract View getView(ViewGroup container, int position);

    public Context getContext() {
        return context;
    }

    /**
     * A position outside 0..getCount()-1 throws IndexOutOfBoundsException, as List.get does.
     */
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
