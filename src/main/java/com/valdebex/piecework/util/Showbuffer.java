/*
 * Shows a loading dialog that the user cannot cancel and dismisses it on request. One instance
 * tracks the dialog from its latest showdialog call.
 */
package com.valdebex.piecework.util;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.valdebex.piecework.R;

/**
 * 加载中对话框，不可取消
 */
public class Showbuffer {

    private AlertDialog alertDialog;

    public Showbuffer showdialog(Context context) {
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(LayoutInflater.from(context).inflate(R.layout.dialog_buffer, null))
                .create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Returning this allows new Showbuffer().showdialog(ctx) to be kept for a later
        // closedialog call.
        return this;
    }

    public void closedialog() {
        // Does nothing if showdialog was never called or the dialog is already gone.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
