package com.valdebex.piecework.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdebex.piecework.R;

/**
 * 自定义的、封装逻辑代码的自定义View
 */
public class CountdowngoldenView extends FrameLayout {
    /**
     * Each call to setlongtime with a future time cancels it and starts a new one.
     */
    private CountDownTimer timer;
    private TextView hourid,minuteid,secondid;
    private long time = 0;
    public CountdowngoldenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化View
        init();
    }

    public CountdowngoldenView(Context context) {
        this(context,null);
    }

    public CountdowngoldenView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init() {
        //初始化，主要是把R.layout确定当前自定义控件中，里面包含了那些空间
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_countdowngolden,this,true);
        hourid = (TextView) findViewById(R.id.hourid);
        minuteid = (TextView) findViewById(R.id.minuteid);
        secondid = (TextView) findViewById(R.id.secondid);
    }
    //获取时间差  未来时间-当前时间
    public long gettimelong() {
        // Negative once the target time has passed.
        return time - System.currentTimeMillis();
    }
    /*设置时间*/
    public void setlongtime(long timemi){
        this.time = timemi;
        // Only a future target starts a countdown; a past or equal time just stores the value and
        // leaves the text unchanged.
        if (timemi - System.currentTimeMillis() > 0){
            // A call with a new time stops the running timer, so only the new target is shown.
            if (timer != null) timer.cancel();//防止多次设置时间，叠加倒计时会出现问题
            // Ticks every 1000 ms and first fires right after start.
            timer = new CountDownTimer(gettimelong(),1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //每隔1S刷新控件 ，设置类型String,分时秒
                    hourid.setText(gethourid(millisUntilFinished));
                    minuteid.setText(getminuteid(millisUntilFinished));
                    secondid.setText(getsecondid(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    //倒计时结束，全部置为00
                    hourid.setText("00");
                    hourid.setText("00");
                    minuteid.setText("00");
                    secondid.setText("00");

                }
            };
            timer.start();
        }
    }

    /*获取时间差小时*/
    public String gethourid(long timemi){
        // Hours wrap at 24; a 26-hour countdown shows 02 since days are not displayed here.
        int hour = (int) (timemi / 1000/60/60%24);
        if(hour<10){
            return "0" + hour;
        }
        return hour+"";
    }
    /*获取时间差分*/
    public String getminuteid(long timemi){
        // Minutes within the hour: 3725 s % 3600 = 125, / 60 = 2, shown as 02.
        int minute = (int) (timemi / 1000%3600/60);
        if(minute<10){
            return "0" + minute;
        }
        return minute+"";
    }
    /*获取秒*/
    public String getsecondid(long timemi){
        // Seconds within the minute: 3725 s gives 05.
        int second = (int) (timemi / 1000%60);
        if(second<10){
            return "0" + second;
        }
        return second+"";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view stops counting, so the timer no longer keeps it and its context alive.
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped at detach starts again toward the same target, or ends if it passed.
        if (timer != null && gettimelong() > 0) {
            setlongtime(time);
        } else if (timer != null) {
            timer.onFinish();
        }
    }
}
