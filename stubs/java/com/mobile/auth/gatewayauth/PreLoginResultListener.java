package com.mobile.auth.gatewayauth;

/* Stand-in for PreLoginResultListener of Aliyun's one-click carrier login SDK, which can't be had here. */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
