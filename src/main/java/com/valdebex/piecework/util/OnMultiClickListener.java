/*
 * Wraps a click listener so that a click within one second of the last accepted click is ignored.
 * Subclasses put their action in onMultiClick.
 */
package com.valdebex.piecework.util;

import android.view.View;

/**
 * 防止重复点击：两次点击间隔不足一秒时，第二次不执行
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime belongs to this listener instance and starts at 0. A rejected click does
        // not move it, so clicks at 5000, 5600 and 6000 ms run, are skipped, and run.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
