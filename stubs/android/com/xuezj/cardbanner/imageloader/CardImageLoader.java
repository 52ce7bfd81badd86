/*
 * Stand-in for com.xuezj.cardbanner.imageloader.CardImageLoader (the CardBanner widget library,
 * served by no registry here): loads one banner image into its ImageView.
 */
package com.xuezj.cardbanner.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface CardImageLoader {
    void load(Context context, ImageView imageView, Object path);
}
