/*
 * Shows a month calendar built by CalendarAdapter from today's date plus the jumpMonth offset. The
 * previous and next buttons change the offset and rebuild the adapter. Overtime records are
 * fetched for the logged-in user, stored in the "Recordentity" preference, and the grid is redrawn
 * from that store. Tapping a day of the shown month opens a duration dialog; saving posts to the
 * server and, on code 1, fetches the records again. A FirstEvent with message "OvertimeFragment"
 * triggers the same refetch, with the EventBus registration made in onCreateView and removed in
 * onDestroy.
 */
package com.valdebex.piecework.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valdebex.piecework.R;
import com.valdebex.piecework.adapter.CalendarAdapter;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.entity.FirstEvent;
import com.valdebex.piecework.entity.Recordentity;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;
import com.valdebex.piecework.weight.Timeview;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加班页：一个月的日历格子，显示农历和每天的加班时长，点本月的某天设置时长。
 */
public class OvertimeFragment extends Fragment {
    public OvertimeFragment() {
    }

    /**
     * Today's year, 1-based month and day, set once in onCreateView and passed to every new
     * adapter.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    /**
     * Month offset from the month read in onCreateView, 0 being the current month.
     */
    private int jumpMonth = 0;

    private TextView prevMonth;
    private TextView nextMonth;
    private TextView currentMonth;
    private GridView gridView;
    private CalendarAdapter adapter;
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_overtime, container, false);

        // The unpadded "yyyy-M-d" format splits cleanly on "-". For example, "2024-3-5" gives
        // 2024, 3 and 5.
        String currentDate = new SimpleDateFormat("yyyy-M-d").format(new Date());
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);

        currentMonth = (TextView) root.findViewById(R.id.currentMonth);
        prevMonth = (TextView) root.findViewById(R.id.prevMonth);
        nextMonth = (TextView) root.findViewById(R.id.nextMonth);
        gridView = (GridView) root.findViewById(R.id.gridview);

        // Each button changes jumpMonth by one and rebuilds the whole adapter. jumpMonth has no
        // limit in either direction.
        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMonth--;
                loaddate();
            }
        });

        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMonth++;
                loaddate();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header row, so CalendarAdapter's +7 offset is taken off: only
                // cells of the shown month respond.
                if (position < adapter.getStartPositon() - 7 || position > adapter.getEndPosition() - 7) {
                    return;
                }
                // A null "userID" means no one is logged in, so the tap opens the login page
                // instead of the dialog.
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    showdialog(position);
                }
            }
        });

        // The grid is drawn first from whatever records are already stored, and the fetch then
        // redraws it when new data arrives.
        loaddate();
        getOvertimeRecord();
        // The registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return root;
    }

    /**
     * A fresh adapter reads the stored "Recordentity" again, so this also shows new records.
     */
    private void loaddate() {
        adapter = new CalendarAdapter(getContext(), jumpMonth, year_c, month_c, day_c);
        gridView.setAdapter(adapter);
        currentMonth.setText(new StringBuffer()
                .append(adapter.getShowYear()).append("年").append(adapter.getShowMonth()).append("月"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 收到刷新通知时重新获取加班记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Events with any other message are ignored here.
        if (event.getMsg().equals("OvertimeFragment")) {
            getOvertimeRecord();
        }
    }

    //  获取加班记录，原样存到 "Recordentity" 供 CalendarAdapter 读取
    private void getOvertimeRecord() {
        // With no user logged in, the grid is only redrawn from the stored data and no request is
        // made.
        if (SharedUtil.getString("userID") == null) {
            Log.d("print", getClass().getSimpleName() + ">>>>-----" + "未登录-------->");
            loaddate();
            return;
        }
        Observable<String> overtimeRecord = ApiRetrofit.getInstance().getApiService().getOvertimeRecord(SharedUtil.getString("userID"));
        Subscriber<String> sub = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is only printed, and the grid keeps the last data it drew.
                System.out.println(e);
            }

            @Override
            public void onNext(String s) {
                Log.d("print", getClass().getSimpleName() + ">>>>---" + "获取加班---------->" + s);
                // The raw response is stored before loaddate, because the new adapter reads its
                // records from this preference.
                SharedUtil.putString("Recordentity", s);
                loaddate();
            }
        };

        // The request runs on the io scheduler, and results come back on the main thread so onNext
        // can update the views.
        overtimeRecord.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }

    /**
     * 设置某天的加班时长。Cancel only closes the dialog; confirm closes it and saves.
     */
    private void showdialog(int position) {
        // Cells are "day.lunar.yyyy-MM-dd"; index 2 is the date sent as workingDate.
        final String workingDate = adapter.getDateByClickItem(position).split("\\.")[2];
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_overtime, null);
        ((TextView) view.findViewById(R.id.overtimedate)).setText(workingDate + " 加班时长");
        final Timeview timeview = (Timeview) view.findViewById(R.id.timeview);
        // getDate can return null for a day without a record. The Timeview is preset only when a
        // stored duration exists.
        Recordentity.DataBean data = adapter.getDate(position);
        if (data != null && data.getDayDuration() != null) {
            timeview.settime(data.getDayDuration());
        }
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
                addOvertime(workingDate, timeview.gettime());
            }
        });
        // The field is set before show, so the two buttons above dismiss this dialog.
        alertDialog = new AlertDialog.Builder(getContext(), R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();
    }

    //  保存某天的加班时长
    private void addOvertime(String workingDate, String dayDuration) {
        // The user id is read when the save is sent, so a logout while the dialog was open sends
        // null.
        Observable<Codeentity> addOvertime = ApiRetrofit.getInstance().getApiService().addOvertime(SharedUtil.getString("userID"), workingDate, dayDuration);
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
                // Only code 1 shows the toast and triggers the refetch. Any other code gives no
                // feedback beyond the printed response.
                if (s.getCode() == 1) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    // The refetch stores the new records and redraws the grid, so the saved
                    // duration appears in its cell.
                    getOvertimeRecord();
                }
            }
        };

        // As with the fetch, the request runs on the io scheduler and the result is delivered on
        // the main thread for the toast.
        addOvertime.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub);
    }
}
