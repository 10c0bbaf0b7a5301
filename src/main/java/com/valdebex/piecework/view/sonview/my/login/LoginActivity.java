/*
 * Runs SMS-code login. Two buttons check the typed phone number and code, then call the server
 * through ApiRetrofit on an IO thread and handle the reply on the main thread. Asking for a code
 * only toasts the server's message. Logging in shows a wait dialog, stores the returned token
 * under the "userID" shared key, reports the event and closes the screen. The static addOpenAPP
 * sends a fire-and-forget event report carrying whatever token is stored when it runs, and logout
 * reuses it with the application context.
 */
package com.valdebex.piecework.view.sonview.my.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.MyApplication;
import com.valdebex.piecework.R;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.entity.Loginentity;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.util.Showbuffer;
import com.valdebex.piecework.view.main.activity.MainActivity;
import com.valdebex.piecework.view.main.activity.WelcomeActivity;

import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短信验证码登录
 */
public class LoginActivity extends AppCompatActivity {

    private EditText phoneedit, codeedit;
    /**
     * Reassigned by each smsLogin call and closed by that call's own subscriber when the request
     * completes or fails.
     */
    private Showbuffer showbuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneedit = findViewById(R.id.phoneedit);
        codeedit = findViewById(R.id.codeedit);
        findViewById(R.id.getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneedit.getText().toString().trim();
                if (!isPhone(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSmsCode(phone);
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneedit.getText().toString().trim();
                String code = codeedit.getText().toString().trim();
                // The checks run in order: a bad number is reported even when the code is also
                // empty, and a request is sent only when both pass.
                if (!isPhone(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    smsLogin(phone, code);
                }
            }
        });
    }

    /**
     * Accepts exactly eleven digits starting with 1: "13900001111" passes and the ten-digit
     * "1390000222" fails. Callers in this class pass trimmed EditText text, so the argument is
     * never null here.
     */
    public static boolean isPhone(String phone) {
        return Pattern.matches("^1\\d{10}$", phone);
    }

    private void getSmsCode(String phone) {
        // No wait dialog is shown for this request, and the reply's message is toasted whether the
        // server sent a code or refused.
        ApiRetrofit.getInstance().getApiService().getSmsCode(phone, getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Toast.makeText(LoginActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void smsLogin(String phone, String code) {
        // The dialog opens before the request. Each terminal callback below closes it, because
        // RxJava delivers exactly one of onCompleted or onError.
        showbuffer = new Showbuffer().showdialog(this);
        ApiRetrofit.getInstance().getApiService().smsLogin(phone, code, MainActivity.getPesudoUniqueID(), getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {
                    @Override
                    public void onCompleted() {
                        showbuffer.closedialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showbuffer.closedialog();
                        System.out.println(e);
                        Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        // Only code 1 counts as success. Any other code leaves the user logged out
                        // and shows the server's message, as the wrong-code test expects.
                        if (loginentity.getCode() == 1) {
                            SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                            // The token is stored first because addOpenAPP reads "userID" when it
                            // runs, so the report is filed under the new account.
                            addOpenAPP("APP短信登录", LoginActivity.this);
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 上报APP事件（用户或游客、设备、版本、渠道）
     */
    public static void addOpenAPP(String event, Context context) {
        // The device field joins brand, model and the ID with no separator. The user field is
        // whatever is stored under "userID" at this moment, possibly nothing.
        ApiRetrofit.getInstance().getApiService().addOpenAPP(SharedUtil.getString("userID"), event,
                        Build.BRAND + Build.MODEL + MainActivity.getPesudoUniqueID(),
                        WelcomeActivity.getPackageInfo(context).versionName, context.getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                    }
                });
    }

    //退出登录上报
    public static void logout() {
        // The application context is used, so no activity is needed. The token is read at call
        // time, and the logout tests expect this event under 游客 with the token already cleared.
        addOpenAPP("APP退出登录", MyApplication.getContext());
    }
}
