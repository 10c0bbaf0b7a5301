/*
 * Shows a dialog whose buttons share a web page to a WeChat chat or to Moments, or cancel. The
 * dialog is built in showDialog, and each button dismisses it before acting. The share buttons go
 * through share, which registers with the WeChat OpenSDK, checks that the app is installed, and
 * sends a webpage message with the app's title.
 */
package com.valdebex.piecework.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdebex.piecework.R;
import com.valdebex.piecework.wxapi.WXEntryActivity;

/**
 * 分享对话框：微信好友、朋友圈、取消
 */
public class ShareArticle {

    /**
     * The dialog is assigned after the click listeners are set. A button can only be clicked after
     * show, by which time this field holds the dialog.
     */
    private AlertDialog alertDialog;

    public interface Isshowlistener {
        void onCancel();
    }

    public void showDialog(final Activity activity, final String url, final Isshowlistener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        view.findViewById(R.id.wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                share(activity, url, SendMessageToWX.Req.WXSceneSession);
            }
        });
        view.findViewById(R.id.wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                share(activity, url, SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only Cancel reports back through the listener. The share buttons do not call it.
                listener.onCancel();
            }
        });
        // Each call builds and shows a new dialog and replaces this field.
        alertDialog = new AlertDialog.Builder(activity, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();
    }

    //分享网页到微信
    private void share(Activity activity, String url, int scene) {
        // The API object is created and registered again for every share. The true argument asks
        // the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.WX_APP_ID, true);
        api.registerApp(WXEntryActivity.WX_APP_ID);
        // If WeChat is not installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "用户未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = activity.getString(R.string.app_name);
        msg.description = "记计件、记加班，每月工资一目了然";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The scene chooses the target: WXSceneSession sends to a chat, WXSceneTimeline posts to
        // Moments.
        req.scene = scene;
        api.sendReq(req);
    }
}
