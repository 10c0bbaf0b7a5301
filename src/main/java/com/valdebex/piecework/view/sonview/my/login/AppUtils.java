/*
 * Converts pixel values to dp and reads the screen's pixel width and height, each from the given
 * context's display metrics.
 */
package com.valdebex.piecework.view.sonview.my.login;

import android.content.Context;

public class AppUtils {

    //像素转dp
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 75 px at density 2 gives 37.5 + 0.5,
        // truncated to 38.
        return (int) (pxValue / scale + 0.5f);
    }

    //屏幕高度（像素）
    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //屏幕宽度（像素）
    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
