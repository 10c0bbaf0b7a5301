/*
 * Collects a new product's name and unit price and submits them to the server for the stored user.
 * Watchers on both fields keep the submit button selected only while both fields hold text.
 * setPricePoint separately rewrites the price as it is typed, so it keeps one decimal place and no
 * leading zeros. A tap on the button checks the name first, then the price, and only then calls
 * doAddProduct. On a success code, doAddProduct finishes this screen and passes the
 * SelectproductActivity key to DestroyActivityUtil.
 */
package com.valdebex.piecework.view.sonview.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.R;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.util.DestroyActivityUtil;
import com.valdebex.piecework.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddproductActivity extends AppCompatActivity {
    private EditText productedit,moneyedit;
    private TextView addproduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addproduct);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        productedit=findViewById(R.id.productedit);
        productedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both field watchers run the same check, so the button state depends on both
                // fields whichever one changed. TextUtils.isEmpty only rejects null or zero
                // length, so text made only of spaces still counts as filled.
                String s1 = productedit.getText().toString();
                String s2 = moneyedit.getText().toString();
                if (!TextUtils.isEmpty(s1)&&!TextUtils.isEmpty(s2)){
                    addproduct.setSelected(true);
                }else {
                    addproduct.setSelected(false);
                }

            }
        });
        moneyedit=findViewById(R.id.moneyedit);
        // "0.1" has one digit after the point, so setPricePoint allows one decimal place in the
        // price.
        setPricePoint(moneyedit,"0.1");
        moneyedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = productedit.getText().toString();
                String s2 = moneyedit.getText().toString();
                if (!TextUtils.isEmpty(s1)&&!TextUtils.isEmpty(s2)){
                    addproduct.setSelected(true);
                }else {
                    addproduct.setSelected(false);
                }
            }
        });
        addproduct=findViewById(R.id.addproduct);
        addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the price, so with both fields empty only the name
                // prompt appears. Both values are sent untrimmed.
                String s1 = productedit.getText().toString();
                String s2 = moneyedit.getText().toString();
                if (!TextUtils.isEmpty(s1)){
                    if (!TextUtils.isEmpty(s2)){
                        doAddProduct(s1,s2);
                    }else {
                        Toast.makeText(AddproductActivity.this,"请编辑产品单价",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AddproductActivity.this,"请编辑产品名称",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Attaches a watcher that rewrites editText while the user types. The allowed decimal count is
     * the number of digits after the point in pricePoint, or 2 if it has none: "0.1" gives 3 - 1 -
     * 1 = 1. Each rewrite calls setText inside onTextChanged, which fires this watcher again on
     * the new text.
     */
    public static void setPricePoint(final EditText editText, String pricePoint) {
        final int location;
        if (pricePoint.contains(".")) {
            location = pricePoint.length() - pricePoint.indexOf(".") - 1;
        } else {
            location = 2;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("print", getClass().getSimpleName() + ">>>>---查看数据-fz--------->" + s);
                // Extra decimals are cut off. With location 1, "12.34" has 5 - 1 - 2 = 2 digits
                // after the point, so it becomes "12.3" and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > location) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + location + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }

                // A lone point becomes "0." with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading 0 may only be followed by a point: "05" is reset to "0", and the
                // method returns before the double-point check.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
                // A second point is dropped by removing the last character, so "1.." becomes "1.".
                if (istow(s.toString())) {
                    s = s.toString().subSequence(0, s.length() - 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Counts points as the length lost when all of them are removed. It returns true only for
     * exactly two points, so none, one or three give false, and null or empty text also gives
     * false.
     */
    public static boolean istow(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int points = value.length() - value.replace(".", "").length();
        return points == 2;
    }
    /**
     * Sends the name and price strings with the user id read from SharedUtil. The request runs on
     * the io scheduler and the callbacks on the main thread, so they can touch views and show
     * toasts.
     */
    private void doAddProduct(String categoryname, String unitprice) {
        ApiRetrofit.getInstance().getApiService().doAddProduct(SharedUtil.getString("userID"),categoryname, unitprice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }
                    // Any error from the request only logs it and shows a toast. The entered
                    // values stay in place, so the user can tap again.
                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + e);
                        Toast.makeText(AddproductActivity.this,"网络故障",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity);
                        Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + codeentity);
                        // Any code other than 1 shows the server message and keeps the form open.
                        if (codeentity.getCode() != 1) {
                            Toast.makeText(AddproductActivity.this,codeentity.getMsg(),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(AddproductActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                        // Passes the key under which SelectproductActivity registers itself in
                        // DestroyActivityUtil, and then finishes this screen.
                        DestroyActivityUtil.destoryActivity("SelectproductActivity");
                        finish();
                    }
                });
    }
}
