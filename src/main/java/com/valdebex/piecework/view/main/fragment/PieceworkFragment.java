/*
 * Shows a month of days for recording piecework, newest day first, with the user's records on
 * those days and totals of pay and piece count for the shown month. The shown month is the current
 * month moved by the static jumpMonth offset, and loaddate turns that offset into stepYear and
 * stepMonth. addTextToTopTextView and calculationtotal then read those two fields, so loaddate
 * must run first whenever the offset changes. getProductRecord caches the server response under
 * "ProductRecord" in SharedUtil, and calculationtotal parses that cache on each call. EventBus
 * events trigger a fetch again, and the static helpers limit price input, multiply decimals and
 * name weekdays.
 */
package com.valdebex.piecework.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valdebex.piecework.MyApplication;
import com.valdebex.piecework.R;
import com.valdebex.piecework.adapter.DateAdapter;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.entity.FirstEvent;
import com.valdebex.piecework.entity.FirstsEvent;
import com.valdebex.piecework.entity.Productlistentity;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.util.SpecialCalendar;
import com.valdebex.piecework.view.sonview.home.SelectproductActivity;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment has an empty constructor and keeps its state in fields that onCreateView sets up,
 * so any path that calls the calendar methods assumes the view has been built.
 */
public class PieceworkFragment extends Fragment {
    public PieceworkFragment() {
    }

    /**
     * Today's year, 1-based month and day, parsed in onCreateView and used as the base that
     * jumpMonth is counted from.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private int gvFlag = 0;

    /**
     * Being static, this month offset outlives one fragment instance, so a rebuilt view opens on
     * the month last shown rather than the current one.
     */
    private static int jumpMonth = 0;

    private ImageView prevMonth;
    private ImageView nextMonth;
    private TextView nextMonthtext;
    private TextView currentMonth;
    private RecyclerView rltime;
    private DateAdapter adapter;
    private TextView monthtext;
    private TextView timenumber;
    private TextView wagestext;
    private TextView conttext;

    /**
     * Year and 1-based month now on screen, written only by loaddate and read by the header text
     * and the monthly totals.
     */
    int stepYear;
    int stepMonth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Produce a View object to display the appearance of the Fragment interface
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int BEFORETEEN = 12;     // Between midnight and 12:00
        final int AFTERTEEN = 18;      // Between 12:00 and 18:00

        View root = inflater.inflate(R.layout.fragment_piecework, container, false);
        LinearLayout heardbc = (LinearLayout) root.findViewById(R.id.heardbc);
        monthtext = (TextView) root.findViewById(R.id.monthtext);
        conttext = (TextView) root.findViewById(R.id.conttext);

        // Get current hour, according to 24-hour clock
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Set different background and greeting
        if (hour <= BEFORETEEN) {
            // The hour is 0–23, so 0 through 12 takes the first background, 13 through 18 the
            // second, and 19 through 23 the third.
            heardbc.setBackgroundResource(R.drawable.icon_homebc1);
            conttext.setText("，早上好，新的一天元气满满");
        } else if (hour >= (BEFORETEEN + 1) && hour <= AFTERTEEN) {
            heardbc.setBackgroundResource(R.drawable.icon_homebc2);
            conttext.setText("，中午好，午后阳光活力满满");
        } else {
            heardbc.setBackgroundResource(R.drawable.icon_homebc3);
            conttext.setText("，晚上好，仰望星空笑对生活");
        }


        //今月实发汇总
        wagestext = (TextView) root.findViewById(R.id.wagestext);
        //今月计件数量汇总
        timenumber = (TextView) root.findViewById(R.id.timenumber);


        // The "yyyy-M-d" pattern has no zero padding, so each part split on "-" parses straight to
        // an int.
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");//设置日期格式
        currentDate = df.format(date);// 格式化当前系统时间

        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);


        currentMonth = (TextView) root.findViewById(R.id.currentMonth);
        prevMonth = (ImageView) root.findViewById(R.id.prevMonth);
        nextMonth = (ImageView) root.findViewById(R.id.nextMonth);
        nextMonthtext = (TextView) root.findViewById(R.id.nextMonthtext);

        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPrevMonth(gvFlag);
            }
        });

        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterNextMonth(gvFlag);
            }
        });
        rltime = (RecyclerView) root.findViewById(R.id.rltime);
        rltime.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before loaddate is first called, because loaddate hands its day
        // list to it.
        adapter = new DateAdapter(getContext());
        rltime.setAdapter(adapter);

        adapter.setOnItemClickListener(new DateAdapter.OnItemClickListener() {

            // 点击添加计件
            @Override
            public void onClickadd(String datastr) {
                // With no stored userID the user goes to login first, since a record cannot be
                // added without an account.
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // For an item built as loaddate builds them ("day.label.yyyy-MM-dd"), index 2
                    // is the full date that SelectproductActivity receives.
                    String[] tima = datastr.split("\\.");
                    String Datestr = tima[2];
                    Intent intent = new Intent(getContext(), SelectproductActivity.class);
                    intent.putExtra("Datestr", Datestr);
                    startActivity(intent);
                }
            }

            @Override
            public void onClick(String time, String position) {

            }
        });
        // Order matters: loaddate sets stepYear and stepMonth, which the header text and the
        // totals computed inside addTextToTopTextView then read.
        loaddate(jumpMonth, year_c, month_c, day_c);// Load Date
        addTextToTopTextView(currentMonth, monthtext); // Display current year and month
        getProductRecord();           // Get Product Record
        // The fragment is registered here and unregistered in onDestroyView, so a view rebuilt on
        // the same instance registers it once again.
        EventBus.getDefault().register(this);
        return root;
    }

    /**
     * Listener: Click on the next month button
     */
    private void enterNextMonth(int gvFlag) {
        // The offset is incremented before loaddate runs, so the new month is built and the header
        // and totals are refreshed from it.
        loaddate(++jumpMonth, year_c, month_c, day_c);
        addTextToTopTextView(currentMonth, monthtext); // Display current year and month
    }

    /**
     * Listener: Click on the previous month button
     */
    private void enterPrevMonth(int gvFlag) {
        // Same as the next-month path but decrementing. The offset has no lower bound, so the user
        // can page back through any number of years.
        loaddate(--jumpMonth, year_c, month_c, day_c);
        addTextToTopTextView(currentMonth, monthtext); // Display current year and month
    }


    /**
     * Converts the offset into a year and month by plain arithmetic on the month count, then fills
     * the adapter with one item per day, from the last day down to day 1.
     */
    private void loaddate(int jumptmonth, int year_c, int month_c, int day_c) {
        SpecialCalendar sc = new SpecialCalendar();

        int stepYears = 0;
        // stepMonths is the target month counted from the base year's January. Java's truncating
        // division and remainder handle both signs below.
        int stepMonths = jumptmonth + month_c;
        // A positive total is split into years and months. A multiple of 12 has to map to December
        // of the year before, or 24 would become month 0. For example, 24 gives the base year plus
        // one, December.
        if (stepMonths > 0) {
            if (stepMonths % 12 == 0) {
                stepYears = year_c + stepMonths / 12 - 1;
                stepMonths = 12;
            } else {
                stepYears = year_c + stepMonths / 12;
                stepMonths = stepMonths % 12;
            }

        } else {
            // A total of zero or less counts back from the base year. With month 1 and an offset
            // of -14, the total is -13, giving the year minus 2 and -1+12 = 11, which is November.
            stepYears = year_c - 1 + stepMonths / 12;
            stepMonths = stepMonths % 12 + 12;
        }


        Log.d("print", getClass().getSimpleName() + ">>>>---" + "计算当前滑动后展示的年月---------->" + stepYears + "   " + stepMonths + "   " + day_c);
        stepYear = stepYears;
        stepMonth = stepMonths;

        // The month's length comes from SpecialCalendar using the leap-year flag for the target
        // year.
        int daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(stepYear), stepMonth);//Current maximum days of month
        System.out.println("某月的总天数" + daysOfMonth + "该月第一天为星期几" + "上一个月的总天数");
        ArrayList<String> item = new ArrayList<String>();

        // 非当前月份时显示整月
        if (month_c != stepMonth || year_c != stepYear) {
            // Only the local parameter changes here. A past month lists every day, while the
            // current month stops at today's day.
            day_c = daysOfMonth;
        }
        // Counting down puts the latest date at position 0 of the list.
        for (int j = day_c; j > 0; j--) {
            //存几号数据格式
            Calendar cal = Calendar.getInstance();
            // Calendar months are 0-based, hence stepMonth - 1.
            cal.set(stepYear, stepMonth - 1, j);
            String strDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            String strweek = getweekset(cal);
//                当日期为当天时标记
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(strDate)) {
                // Today's entry carries the today label instead of a weekday name. Every item
                // keeps the same three dot-separated parts.
                item.add(j + "." + "今天" + "." + strDate);
            } else {
                item.add(j + "." + strweek + "." + strDate);
            }
        }

        // Scrolling to the top before swapping the data keeps the newest day in view after a month
        // change.
        rltime.scrollToPosition(0);//通过代码将RecyclerView滚动到最开始的位置
        adapter.setDatas(item); //将data添加到adapter



    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Destroy the Fragment's view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView, so events stop reaching
        // a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    // 收到刷新通知时重新获取计件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Only a message equal to "PieceworkFragment" causes a fetch, so other senders of
        // FirstEvent are ignored here.
        if (event.getMsg().equals("PieceworkFragment")) {
            getProductRecord();
        }
    }

    // 计件添加成功返回刷新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(FirstsEvent event) {
        // Because the event is sticky, it is also delivered when the fragment registers after the
        // event was posted.
        Log.d("print", getClass().getSimpleName() + ">>>>------" + "计件添加成功刷新-------->" + event.getMsg());

        // Removing the sticky event stops it from being delivered again every time onCreateView
        // registers this fragment.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getMsg().contains("addsuccess")) {
            Log.d("print", getClass().getSimpleName() + ">>>>------" + "计件添加成功刷新-------->" + event.getMsg());
            getProductRecord();
        }


    }


    /**
     * Hides the next-month arrow and label while showing the current month (offset 0), so forward
     * paging stops there. It then writes the header text and recomputes the totals from the cached
     * records.
     */
    public void addTextToTopTextView(TextView currentMonth, TextView monthtext) {

        if (jumpMonth == 0) {
            nextMonth.setVisibility(View.INVISIBLE);
            nextMonthtext.setVisibility(View.INVISIBLE);
        } else {
            nextMonth.setVisibility(View.VISIBLE);
            nextMonthtext.setVisibility(View.VISIBLE);
        }

        currentMonth.setText(new StringBuffer()
                .append(stepYear).append("年").append(stepMonth).append("月"));
        monthtext.setText(stepMonth + "月");

        // The totals come from the cache, not from a new request, so paging between months needs
        // no network.
        calculationtotal();


    }


    //  获取计件信息记录
    private void getProductRecord() {

        // When logged out, the per-day markers are cleared and the totals are recomputed from
        // whatever the cache holds.
        if (SharedUtil.getString("userID") == null) {
            Log.d("print", getClass().getSimpleName() + ">>>>-----" + "未登录-------->");
            calculationtotal();
            adapter.clearmap();
        } else {

            // The request runs on the io scheduler and its results arrive on the main thread, so
            // onNext can touch views directly.
            Observable<String> ProductRecord = ApiRetrofit.getInstance().getApiService().getProductRecord(SharedUtil.getString("userID"));
            Subscriber<String> sub = new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    System.out.println(e);
                    // The application context, because the page may be gone by now.
                    Toast.makeText(MyApplication.getContext(), "网络故障", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(String s) {
                    System.out.println(s);
                    Log.d("print", getClass().getSimpleName() + ">>>>---" + "获取计件---------->" + s.toString());
                    Map<String, Productlistentity.DataBean> ProductRecord = new HashMap<>();
                    // The response is stored before it is parsed because calculationtotal always
                    // reads this cached copy rather than the map built here.
                    SharedUtil.putString("ProductRecord", s);
                    Productlistentity productlistentity = new Gson().fromJson(SharedUtil.getString("ProductRecord"), Productlistentity.class);
                    if (productlistentity != null) {
                        for (Productlistentity.DataBean data : productlistentity.getData()) {
                            // Records are keyed by working date, so if two share a date the later
                            // one in the list replaces the earlier.
                            ProductRecord.put(data.getWorkingDate(), data);
                        }
                    }

                    // The adapter gets the per-date records first, then the totals for the shown
                    // month are updated.
                    adapter.setmapDatas(ProductRecord);
                    calculationtotal();
                }
            };

            ProductRecord.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sub);
        }
    }

    /**
     * Deletes a record by id for the stored user. When the reply code is 1, it fetches the list
     * again so the day markers and totals follow.
     */
    private void deleteRecord(String id) {

        Observable<Codeentity> deleteRecord = ApiRetrofit.getInstance().getApiService().deleteRecord(SharedUtil.getString("userID"), id);
        Subscriber<Codeentity> sub = new Subscriber<Codeentity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
            }

            @Override
            public void onNext(Codeentity s) {
                System.out.println(s);
                if (s.getCode() == 1) {
                    getProductRecord();
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                }
            }
        };

        deleteRecord.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 计算总价
     **/
    public void calculationtotal() {
        // Both sums are carried as decimal strings and rebuilt through BigDecimal at each step, so
        // no floating-point rounding enters the money total.
        String nums = "0";
        String wages = "0";
//        今月实发汇总
        Calendar cal = Calendar.getInstance();
        // Formatting the first day of the shown month as "yyyy-MM" gives a zero-padded prefix; for
        // example, stepMonth 3 appears as "-03".
        cal.set(stepYear, stepMonth - 1, 1);
        String strDate = new SimpleDateFormat("yyyy-MM").format(cal.getTime());

        Productlistentity productlistentity = new Gson().fromJson(SharedUtil.getString("ProductRecord"), Productlistentity.class);
        if (productlistentity != null) {
            for (Productlistentity.DataBean dataBean : productlistentity.getData()) {
                // A record counts toward the month when its working date contains that year-month
                // text.
                if (dataBean.getWorkingDate().contains(strDate)) {
                    if (dataBean.getProductList() != null)
                        for (Productlistentity.DataBean.ProductListBean productlistbean : dataBean.getProductList()) {
                            // Each product line adds its total and its count. For example, totals
                            // "12.5" and "3.25" give wages "15.75", and counts 4 and 6 give nums
                            // "10".
                            BigDecimal summe = new BigDecimal(productlistbean.getAllTotal());
                            BigDecimal res = summe.add(new BigDecimal(wages));
                            wages = res + "";
                            Log.d("print", getClass().getSimpleName() + ">>>>--" + "当前月份--------" + "--->" + wages);

                            BigDecimal nummm = new BigDecimal(productlistbean.getNum());
                            BigDecimal rssnum = nummm.add(new BigDecimal(nums));
                            nums = rssnum + "";
                        }
                }
            }
            // When records exist but none match the month, the labels show "0" rather than "0.00".
            timenumber.setText(nums + "个");
            wagestext.setText(wages + "元");
        } else {
            // This branch runs when parsing the cache yields null, and it shows fixed zero values.
            timenumber.setText("0" + "个");
            wagestext.setText("0.00" + "元");
        }
    }

    /**
     * 控制输入框的小数位数
     * 位数取自price的小数部分，默认两位
     *
     * @param price
     */
    public static void setPricePoint(EditText etPrice, String price) {
        // The allowed number of decimals comes from the sample price: "12.345" allows 3, and a
        // price without a dot keeps the default of 2.
        int decimal = 2;  //小数位默认为2
        if (price.contains(".")) {
            String tmp = price.substring(price.indexOf(".") + 1);
            decimal = tmp.length();
        }

        // A final copy is needed because the anonymous TextWatcher below can only capture
        // effectively final locals.
        int finalDecimal = decimal;
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence edt, int i, int i1, int i2) {

                Log.d("print", getClass().getSimpleName() + ">>>>---" + "查看数据-fz--------->" + edt);

                // Text with more decimals than allowed is cut back; with 2 allowed, "1.234"
                // becomes "1.23" and the cursor moves to the end.
                if (edt.toString().contains(".")) {
                    if (edt.length() - 1 - edt.toString().indexOf(".") > finalDecimal) {
                        edt = edt.toString().subSequence(0, edt.toString().indexOf(".") + finalDecimal + 1);
                        // Calling setText inside onTextChanged runs this listener again, so each
                        // rewritten value goes through the same checks.
                        etPrice.setText(edt);
                        etPrice.setSelection(edt.length());
                    }
                }

                // A lone "." becomes "0.", and the cursor is placed after those two characters.
                if (edt.toString().trim().substring(0).equals(".")) {
                    edt = "0" + edt;
                    etPrice.setText(edt);
                    etPrice.setSelection(2);
                }

                // A leading zero may only be followed by a dot, so "05" is cut back to "0" and the
                // remaining checks are skipped.
                if (edt.toString().startsWith("0")
                        && edt.toString().trim().length() > 1) {
                    if (!edt.toString().substring(1, 2).equals(".")) {
                        etPrice.setText(edt.subSequence(0, 1));
                        etPrice.setSelection(1);
                        return;
                    }
                }

                // A second dot is removed by dropping the last character; for example, "1.2."
                // becomes "1.2".
                if (istow(edt.toString())) {
                    edt = edt.toString().subSequence(0, edt.length() - 1);
                    etPrice.setText(edt);
                    etPrice.setSelection(edt.length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * 判断字符串中是否恰好含有两个小数点
     *
     * @param str 当前字符串
     * @return true 表示含有两个小数点
     */
    public static boolean istow(String str) {
        // Empty or null input has no dots and yields false.
        if (TextUtils.isEmpty(str))
            return false;
        // The count of dots is the length lost when they are removed; for "1.2.3" that is 2, so it
        // returns true, while three dots return false.
        int b = str.length() - str.replace(".", "").length();
        return b == 2;
    }


    /**
     * * 提供精确的乘法运算。
     * *
     * * @param v1    被乘数
     * * @param v2    乘数
     * * @param scale 表示需要精确到小数点以后几位。
     * * @return 两个参数的积
     */

    public static String mul(String v1, String v2, int scale) {

        // Empty or null factors count as zero, so the result is then "0" at the given scale.
        if (TextUtils.isEmpty(v1))
            v1 = "0";
        if (TextUtils.isEmpty(v2))
            v2 = "0";

        // A negative scale is rejected before any parsing takes place.
        if (scale < 0) {

            throw new IllegalArgumentException(

                    "The scale must be a positive integer or zero");

        }

        BigDecimal b1 = new BigDecimal(v1);

        BigDecimal b2 = new BigDecimal(v2);

        // The product is rounded half up to the scale. For example, "2.5" times "3.3" at scale 1
        // is 8.25, which becomes 8.3.
        BigDecimal b3 = b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP);
        // toPlainString returns the digits without exponent notation.
        return b3.toPlainString();

    }


    /**
     * 获取星期
     * @param calendar Calendar对象
     * @return 星期
     */
    public static String getweekset(Calendar calendar) {
        String week = "";
        // Calendar numbers Sunday as 1, so subtracting 1 gives a 0-based index with Sunday at 0
        // and Saturday at 6.
        int weekindex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        switch (weekindex) {
            case 0:
                week = "周日";
                break;
            case 1:
                week = "周一";
                break;
            case 2:
                week = "周二";
                break;
            case 3:
                week = "周三";
                break;
            case 4:
                week = "周四";
                break;
            case 5:
                week = "周五";
                break;
            case 6:
                week = "周六";
                break;
            default:
                // Any index outside 0–6 produces "xx" followed by the number.
                week = "xx" + weekindex;
                break;
        }

        return week;
    }
}
