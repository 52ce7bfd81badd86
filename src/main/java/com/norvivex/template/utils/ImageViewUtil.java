/*
 * Works out where a bitmap sits inside a view when it is shrunk to fit and centred, the way
 * center-inside scaling places it.
 */
package com.norvivex.template.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class ImageViewUtil {

    /**
     * Reads both sizes from the objects, so the view must already have been laid out or its size
     * is 0.
     */
    public static Rect getBitmapRectCenterInside(Bitmap bitmap, View view) {
        return getBitmapRectCenterInsideHelper(bitmap.getWidth(), bitmap.getHeight(), view.getWidth(), view.getHeight());
    }


    public static Rect getBitmapRectCenterInside(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        return getBitmapRectCenterInsideHelper(bitmapWidth, bitmapHeight, viewWidth, viewHeight);
    }

    private static Rect getBitmapRectCenterInsideHelper(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {

        // Width, height of the bitmap
        int intrinsicWidth  = bitmapWidth;
        int intrinsicHeight = bitmapHeight;

        // Width, height of the view
        int vWidth  = viewWidth;
        int vHeight = viewHeight;

        double xScale = Double.POSITIVE_INFINITY;
        // A scale is computed only when the view is smaller in that direction. Infinity marks a
        // direction that needs no shrinking, so a bitmap is never enlarged.
        if (vWidth < intrinsicWidth) xScale = (double) vWidth / (double) intrinsicWidth;

        double yScale = Double.POSITIVE_INFINITY;
        if (vHeight < intrinsicHeight) yScale = (double) vHeight / (double) intrinsicHeight;


        double width;
        double height;
        if (xScale == Double.POSITIVE_INFINITY && yScale == Double.POSITIVE_INFINITY) {
            // Bitmap fits inside the view, keep its size
            width  = intrinsicWidth;
            height = intrinsicHeight;
        } else if ((xScale <= yScale)) {
            // Fit to xScale
            width  = vWidth;
            height = (double) intrinsicHeight * vWidth / (double) intrinsicWidth;
        } else {
            // Fit to yScale
            width = (double) intrinsicWidth * vHeight / (double) intrinsicHeight;
            height = vHeight;
        }
        int left = 0;
        int top  = 0;

        // Example: the 200x100 fit has width equal to vWidth, so top = round((200-100)/2) = 50,
        // giving Rect(0,50,200,150). A 100x50 bitmap in the same view keeps its size and is
        // centred on both axes as Rect(50,75,150,125).
        if (width == vWidth) {
            top = (int) Math.round(((double) vHeight - height) / 2.0d);
        } else if (height == vHeight) {
            left = (int) Math.round(((double) vWidth - width) / 2.0d);
        } else {
            left = (int) Math.round(((double) vWidth - width) / 2.0d);
            top  = (int) Math.round(((double) vHeight - height) / 2.0d);
        }

        // Right and bottom are rounded up so that a fractional fitted size is fully covered.
        return new Rect(left, top, left + (int) Math.ceil(width), top + (int) Math.ceil(height));
    }
}
