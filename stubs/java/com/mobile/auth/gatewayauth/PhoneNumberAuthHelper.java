package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;

/*
 * Stand-in for PhoneNumberAuthHelper of Aliyun's one-click carrier login SDK
 * (com.mobile.auth.gatewayauth), which can't be had here. It answers like a phone with a SIM whose
 * number is the Java system property "gatewayauth.phoneNumber" (unset: a phone without SIM). It
 * shows no auth page; the token is the number in Base64, which the stand-in server decodes.
 * Listeners are called directly, on the caller's thread.
 */
public class PhoneNumberAuthHelper {

    private final TokenResultListener tokenListener;

    private PhoneNumberAuthHelper(TokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /** 预取号：有号码成功，没有号码时两个监听都收到“无SIM卡” */
    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (phoneNumber() != null) {
            listener.onTokenSuccess("stand-in");
        } else {
            String ret = tokenRet("600008", "无SIM卡", null);
            listener.onTokenFailed("stand-in", ret);
            tokenListener.onTokenFailed(ret);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        String number = phoneNumber();
        if (number == null) {
            tokenListener.onTokenFailed(tokenRet("600008", "无SIM卡", null));
            return;
        }
        String token = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        tokenListener.onTokenSuccess(tokenRet("600000", "获取token成功", token));
    }

    // 没有授权页，以下只是接口
    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    private static String phoneNumber() {
        String number = System.getProperty("gatewayauth.phoneNumber");
        return TextUtils.isEmpty(number) ? null : number;
    }

    private static String tokenRet(String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setToken(token);
        return JSON.toJSONString(ret);
    }
}
