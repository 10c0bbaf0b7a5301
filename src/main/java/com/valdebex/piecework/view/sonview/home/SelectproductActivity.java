/*
 * Lists the stored user's products and lets the user pick one to record. The list is fetched again
 * on every onResume, so a product added from AddproductActivity shows up on return. The screen
 * registers itself with DestroyActivityUtil under the same key the other two screens pass after a
 * successful save. Picking a row opens PieceeditActivity with the row's name and price and the
 * date this screen received.
 */
package com.valdebex.piecework.view.sonview.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.adapter.SelectproductAdapter;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Productentity;
import com.valdebex.piecework.util.DestroyActivityUtil;
import com.valdebex.piecework.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectproductActivity extends AppCompatActivity {


    private ImageView icon_novisitor;
    private TextView tv_no_date;
    private ProgressBar bufferid;
    private SelectproductAdapter adapter;
    private RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectproduct);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The date text is passed on unchanged to PieceeditActivity; it is null if the starting
        // intent lacked the extra.
        String Datestr = intent.getStringExtra("Datestr");

        tv_no_date = (TextView) findViewById(R.id.tv_no_date);
        icon_novisitor = (ImageView) findViewById(R.id.image_no_visitor);
        bufferid = findViewById(R.id.bufferid);

        recyclerview=findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectproductAdapter(this);
        recyclerview.setAdapter(adapter);
        // Each tap starts a new PieceeditActivity, and this screen stays below it.
        adapter.setOnItemClickListener(new SelectproductAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, Productentity.DataBean dataBean) {
                Intent intent1 = new Intent(SelectproductActivity.this, PieceeditActivity.class);
                intent1.putExtra("CategoryName",dataBean.getCategoryName());
                intent1.putExtra("UnitPrice",dataBean.getUnitPrice());
                intent1.putExtra("Datestr",Datestr);
                startActivity(intent1);
            }
        });
        findViewById(R.id.addproduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectproductActivity.this,AddproductActivity.class));
            }
        });
        DestroyActivityUtil.addDestoryActivityToMap(this,"SelectproductActivity");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also covers the first display, since onResume
        // always follows onCreate.
        getlistData();
    }

    public void getlistData() {
        ApiRetrofit.getInstance().getApiService()
                .gainProductList(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Productentity>() {
                    // Hides the progress bar once the stream ends normally; on failure, onError
                    // hides it instead.
                    @Override
                    public void onCompleted() {
                        bufferid.setVisibility(View.GONE);
                    }

                    // Shows the failure image and text and hides the list. A later load with rows
                    // makes the list visible again and resets the image.
                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Productentity productentity) {
                        System.out.println(productentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + productentity);

                        // Only code 1 changes the list area. With any other code, the views stay
                        // as they were apart from the progress bar hidden on completion.
                        switch (productentity.getCode()) {
                            case 1:
                                // A null or empty list shows the empty-state prompt and hides the
                                // list, without clearing the rows the adapter already holds.
                                if (productentity.getData() == null || productentity.getData().size() == 0) {
                                    icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                                    icon_novisitor.setVisibility(View.VISIBLE);
                                    tv_no_date.setText("点击新增产品开始记录吧");
                                    tv_no_date.setVisibility(View.VISIBLE);
                                    recyclerview.setVisibility(View.GONE);
                                } else {
                                    tv_no_date.setVisibility(View.GONE);
                                    icon_novisitor.setVisibility(View.GONE);
                                    recyclerview.setVisibility(View.VISIBLE);
                                    adapter.setDatas(productentity.getData());
                                }
                                break;
                        }
                    }
                });


    }
}
