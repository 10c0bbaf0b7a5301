package com.mobile.auth.gatewayauth;

/* Stand-in for TokenResultListener of Aliyun's one-click carrier login SDK, which can't be had here. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
