package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/* Stand-in for AbstractPnsViewDelegate of Aliyun's one-click carrier login SDK, which can't be had here. */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
