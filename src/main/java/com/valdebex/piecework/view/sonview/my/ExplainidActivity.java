/*
 * Shows a static explanation screen with a close button and dark status bar icons on API 23 and
 * above. Two paragraphs get part of their text colored green through a single shared
 * `ForegroundColorSpan`.
 */
package com.valdebex.piecework.view.sonview.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.R;

public class ExplainidActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explainid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            //设置状态栏的图标为深色 适用于(6.0以上版本)
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv = findViewById(R.id.text1);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text1="该方式检测速度偏慢，但可以保证做到100%无打扰，0误删";
        builder.append(text1);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF58B968"));
        // The start is the index of "100%无打扰", which is 17, and the end is 17 + 11 = 28, the full
        // string length. The green span therefore covers "100%无打扰，0误删" through the end of the
        // text.
        builder.setSpan(span1, text1.indexOf("100%无打扰"), text1.indexOf("100%无打扰")+11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);

        TextView tv2 = findViewById(R.id.text2);
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        String text2="特别注意：针对第2类用户，您会发现仍可以与对方正常互发消息，这是因为对方开启了加好友免验证，但其实他已经把你删除了，也是属于僵尸粉。";
        builder2.append(text2);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder2.setSpan(span1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        tv2.setText(builder2);


    }
}
