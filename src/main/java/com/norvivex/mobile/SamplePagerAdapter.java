/*
 * Builds each pager page in code as a vertical layout with a caption above a fixed-size image. The
 * list item at that position is used as the drawable resource id.
 */
package com.norvivex.mobile;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Sample pager adapter
 */
public class SamplePagerAdapter extends BasePagerAdapter<Integer> {

    public SamplePagerAdapter(Context context, List<Integer> list) {
        super(context, list);
    }

    @Override
    protected View getView(ViewGroup container, int position) {
        int imgId = getItem(position);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(getContext());
        textView.setTextSize(30);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The caption is the page index, e.g. the third page shows "position = 2".
        textView.setText("position = " + position);

        root.addView(textView);

        ImageView imageView = new ImageView(getContext());
        // These are raw pixels, not dp, so the on-screen size depends on density; at density 2.0
        // the image is 400dp square.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(800, 800));
        imageView.setImageResource(imgId);

        root.addView(imageView);

        return root;
    }

}
