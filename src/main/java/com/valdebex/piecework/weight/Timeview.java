/*
 * Provides a compound hour-and-minute picker whose value is reported as decimal hours with one
 * tenths digit. It inflates a layout holding two EasyPickerView wheels and fills them with 0–23
 * and 0–59. Each scroll event on either wheel stores its value in hour or minute and, if a
 * listener is set, passes on the combined string. settime goes the other way, turning such a
 * string into wheel positions.
 */
package com.valdebex.piecework.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valdebex.piecework.R;

import java.util.ArrayList;
import java.util.List;

public class Timeview extends LinearLayout {
    private EasyPickerView epvH;
    private EasyPickerView epvM;
    private OnClickListeners onClickListeners;
    /**
     * Last selected values. Both start at 0 and are changed only by the wheel callbacks.
     */
    int hour, minute;

    public interface OnClickListeners {
        void OnClick(String time);
    }

    public Timeview(Context context) {
        this(context, null);
    }

    public Timeview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Timeview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_time, this, true);
        epvH = findViewById(R.id.epv_h);
        List<String> hDataList = new ArrayList<>();
        // Labels are the numbers themselves, so a wheel index equals the value it shows.
        for (int i = 0; i < 24; i++) {
            hDataList.add(i + "");
        }
        epvH.setDataList(hDataList);
        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                hour = Integer.parseInt(hDataList.get(curIndex));
                if (onClickListeners != null) {
                    // minute / 6 is integer division, turning minutes into tenths of an hour: 9 h
                    // 45 min gives "9.7".
                    onClickListeners.OnClick(hour + "." + minute / 6);
                }
            }

            @Override
            public void onScrollFinished(int currentItem) {
                hour = Integer.parseInt(hDataList.get(currentItem));
                if (onClickListeners != null) {
                    onClickListeners.OnClick(hour + "." + minute / 6);
                }
            }
        });
        epvM = findViewById(R.id.epv_m);
        List<String> mDataList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mDataList.add(i + "");
        }
        epvM.setDataList(mDataList);
        epvM.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                minute = Integer.parseInt(mDataList.get(curIndex));
                if (onClickListeners != null) {
                    onClickListeners.OnClick(hour + "." + minute / 6);
                }
            }

            @Override
            public void onScrollFinished(int currentItem) {
                minute = Integer.parseInt(mDataList.get(currentItem));
                if (onClickListeners != null) {
                    onClickListeners.OnClick(hour + "." + minute / 6);
                }
            }
        });
        // Both wheels start at index 0, matching the initial 0 in hour and minute.
        epvH.moveTo(0);
        epvM.moveTo(0);
    }

    /**
     * Expects "h" or "h.t". Without a dot the minute wheel goes to 0.
     */
    public void settime(String time) {
        epvH.moveTo(gethour(time));
        epvM.moveTo(getmin(time));
    }

    public String gettime() {
        return hour + "." + minute / 6;
    }

    public int gethour(String shour) {
        if (shour.contains(".")) {
            // Takes the text before the first dot. An empty or non-numeric part makes parseInt
            // throw NumberFormatException.
            return Integer.parseInt(shour.substring(0, shour.indexOf(".")));
        } else {
            return Integer.parseInt(shour);
        }
    }

    public int getmin(String smin) {
        if (smin.contains(".")) {
            // Each tenth is six minutes, so "9.7" gives 42, and a time read from 45 minutes comes
            // back as 42.
            return Integer.parseInt(smin.substring(smin.indexOf(".") + 1)) * 6;
        } else {
            return 0;
        }
    }

    /**
     * Only one listener is held. A later call replaces it, and null stops the callbacks.
     */
    public void setOnClickListeners(OnClickListeners onClickListeners) {
        this.onClickListeners = onClickListeners;
    }
}
