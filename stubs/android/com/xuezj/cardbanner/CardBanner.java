/*
 * Stand-in for com.xuezj.cardbanner.CardBanner (the CardBanner widget library, served by no
 * registry here): a banner paging through ImageData images, each loaded by the CardImageLoader,
 * turning to the next page every delayTime ms while play is on, and reporting taps by position.
 */
package com.xuezj.cardbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuezj.cardbanner.imageloader.CardImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the ImageData list in a ViewPager whose adapter is built anew by start(); turnPage
 * advances one page every delayTime ms, wrapping from last to first, while play is on and the view
 * is attached. With three images it shows 0, 1, 2, 0. setPlay only clears a pending turn, so a new
 * play value takes effect at the next start() or reattachment.
 */
public class CardBanner extends FrameLayout {
    private final ViewPager pager;
    private List<ImageData> datas = new ArrayList<>();
    private CardImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;
    private int delayTime = 3000;
    private boolean play;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % datas.size());
            }
            postDelayed(this, delayTime);
        }
    };

    public CardBanner(Context context) {
        this(context, null);
    }

    public CardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CardBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public CardBanner setDatas(List<ImageData> datas) {
        this.datas = datas;
        return this;
    }

    public CardBanner setCardImageLoader(CardImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public CardBanner setPlay(boolean play) {
        this.play = play;
        removeCallbacks(turnPage);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the pages from the first one and starts turning them if play is on. */
    public void start() {
        pager.setAdapter(new BannerAdapter());
        removeCallbacks(turnPage);
        if (play) {
            postDelayed(turnPage, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turnPage);
        if (play && pager.getAdapter() != null) {
            postDelayed(turnPage, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItem(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItem(position);
                    }
                }
            });
            container.addView(imageView);
            if (imageLoader != null) {
                imageLoader.load(getContext(), imageView, datas.get(position).getImage());
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
