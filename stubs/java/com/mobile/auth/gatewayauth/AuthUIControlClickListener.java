package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/* Stand-in for AuthUIControlClickListener of Aliyun's one-click carrier login SDK, which can't be had here. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject jsonObj);
}
