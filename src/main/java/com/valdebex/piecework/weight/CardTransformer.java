/*
 * Scales each ViewPager page by its distance from the centre, from 1.2 times at the centre down to
 * normal size one page away, and nudges side pages about two pixels toward the centre.
 */
package com.valdebex.piecework.weight;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.2f;
    private static final float MIN_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {
        if (Math.abs(position) <= 1.0f){
            // Position 0.5 gives 1.0 + 0.5 × 0.2 = 1.1.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        } else {
            // Pages beyond one width on either side are reset to normal size.
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
        }
    }
}
