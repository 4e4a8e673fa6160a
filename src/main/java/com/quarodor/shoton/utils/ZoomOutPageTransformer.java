/*
 * Transforms ViewPager pages so a page moving away from the center shrinks to 90% and fades to
 * half opacity, while pages more than one position away are hidden with alpha 0; their scale and
 * translation are left as they were.
 */
package com.quarodor.shoton.utils;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();


        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // The scale falls from 1 at the center to the 0.9 floor once the absolute position
            // reaches 0.1. For a 1000 by 1600 page at position -0.5: scale 0.9, horizontal margin
            // 50, vertical margin 80, translation 50 - 40 = 10 px, and alpha 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;

            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);


            // Alpha maps scale linearly from 0.9 to 1 onto alpha 0.5 to 1. For example, position
            // 0.05 gives scale 0.95 and alpha 0.5 + 0.05 / 0.1 × 0.5 = 0.75.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {

            view.setAlpha(0);
        }
    }


}
