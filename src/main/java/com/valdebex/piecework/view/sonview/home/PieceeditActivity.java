/*
 * Records a quantity of one product for a date. The product name, unit price and date arrive as
 * intent extras, the quantity is typed, and each edit recomputes the total with mul at two
 * decimals. The latest quantity and total are kept in fields that the submit button reads.
 * addProduct sends them for the stored user, or opens the login screen when no user id is saved.
 * On a success code it passes the SelectproductActivity key to DestroyActivityUtil, posts a sticky
 * FirstsEvent and finishes; getdatebase and main form a separate day-count helper that the
 * screen's flow does not use.
 */
package com.valdebex.piecework.view.sonview.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.R;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.entity.FirstsEvent;
import com.valdebex.piecework.util.DestroyActivityUtil;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PieceeditActivity extends AppCompatActivity {

    private TextView addproduct;
    /**
     * Holds the latest quantity text. It stays null until the quantity field is first edited, so
     * tapping submit before typing shows the quantity prompt.
     */
    private String number;
    /**
     * Kept in a field so the dialog's button listeners, which are created before the dialog
     * itself, can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the total last computed by the quantity watcher; it is passed unchanged to addProduct.
     */
    private String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pieceedit);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Extras are read as strings. A missing UnitPrice is null, which mul treats as 0.
        String categoryname = intent.getStringExtra("CategoryName");
        String unitprice = intent.getStringExtra("UnitPrice");
        String date = intent.getStringExtra("Datestr");
        Log.d("print", getClass().getSimpleName() + ">>>>--date----------->" + date);
        TextView moneyetotal = findViewById(R.id.moneyetotal);
        EditText numberdit = findViewById(R.id.numberdit);
        numberdit.requestFocus();
        numberdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes the total from the typed text: unit price "2.5" with
                // quantity "3" gives "7.50". When the field is cleared, the label shows "0" while
                // total is set to the scaled product with 0, such as "0.00".
                number = numberdit.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    addproduct.setSelected(true);
                    total = PieceeditActivity.mul(unitprice, number, 2);
                    moneyetotal.setText(total);
                } else {
                    addproduct.setSelected(false);
                    moneyetotal.setText("0");
                    total = PieceeditActivity.mul(unitprice, "0", 2);
                }

            }
        });
        TextView chanping = findViewById(R.id.chanping);
        TextView moneye = findViewById(R.id.moneye);
        chanping.setText(categoryname);
        moneye.setText(unitprice);


        addproduct = findViewById(R.id.addproduct);
        addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(number)) {
                    addProduct(date, categoryname, number, unitprice, total);
                } else {
                    Toast.makeText(PieceeditActivity.this, "请编辑产品数量", Toast.LENGTH_SHORT).show();
                }

            }
        });
        TextView delete = findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdiogdelete();
            }
        });

    }   //添加产品
    private void addProduct(String date, String categoryname, String productnumber, String unitprice, String total) {
        // With no saved user id nothing is sent: the login screen opens and this screen stays
        // open.
        if (SharedUtil.getString("userID")==null){
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            // All values are sent as strings, and the date is passed exactly as received in the
            // Datestr extra. Callbacks run on the main thread.
            ApiRetrofit.getInstance().getApiService().addProduct(SharedUtil.getString("userID"), date, categoryname, productnumber, unitprice, total)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Codeentity>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            System.out.println(e);
                            Toast.makeText(PieceeditActivity.this,"网络故障",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Codeentity codeentity) {
                            System.out.println(codeentity);
                            Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + codeentity);
                            // Any code other than 1 shows the server message and keeps the screen.
                            if (codeentity.getCode() != 1) {
                                Toast.makeText(PieceeditActivity.this,codeentity.getMsg(),Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(PieceeditActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                            DestroyActivityUtil.destoryActivity("SelectproductActivity");
                            // The event is posted sticky, so a subscriber that registers later
                            // still receives the latest one.
                            EventBus.getDefault().postSticky(new FirstsEvent("addsuccess"));
                            finish();
                        }
                    });
        }
    }

    /**
     *
     * @param v1 被乘数，为空时按0计算
     * @param v2 乘数，为空时按0计算
     * @param scale 保留小数点位数
     * @return 乘法计算结果
     */
    public static String mul(String v1, String v2, int scale) {

        // Null or empty inputs count as 0. Any other text that BigDecimal cannot parse throws
        // NumberFormatException.
        if (TextUtils.isEmpty(v1)) {
            v1 = "0";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "0";
        }

        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal c1 = new BigDecimal(v1);
        BigDecimal c2 = new BigDecimal(v2);

        BigDecimal result = c1.multiply(c2);
        // Rounds half up at the given scale: "0.1" times "0.05" is 0.005, which becomes "0.01".
        // toPlainString keeps the result out of exponent notation.
        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
    /**
     * Builds a dialog from dialog_delete that the back key cannot close. The cancel button
     * dismisses it and finishes this screen; the confirm button only dismisses it.
     */
    public void showdiogdelete(){
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(inflate)
                .create();
        alertDialog.setCancelable(false); //不能通过按返回键取消
        alertDialog.show();
    }
    /**
     * Prints the difference in days between two dates, taken modulo 30. Single-digit parts such as
     * "1" parse the same as "01".
     */
    public static void main(String[] args) {
        int getdatebase = getdatebase("2021-11-03");
        int getdatebase1 = getdatebase("2023-12-1");
        int i = (getdatebase1 - getdatebase) % 30;
        System.out.println(i);
    }

    /**
     * Counts days from 1900 up to a "year-month-day" text, with 1 January 1900 giving 1. Full
     * years add 365 or 366, then the full months of the target year are added from the leap or
     * plain table, then the day itself. For "1900-03-01", 1900 is not a leap year (divisible by
     * 100 but not by 400), so the result is 31 + 28 + 1 = 60. Text with fewer than three
     * dash-separated parts, or with non-numeric parts, throws.
     */
    public static int getdatebase(String date){
        String[] tt = date.split("-");
        int foryearfrom=1900;
        int toyear=Integer.parseInt(tt[0]);
        int allyearday=0;
        int allmonthday=0;
        int[] arrs={31,28,31,30,31,30,31,31,30,31,30,31};
        int[] arrs2={31,29,31,30,31,30,31,31,30,31,30,31};
        for (int i = foryearfrom;i<toyear;i++){
            if (i%400==0||(i%100!=0&&i%4==0)) {//闰年
                allyearday=allyearday+366;
            }else {
                //非闰年
                allyearday=allyearday+365;
            }
        }
        int tomonth=Integer.parseInt(tt[1]);
        if (toyear%400==0||(toyear%100!=0&&toyear%4==0)){
            //闰年
            for (int i = 1;i<tomonth;i++){
                allmonthday=allmonthday+arrs2[i-1];
            }
        }else {
            //非闰年
            for (int i = 1;i<tomonth;i++){
                allmonthday=allmonthday+arrs[i-1];
            }
        }
        int day = Integer.parseInt(tt[2]);
        return allyearday+allmonthday+day;
    }

}
