/*
 * Builds the 42-cell month grid for one calendar page and marks each cell with the hours recorded
 * for its date. The constructor turns a base year and month plus a page offset into the target
 * month. getCalendar then fetches that month's length, its first weekday and the previous month's
 * length from SpecialCalendar. getweek fills dayNumber with the last days of the previous month,
 * the month itself and the first days of the next. Every cell is stored as "day.lunar.yyyy-MM-dd";
 * getView and getDate split it and use the date part as the key into mSelectMap, which getweek
 * reloads from the saved record JSON.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.Recordentity;
import com.valdebex.piecework.util.LunarCalendar;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.util.SpecialCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarAdapter extends BaseAdapter {
    private boolean isLeapyear = false;  //是否为闰年
    private int daysOfMonth = 0;      //某月的天数
    private int dayOfWeek = 0;          //某月第一天是星期几
    private int lastDaysOfMonth = 0;  //上一个月的总天数
    private Context context;
    private String[] dayNumber = new String[42];  //用一个数组存放当前页面需要展示的日期
    private SpecialCalendar sc = null;
    private LunarCalendar lc = null;
    private String currentYear = "";
    private String currentMonth = "";
    private String currentDay = "";

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
    /**
     * Stays -1 unless today falls among the shown month's own cells; getView highlights only this
     * index.
     */
    private int currentFlag = -1;  //用于标记当天
    private String showYear = "";  //用于在头部显示的年份
    private String showMonth = "";  //用于在头部显示的月份

    //用于保存每天的状态数据
    public Map<String, Recordentity.DataBean> mSelectMap = new HashMap<>();

    public CalendarAdapter(Context context, int move, int currentPositionYear, int currentPositionMounth, int currentPositionDay) {
        this.context = context;
        Log.d("print", getClass().getSimpleName() + ">>>>---查看参数---------->" + move + "      " + currentPositionYear + "   " + currentPositionMounth + "   " + currentPositionDay);

        sc = new SpecialCalendar();
        lc = new LunarCalendar();

        int stepYear = 0;
        int stepMonth = 0;
        // Months run 1..12, so the sum is split into a year step and a month. Example: month 11
        // and move 3 give 14, so next year, month 2; month 11 and move 1 give 12 with remainder 0,
        // so this year, month 12.
        if (currentPositionMounth + move > 0) {
            int s = (currentPositionMounth + move) % 12;
            if (s == 0) {
                stepYear = currentPositionYear + (currentPositionMounth + move) / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = currentPositionYear + (currentPositionMounth + move) / 12;
                stepMonth = s;
            }
        } else {
            // Java division truncates toward zero and the remainder keeps the sign. Example: month
            // 3 and move -11 give -8, so the year before, month 12-8=4; month 2 and move -2 give
            // 0, so the year before, month 12.
            stepYear = currentPositionYear - 1 + (currentPositionMounth + move) / 12;
            stepMonth = 12 + (currentPositionMounth + move) % 12;
        }

        currentYear = String.valueOf(stepYear);  //得到当前的年份
        currentMonth = String.valueOf(stepMonth);  //得到本月
        currentDay = String.valueOf(currentPositionDay);  //得到当前日期是哪天

        Log.d("print", getClass().getSimpleName() + ">>>>---计算当前滑动后展示的年月---------->" + currentYear + "   " + currentMonth + "   " + currentDay);
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views are reset below, so only today's cell keeps the highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
        }
        //判断当前日期 并且更改背景
        RelativeLayout date_ry = (RelativeLayout) convertView.findViewById(R.id.ry);
        TextView tv = (TextView) convertView.findViewById(R.id.tvtext);
        TextView timetext = (TextView) convertView.findViewById(R.id.timetext);
        String d = dayNumber[position].split("\\.")[0];  //天
        String dv = dayNumber[position].split("\\.")[1];  //阴历日期
        String years = dayNumber[position].split("\\.")[2];  //阳历日期对比数据获取到的数据格式一致
        //判断背景状态，标记
        tv.setText(d + "\n" + dv);
        // Cells from the neighbouring months show recorded hours too; only the colours below set
        // them apart.
        if (mSelectMap.get(years) != null) {
            timetext.setText(mSelectMap.get(years).getDayDuration() + "h");
        } else {
            timetext.setText(" ");
        }

        // Cells dayOfWeek to dayOfWeek+daysOfMonth-1 hold the shown month: a month starting at
        // weekday 3 with 30 days uses cells 3 to 32.
        if (position < (daysOfMonth + dayOfWeek) && position >= dayOfWeek) {
            //设置字体颜色
            tv.setTextColor(Color.parseColor("#333333"));
            timetext.setTextColor(Color.parseColor("#1178FF"));
        } else {
            tv.setTextColor(Color.parseColor("#D8DDE4"));
            timetext.setTextColor(Color.parseColor("#D8DDE4"));
        }
        if (currentFlag == position) {
            date_ry.setBackgroundResource(R.drawable.shape_circularyellow);
        } else {
            date_ry.setBackgroundResource(0);
        }
        return convertView;
    }

    //得到某年的某月的天数且这月的第一天是星期几
    public void getCalendar(int year, int month) {
        // These fields must be set before getweek runs, since its loop reads them; a later call
        // rebuilds the grid and mSelectMap for another month.
        isLeapyear = sc.isLeapYear(year);              //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);  //某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);      //某月第一天为星期几
        lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1);  //上一个月的总天数
        Log.d("print", "是否为闰年" + isLeapyear + "某月的总天数" + daysOfMonth + "该月第一天为星期几" + dayOfWeek + "上一个月的总天数" + lastDaysOfMonth);
        getweek(year, month);
    }

    private void getweek(int year, int month) {
        // Cleared and refilled on every rebuild from the JSON saved under "Recordentity"; when
        // parsing yields null the map stays empty and no hours show.
        mSelectMap.clear();
        Recordentity datas = new Gson().fromJson(SharedUtil.getString("Recordentity"), Recordentity.class);
        if (datas != null) {
            for (Recordentity.DataBean data : datas.getData()) {
                mSelectMap.put(data.getWorkingDate(), data);
            }
        }

        int j = 1;
        for (int i = 0; i < dayNumber.length; i++) {
            // 前面的空格用上个月的日期补齐
            if (i < dayOfWeek) {
                // Counts back from the previous month's end: 31 days and a first weekday of 3 give
                // temp 29, so cells 0 to 2 read 29, 30, 31.
                int temp = lastDaysOfMonth - dayOfWeek + 1;
                String lunarday = lc.getLunarDate(year, month - 1, temp + i, false);
                Calendar cd = Calendar.getInstance();
                // Calendar months are 0-based, so month-1-1 is the previous month; for January it
                // is -1, which the default lenient Calendar rolls to December of the year before.
                cd.set(year, month - 1 - 1, temp + i);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String defaultStartDate1 = formatter.format(cd.getTime());
                dayNumber[i] = (temp + i) + "." + lunarday + "." + defaultStartDate1;
            } else if (i < daysOfMonth + dayOfWeek) {
                String day = String.valueOf(i - dayOfWeek + 1);   //得到的日期
                String lunarDay = lc.getLunarDate(year, month, i - dayOfWeek + 1, false);
                Calendar cd = Calendar.getInstance();
                cd.set(year, month - 1, i - dayOfWeek + 1);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String defaultStartDate1 = formatter.format(cd.getTime());
                dayNumber[i] = (i - dayOfWeek + 1) + "." + lunarDay + "." + defaultStartDate1;

                //对于当前月才去标记当前日期
                if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(defaultStartDate1)) {// 这一天是今天
                    // Today is looked for only among the month's own cells, so a today shown in a
                    // leading or trailing cell gets no highlight.
                    currentFlag = i;
                    dayNumber[i] = (i - dayOfWeek + 1) + "." + lunarDay + "." + defaultStartDate1;
                }
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
            } else {
                // 后面的空格用下个月的日期补齐
                String lunarDay = lc.getLunarDate(year, month + 1, j, false);
                Calendar cd = Calendar.getInstance();
                // The 0-based index equal to the 1-based month is the next month; for December, 12
                // rolls to January of the next year.
                cd.set(year, month, j);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String defaultStartDate1 = formatter.format(cd.getTime());
                dayNumber[i] = (j) + "." + lunarDay + "." + defaultStartDate1;
                j++;
            }
        }
    }

    //点击每一个item时返回item中的日期
    public String getDateByClickItem(int position) {
        return dayNumber[position];
    }

    public Recordentity.DataBean getDate(int position) {
        // Null when no record is saved for that cell's date.
        String years = dayNumber[position].split("\\.")[2]; //得到当前滑动后的新日期
        return mSelectMap.get(years);

    }

    public int getStartPositon() {
        // Grid index of the month's first day plus 7; a first weekday of 3 gives 10.
        return dayOfWeek + 7;
    }

    public int getEndPosition() {
        // Grid index of the month's last day plus 7: first weekday 3 and 30 days give 3+30+7-1 =
        // 39.
        return (dayOfWeek + daysOfMonth + 7) - 1;
    }

    public String getShowYear() {
        return showYear;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }
}
