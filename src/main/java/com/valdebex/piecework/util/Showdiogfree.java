/*
 * Shows one of several modal popups. Each method inflates a dialog layout, fills its text views
 * with the given strings, and wires the cancel and confirm buttons to close the dialog. It then
 * builds an AlertDialog with the TransparentDialog style and shows it. All methods share the
 * single alertDialog field, so a button handler closes whichever dialog this instance built last.
 * Only start and startexperience report back, and they do so only from cancel, through
 * Isfreelistener.
 */
package com.valdebex.piecework.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valdebex.piecework.R;

public class Showdiogfree {

    /**
     * Each show method overwrites this field just before calling show. The click handlers read it
     * when tapped rather than keeping their own dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Puts contentxt and frequency into the free-frequency layout. Cancel closes the dialog and
     * then notifies the listener, while confirm only closes it. The listener must not be null,
     * because the cancel handler calls it without a check.
     */
    public   void start(Context mcontext, String contentxt, String frequency, Class installapp , Isfreelistener listener)  {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_freefrequency, null);
        TextView content_textview =view.findViewById(R.id.content_textview);
        TextView frequencys =view.findViewById(R.id.frequency);
        content_textview.setText(contentxt);
        frequencys.setText(frequency);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when onCancelfree runs, so the callback may open
                // another dialog from this instance without it being closed here.
                alertDialog.dismiss();
                listener.onCancelfree();

            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        // The dialog is built after the handlers are attached, which is fine because a handler
        // only runs on a tap and the field is set by then.
        alertDialog = new AlertDialog.Builder(mcontext, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }

    /**
     * Same flow as start, but with the experience layout, so both show the same two strings and
     * report cancel the same way.
     */
    public   void startexperience(Context mcontext, String contentxt, String frequency, Class installapp , Isfreelistener listener)  {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_experience, null);
        TextView content_textview =view.findViewById(R.id.content_textview);
        TextView frequencys =view.findViewById(R.id.frequency);
        content_textview.setText(contentxt);
        frequencys.setText(frequency);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onCancelfree();

            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog = new AlertDialog.Builder(mcontext, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }



    /**
     * The end layout has no text to fill. Both buttons only close the dialog and nothing is
     * reported back.
     */
    public   void  end(Context mcontext)  {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_freefrequencyend, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog = new AlertDialog.Builder(mcontext, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }


    /**
     * Same as end, but with the end-of-experience layout.
     */
    public   void  endexperience(Context mcontext)  {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_endexperience, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog = new AlertDialog.Builder(mcontext, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }



    /**
     * Called only from the cancel button of start and startexperience, after the dialog has been
     * closed.
     */
    public interface Isfreelistener{
        void onCancelfree();
    }



    /**
     * Same layout and text as start, but without a listener, so cancel and confirm both just close
     * the dialog.
     */
    public   void  showdiogfreefrequencys(Context mcontext,String contentxt,String frequency)  {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_freefrequency, null);
        TextView content_textview =view.findViewById(R.id.content_textview);
        TextView frequencys =view.findViewById(R.id.frequency);
        content_textview.setText(contentxt);
        frequencys.setText(frequency);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog = new AlertDialog.Builder(mcontext, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }

    /**
     * The member layout has a single content text, and both of its buttons only close the dialog.
     */
    public   void  showdiogDiamonds(Context mcontext,String contentxt)  {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_openmember, null);
        TextView content_textview =view.findViewById(R.id.content_textview);
        content_textview.setText(contentxt);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog = new AlertDialog.Builder(mcontext, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();

    }


}
