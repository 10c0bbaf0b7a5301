/*
 * Inflates the calendarview layout into this LinearLayout, with each constructor passing on to the
 * three-argument one.
 */
package com.valdebex.piecework.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valdebex.piecework.R;

public class CalendarView extends LinearLayout {
    public CalendarView(Context context) {
        this(context,null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /*初始化控件*/
    public void init(Context context){
        // Passing true as attachToRoot adds the layout's views as children of this view, so a
        // second call to init adds a second copy.
        LayoutInflater.from(context).inflate(R.layout.calendarview,this,true);
    }
}
