/*
 * Turns a count of seconds into a Chinese hours/minutes/seconds string and relabels a timestamp
 * string as today or yesterday. The two duration methods branch identically: seconds only up to
 * 60, minutes and seconds below 3600, and hours with any non-zero minutes and seconds from 3600
 * up. They differ only in the hour suffix, 小时 versus 时. getdatetime parses a full date-time string
 * and, when it falls on today or yesterday, swaps the date for a word followed by the time. No
 * state is kept between calls.
 */
package com.valdebex.piecework.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Timeutil {


    /**
     * 秒数转换成时分秒
     *
     * @param mss 总秒数
     */
    public static String getMiaototime(int mss) {

        //判断在哪个区间 <=60s  >60s <3600s  >=3600s
        String hoursd = "";
        String minuted = "";
        String ssall = "";
        int mins = mss;
        // Exactly 60 goes to the else branch and prints as 60秒 rather than 1分. Zero and negative
        // counts also print as plain seconds.
        if (mins > 60) {
            if (mins < 3600) {
                //除以60的余数为秒
                int ss = mins % 60;
                // For example, 125 gives 2分5秒, and 120 has no remainder so it gives 2分.
                if (ss == 0) {
                    hoursd = mins / 60 + "分";
                    return hoursd;
                }else {
                    hoursd = mins / 60 + "分";
                    minuted = ss + "秒";
                    return hoursd + minuted;
                }
            } else {

                // sb is the seconds past the last whole hour and l is what is left after whole
                // minutes. For example, 3725 gives sb 125, l 5 and c 2, so the result is 1小时2分5秒.
                int sb = mins % 3600;
                int l = sb % 60;
                if (l == 0) {
                    //没有秒
                    int c = sb / 60;
                    if (c == 0){
                        hoursd = mins / 3600 + "小时";
                        return hoursd;
                    }else {
                        hoursd = mins / 3600 + "小时";
                        minuted = sb / 60 + "分";
                        return hoursd + minuted;
                    }
                }else {
                    int c = sb / 60;
                    // With no whole minutes but leftover seconds, the minute part is skipped: 3605
                    // gives 1小时5秒.
                    if (c == 0) {
                        //没有分
                        if (l == 0) {
                            hoursd = mins / 3600 + "小时";
                            return hoursd;
                        }else {
                            hoursd = mins / 3600 + "小时";
                            ssall = l + "秒";
                            return hoursd + ssall;
                        }
                    } else {
                        hoursd = mins / 3600 + "小时";
                        minuted = c + "分";
                        ssall = l + "秒";
                        return hoursd + minuted + ssall;
                    }
                }
            }
        } else {

            ssall = mins+"秒";
            return ssall;
        }
    }

    /**
     * 秒数转换成时分秒
     *
     * @param mss 总秒数
     */
    public static String getMiaototimes(int mss) {

        //判断在哪个区间 <=60s  >60s <3600s  >=3600s
        String hoursd = "";
        String minuted = "";
        String ssall = "";
        // Takes the same branches as getMiaototime with 时 as the hour unit, so 3725 gives 1时2分5秒
        // and 7200 gives 2时.
        int mins = mss;
        if (mins > 60) {
            if (mins < 3600) {
                //除以60的余数为秒
                int ss = mins % 60;
                if (ss == 0) {
                    hoursd = mins / 60 + "分";
                    return hoursd;
                }else {
                    hoursd = mins / 60 + "分";
                    minuted = ss + "秒";
                    return hoursd + minuted;
                }
            } else {

                int sb = mins % 3600;
                int l = sb % 60;
                if (l == 0) {
                    //没有秒
                    int c = sb / 60;
                    if (c == 0){
                        hoursd = mins / 3600 + "时";
                        return hoursd;
                    }else {
                        hoursd = mins / 3600 + "时";
                        minuted = sb / 60 + "分";
                        return hoursd + minuted;
                    }
                }else {
                    int c = sb / 60;
                    if (c == 0) {
                        //没有分
                        if (l == 0) {
                            hoursd = mins / 3600 + "时";
                            return hoursd;
                        }else {
                            hoursd = mins / 3600 + "时";
                            ssall = l + "秒";
                            return hoursd + ssall;
                        }
                    } else {
                        hoursd = mins / 3600 + "时";
                        minuted = c + "分";
                        ssall = l + "秒";
                        return hoursd + minuted + ssall;
                    }
                }
            }
        } else {

            ssall = mins+"秒";
            return ssall;
        }
    }
    /**
     * Returns the input unchanged when it fails to parse or lies two or more days back. Otherwise
     * it returns 今天 or 昨天 followed by the HH:mm:ss part.
     */
    public static String getdatetime(String time){
        try {
            //首先抽取出今天零点的时间，然后计算相差的天数
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String  curDate =  df.format(new Date());//获取当前时间
            // Formatting now with a date-only pattern and parsing it back drops the clock part,
            // leaving local midnight of today.
            Date nowDate = df.parse(curDate);
            // One millisecond before midnight is the last instant of yesterday, so adding a full
            // day gives the last instant of today.
            long todayZeroTime = nowDate.getTime()-1;
            //getTime()的单位为毫秒，一天为86400000毫秒
            System.out.println("一天的毫秒-1:"+1000*60*60*24);
            SimpleDateFormat timesf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowdates = timesf.parse(time);

            SimpleDateFormat dfs = new SimpleDateFormat("HH:mm:ss");
            String timedis = dfs.format(nowdates);
            // The gap to the end of today is divided down to whole days and truncated. Today at
            // 08:00 is about 16h away, which gives 0. Yesterday at 08:00 is about 40h away, which
            // gives 1. Two days back gives 2, which matches neither label.
            int datetime = (int)(((todayZeroTime+(3600000*24))-nowdates.getTime())/1000/60/60/24);
            if(datetime == 0){
                time ="今天"+" "+timedis;
            }else if (datetime == 1) {
                time = "昨天"+" "+timedis;
            }
        } catch (ParseException e) {
            // After a parse failure the catch falls through, and the original string is returned
            // as it was passed in.
            e.printStackTrace();
        }
        return time ;
    }
}
