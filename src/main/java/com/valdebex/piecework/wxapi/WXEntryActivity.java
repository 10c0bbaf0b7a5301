/*
 * Receives WeChat's reply to an authorisation request. The SDK handle created in onCreate parses
 * each incoming intent and calls onResp. A successful auth reply sends its one-time code to the
 * server, together with any stored "userID" token and the device ID. The screen stays open until
 * that call ends, then finishes. Any other reply closes the screen at once, with a toast only for
 * an authorisation reply that is not OK.
 */
package com.valdebex.piecework.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdebex.piecework.R;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Loginentity;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接收微信授权登录的回调，用授权码在服务器登录；已登录时把微信绑定到当前账号
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * The tests also use this ID to address their hand-built replies to this app.
     */
    public static final String WX_APP_ID = "wx5f3d2c1b0a998877";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply before handleIntent parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 只处理授权登录的结果，其它（如分享）直接关闭
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast is reached only for COMMAND_SENDAUTH replies. The screen is left open here
            // until wxLogin's request ends.
            wxLogin(((SendAuth.Resp) baseResp).code);
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    private void wxLogin(String code) {
        // The stored token is passed along when present. The WeChat test shows the server then
        // keeps the signed-in account and phone, takes the WeChat nickname and returns a new
        // token.
        ApiRetrofit.getInstance().getApiService().wxLogin(SharedUtil.getString("userID"), code, MainActivity.getPesudoUniqueID(), getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {
                    @Override
                    public void onCompleted() {
                        // Finishing here rather than in onNext closes the screen after both the
                        // success path and the refused path.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(WXEntryActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        if (loginentity.getCode() == 1) {
                            // Replaces the stored token before reporting, so the login event is
                            // filed under the new token.
                            SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                            LoginActivity.addOpenAPP("APP微信登录", WXEntryActivity.this);
                        } else {
                            Toast.makeText(WXEntryActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
