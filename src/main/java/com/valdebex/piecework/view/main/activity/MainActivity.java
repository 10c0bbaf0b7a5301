/*
 * Hosts the app's three bottom tabs, switching the piecework, overtime and profile fragments
 * inside one frame, and handles account and update work around them. On create it styles the
 * status bar and shows the first tab. When no user id is stored, it starts one-tap phone-number
 * login: pre-fetch, set up a dialog-style auth page, get a token, then post it to the quickLogin
 * API, whose success stores the user id and fetches user info. On each resume with a stored user
 * id it copies user info into SharedUtil and checks for a newer version, offering a download that
 * is installed only when its signing matches this app. Network calls run on RxJava's io scheduler
 * and deliver on the main thread, and the activity is registered with EventBus only while resumed.
 */
package com.valdebex.piecework.view.main.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.valdebex.piecework.R;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.FirstEvent;
import com.valdebex.piecework.entity.Loginentity;
import com.valdebex.piecework.entity.UserInfoentity;
import com.valdebex.piecework.entity.Versionentity;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.util.Showbuffer;
import com.valdebex.piecework.view.main.fragment.MyFragment;
import com.valdebex.piecework.view.main.fragment.OvertimeFragment;
import com.valdebex.piecework.view.main.fragment.PieceworkFragment;
import com.valdebex.piecework.view.sonview.my.login.AppUtils;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.DownloadStatus;
import zlc.season.rxdownload.RxDownload;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * 底部三个按钮的id数组
     */
    private int[] rids = {
            R.id.bottom_navigation_bar_1,
            R.id.bottom_navigation_bar_2,
            R.id.bottom_navigation_bar_5,
    };

    /**
     * Assigned in initView; it must be set before the first showFragment call, which happens right
     * there.
     */
    private FragmentManager fragmentManager;

    //当前展示的Fragment
    private Fragment showFragment;
    /**
     * Shared by the update dialog and the promotion dialog; each dialog's buttons dismiss whatever
     * dialog this field holds when they are clicked.
     */
    private AlertDialog alertDialog;
    /**
     * Loading dialog, created when a login token arrives and closed by putphonetoken's onCompleted
     * or onError; it must be assigned before putphonetoken runs.
     */
    private Showbuffer showbuffer;
    //阿里云
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;
    /**
     * Screen size in dp, written only by updateScreenSize; configLoginTokenPortDialog derives the
     * auth dialog's size from these.
     */
    private int mScreenWidthDp;
    private int mScreenHeightDp;
    private boolean checkRet;
    /**
     * Last one-tap login token, taken from the parsed token result before it is posted to the
     * server.
     */
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // From Lollipop on, the status bar is made transparent and content is laid out behind it;
        // on KitKat only the translucent flag is available.
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // initView must run before bindEvent so the first tab is already shown and the fragment
        // manager is set when clicks are wired.
        initView();
        bindEvent();
        // Records an app-open event, and a second not-logged-in event below when SharedUtil holds
        // no user id.
        LoginActivity.addOpenAPP("启动APP",this);
        if (SharedUtil.getString("userID")==null){
            LoginActivity.addOpenAPP("APP未登录",this);
        }
        if (SharedUtil.getString("userID")==null){
            // One-tap login starts only when no user id is stored; after it succeeds,
            // putphonetoken stores one, so later resumes skip this path and run the user-info and
            // version checks.
            init();
        }
    }

    private void initView()
    {
        fragmentManager = getSupportFragmentManager();
        // Shows the piecework tab first; showFragment looks it up by class-name tag, so a
        // recreated activity can reuse an existing fragment rather than adding a second copy.
        showFragment(R.id.bottom_navigation_bar_1, new PieceworkFragment());

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause; EventBus throws if the same subscriber registers
        // twice, so the pairing must stay balanced across resume and pause.
        EventBus.getDefault().register(this);//单纯的订阅fragment数据
        // Both calls below need a stored user id, since the server requests are keyed by it.
        if (SharedUtil.getString("userID")!=null){
            getUserInfo(getString(R.string.joinType));
        }
        if (SharedUtil.getString("userID")!=null){
            getversion();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(FirstEvent event)
    {
    }
    /**
     * view相关事件绑定
     */
    private void bindEvent()
    {
        for (int id : rids)
        {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each tab switches its fragment first and then posts a FirstEvent naming it, so
        // subscribers learn which tab is now showing.
        switch (v.getId())
        {
            case R.id.bottom_navigation_bar_1:

                // A new fragment object is built on each click, but showFragment drops it if a
                // fragment of the same class is already added.
                showFragment(R.id.bottom_navigation_bar_1, new PieceworkFragment());
                EventBus.getDefault().post(new FirstEvent("PieceworkFragment"));
                break;

            case R.id.bottom_navigation_bar_2:

                showFragment(R.id.bottom_navigation_bar_2, new OvertimeFragment());
                EventBus.getDefault().post(new FirstEvent("OvertimeFragment"));
                break;

            case R.id.bottom_navigation_bar_5:
                showFragment(R.id.bottom_navigation_bar_5, new MyFragment());
                EventBus.getDefault().post(new FirstEvent("MyFragment"));
                break;


            default:
                break;
        }
    }

    /**
     * 选择显示Fragment
     *
     * @param id
     * @param fragment
     */
    protected void showFragment(int id, Fragment fragment)
    {
        // Hides the current fragment and shows or adds the target in one transaction, keeping
        // fragments alive so their state survives tab switches. Example: tap tab 2 for the first
        // time and OvertimeFragment is added under its class name; tap tab 1 and the
        // PieceworkFragment found by tag is shown again while the new instance from onClick is
        // discarded.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏当前Fragment
        if (showFragment != null)
        {
            transaction.hide(showFragment);
        }
        //取出id对应的Fragment对象
        Fragment targetFragment = fragmentManager.findFragmentByTag(fragment.getClass().getName());

        if (targetFragment != null)
        {
            //已经存在，显示出来
            transaction.show(targetFragment);
            //更新当前显示的Fragment
            showFragment = targetFragment;

        } else
        {  //不存在，加一个新的fragment
            //添加到帧布局中
            transaction.add(R.id.fl_fragment, fragment, fragment.getClass().getName());
            //更新当前的Fragment
            showFragment = fragment;
        }

        // commit is asynchronous, so the fragment is attached on a later frame rather than before
        // the selection loop below runs.
        transaction.commit();
        //改变按钮图片的选中状态
        for (int bid : rids)
        {
            // Exactly one tab, the one whose id matches, is marked selected, so its selector
            // drawable changes.
            findViewById(bid).setSelected(id == bid);
        }
        // The three tab ids keep only the layout-fullscreen flag; any other id also asks for dark
        // status bar icons, from Marshmallow on.
        if (id == R.id.bottom_navigation_bar_1 || id == R.id.bottom_navigation_bar_2 || id ==  R.id.bottom_navigation_bar_5) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 获取版本号
     *
     */
    public void getversion(){
        // Asks the server for the latest version for this join type; errors are only printed, so a
        // failed check shows nothing.
        ApiRetrofit.getInstance().getApiService().getversion(getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Versionentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Versionentity versionentity) {
                        System.out.println(versionentity.toString());
                        // The server version must be digits only, because it is compared as an int
                        // with the installed versionCode; any other string skips both the update
                        // and the flag below.
                        Pattern pattern = Pattern.compile("[0-9]+");
                        if (pattern.matcher(versionentity.getInfo().getVersionNumber()).matches()){
                            // Example: server "12" against installed versionCode 11 shows the
                            // non-cancelable update dialog; "11" or "10" takes the else branch
                            // instead.
                            if (Integer.parseInt(versionentity.getInfo().getVersionNumber())>WelcomeActivity.getPackageInfo(MainActivity.this).versionCode){
                                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_version, null);
                                ((TextView)view.findViewById(R.id.versiontext)).setText(versionentity.getInfo().getUpdateContent());
                                view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses first, so the dialog is closed before the
                                        // download starts and cannot be tapped again.
                                        alertDialog.dismiss();

                                        Toast.makeText(MainActivity.this,"正在下载",Toast.LENGTH_SHORT).show();
                                        // Makes sure a .cache folder exists under the external
                                        // cache dir.
                                        File file = new File(getExternalCacheDir(), "/.cache");
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        // The APK is saved as piecework.apk in the external cache
                                        // dir root, the same path onCompleted builds when it reads
                                        // the file back.
                                        RxDownload.getInstance().download("https://downloads.example/apkpath/piecework-release.apk","piecework.apk",getExternalCacheDir().getAbsolutePath())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Subscriber<DownloadStatus>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        //下载成功，跳转到安装页面
                                                        Log.d("print:","打印>>>>------下载成功------->");
                                                        // Installs only an APK whose package name and
                                                        // signatures match this app; any other file is
                                                        // deleted and the install screen is never opened.
                                                        File file =new File(getExternalCacheDir()+"/piecework.apk");
                                                        if (!isSignedLikeThisApp(file)) {
                                                            file.delete();
                                                            return;
                                                        }
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                            Uri apkUri =
                                                                    FileProvider.getUriForFile(MainActivity.this,
                                                                            MainActivity.this.getApplicationContext().getPackageName() +
                                                                                    ".provider", file);
                                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                                        } else {
                                                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                                        }
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(MainActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onNext(DownloadStatus object) {
                                                        // Progress is only logged; the user sees only the
                                                        // toasts.
                                                        Log.d("print:","打印>>>>------------->"+object.getPercent());

                                                    }
                                                });
                                    }
                                });
                                // Built after the confirm listener is set; the listener reads this
                                // field when clicked, by which time it has been assigned.
                                alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.TransparentDialog)
                                        .setView(view).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }else {
                                // With no newer version, the showinvitation flag is set to true
                                // once and never set back here.
                                if (!SharedUtil.getBoolean("showinvitation")){
                                    SharedUtil.putBoolean("showinvitation",true);
                                }
                            }
                        }
                    }
                });
    }

    private boolean isSignedLikeThisApp(File apk) {
        // A missing path or a directory fails at once, before the package manager parses it.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // Reads the archive's package name and signatures; null means the file could not be parsed
        // as an APK.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order, so one
            // differing certificate fails the check.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取用户信息
     */
    public  static void getUserInfo(String joinType){
        ApiRetrofit.getInstance().getApiService().getUserInfo(SharedUtil.getString("userID"),joinType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(UserInfoentity userInfoentity) {
                        System.out.println(userInfoentity.toString());
                        // Only code 1 writes anything; any other code leaves every stored value as
                        // it was.
                        if (userInfoentity.getCode() == 1){
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getId())){
                                SharedUtil.putString("userIDS",userInfoentity.getInfo().getId());
                            }

                            SharedUtil.putInt("memberstate",userInfoentity.getInfo().getVtype());//会员状态

                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getInvitationUrl())){
                                SharedUtil.putString("InvitationUrl",userInfoentity.getInfo().getInvitationUrl());
                            }

                            // Counts and money fields fall back to the string "0" when empty, so
                            // readers always find a value; the id and invitation URL keep their
                            // old value instead.
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getCount())){
                                SharedUtil.putString("Invitationnumber",userInfoentity.getInfo().getCount());
                            }else {
                                SharedUtil.putString("Invitationnumber","0");
                            }

                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getTotalRevenue())){
                                SharedUtil.putString("totalrevenue",userInfoentity.getInfo().getTotalRevenue());
                            }else {
                                SharedUtil.putString("totalrevenue","0");
                            }

                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getCanWithdrawal())){
                                SharedUtil.putString("canwithdrawal",userInfoentity.getInfo().getCanWithdrawal());
                            }else {
                                SharedUtil.putString("canwithdrawal","0");
                            }

                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getRegTime())){

                                SharedUtil.putString("registertime",userInfoentity.getInfo().getRegTime());//注册时间

                                // Parses the string just stored. Discount is true while
                                // registration plus 86400000 ms, one day, is still in the future.
                                // Example: registered at 10:00 yesterday and now 09:00 leaves one
                                // hour, so true. A parse failure leaves Discount unchanged.
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    if (simpleDateFormat.parse(SharedUtil.getString("registertime")).getTime()+86400000-new Date().getTime()>0){
                                        SharedUtil.putBoolean("Discount",true);//注册时间是否超过一天

                                    }else {
                                        SharedUtil.putBoolean("Discount",false);//注册时间是否超过一天
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }

                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())){
                                SharedUtil.putString("membershipduetime",userInfoentity.getInfo().getDueTime());//会员到期时间
                                try {
                                    Log.d("print",getClass().getSimpleName()+">>>>------时间------->"+SharedUtil.getString("membershipduetime"));
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // A due time still in the future makes the user a member. The
                                    // daily reset below is keyed by an MMdd date string, so it
                                    // runs at most once per calendar day.
                                    if ((simpleDateFormat.parse(SharedUtil.getString("membershipduetime")).getTime()-new Date().getTime())>0){
                                        SharedUtil.putBoolean("ismember",true);//会员有效期标记
                                        String loginnewdate = new SimpleDateFormat("MMdd").format(new Date());
                                        if (!loginnewdate.equals(SharedUtil.getString("newdatesx"))){
                                            SharedUtil.putString("newdatesx",loginnewdate);
                                            // Reads the member state stored above in this same
                                            // call; members below 2 get the two friend counters
                                            // refilled to 10 each day.
                                            if (SharedUtil.getInt("memberstate") < 2){
                                                SharedUtil.putInt("nofriend",10);
                                                SharedUtil.putInt("nofriends",10);

                                            }
                                        }
                                    }else {
                                        SharedUtil.putBoolean("ismember",false);//会员有效期标记
                                        // Non-members use a separate key, newdates, so becoming or
                                        // ceasing to be a member does not consume the other
                                        // branch's reset for the day.
                                        String loginnewdate = new SimpleDateFormat("MMdd").format(new Date());
                                        if (!loginnewdate.equals(SharedUtil.getString("newdates"))){
                                            SharedUtil.putString("newdates",loginnewdate);

                                            // Refills each daily quota to its fixed value, for
                                            // example 10 for the friend counters and 1 for most
                                            // single-use features.
                                            SharedUtil.putInt("nofriendpyq",10);
                                            SharedUtil.putInt("nofriend",10);
                                            SharedUtil.putInt("nofriends",10);
                                            SharedUtil.putInt("addnearby",3);
                                            SharedUtil.putInt("addgroupfriends",3);
                                            SharedUtil.putInt("addgroupchatfriends",3);
                                            SharedUtil.putInt("WechatForward",1);
                                            SharedUtil.putInt("Automaticverification",1);
                                            SharedUtil.putInt("clearmesss",1);
                                            SharedUtil.putInt("Groupexchange",1);
                                            SharedUtil.putInt("Groupassistant",1);
                                            SharedUtil.putInt("WechatGroupSendFriends",1);
                                            SharedUtil.putInt("WechatGroupSendGroup",1);

                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }



                        }
                    }
                });
    }

    /**
     * Shows a non-cancelable promotion dialog: cancel closes it, and the other button closes it
     * and opens the web page in WebviewActivity.
     */
    public void showdiog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_promotion, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.gotomake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                //邀请好友
                Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                intent.putExtra("url","https://promo.example/appH5/banner/bannerh5.html");
                startActivity(intent);
            }
        });
        // Overwrites the shared alertDialog field, so an update dialog stored there earlier is no
        // longer reachable through it.
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(view).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 返回资源对应的 android.resource:// 形式的URI
     *
     * @return
     */
    private String getResourcesUri(@DrawableRes int id) {
        Resources resources = getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" +
                resources.getResourcePackageName(id) +
                "/" +
                resources.getResourceTypeName(id) +
                "/" +
                resources.getResourceEntryName(id);
        return uriPath;
    }


    /**
     * 阿里云一键登录初始化
     * 先预取号(accelerateLoginPage)，成功后配置授权页并获取登录token
     */
    private void init() {

        // Keeps the listener in a field as well as passing it in. Each result is handled on the UI
        // thread because it quits the auth page, shows dialogs and starts the login request.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("print","onToken成功");
                        TokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null result, from a parse failure, or the code 600001 is ignored; any
                        // other code takes the token, closes the auth page, shows the loading
                        // dialog, then posts the token.
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            //可以开始不同的操作了
                            token = tokenRet.getToken();
                            mAlicomAuthHelper.quitLoginPage();
                            showbuffer = new Showbuffer().showdialog(MainActivity.this);
                            // Called only after showbuffer is assigned, since putphonetoken's
                            // callbacks close that dialog.
                            putphonetoken(token);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                Log.e("print","onToken失败:" + ret);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the auth page's loading spinner is hidden; the page
                        // itself stays open.
                        mAlicomAuthHelper.hideLoginLoading();
                    }
                });

            }
        });

        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {

            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                //code区分授权页面的事件类型进行不同的操作

                StringBuilder sb = new StringBuilder();
                sb.append("OnUIControlClick:code=").append(code).append(", jsonObj=").append(jsonObj == null ? "" :
                        jsonObj.toJSONString());
                Log.e("print",sb.toString());
                // The auth page reports its control clicks here; code 700001 opens the regular
                // LoginActivity on top.
                if (code.equals("700001")){
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }


            }
        });

        // Pre-fetches with a 5000 ms timeout. Only on success is the dialog configured and the
        // token requested, also with 5000 ms; a failure leaves the user with no auth page.
        mAlicomAuthHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                configLoginTokenPortDialog();
                mAlicomAuthHelper.getLoginToken(MainActivity.this, 5000);
            }

            @Override
            public void onTokenFailed(final String vendor, final String ret) {
            }
        });
    }
    private void configLoginTokenPortDialog() {
        // Clears earlier XML and view registrations so that calling this again does not stack a
        // second custom layout.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();

        // The orientation passed on is also what updateScreenSize receives. With BEHIND, it falls
        // back to getRequestedOrientation() instead.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        updateScreenSize(screenOrientation);

        // Dialog sizes are fractions of the screen in dp. Example: a 360 x 640 dp screen gives a
        // dialog of 288 x 416, a 258 wide button, and offsets of 208 for the button, 108 for the
        // slogan, 158 for the number and 258 for the switch text.
        int dialogHeight = (int) (mScreenHeightDp * 0.65f);
        int dialogWidth = (int) (mScreenWidthDp * 0.8f);

        int sloganTextSize = 11;
        int switchAccTextSize = 11;

        // The 30 dp cut matches the 15 dp left and right margins set on the button below, so the
        // button exactly fills the dialog width.
        int logBtnWidth = dialogWidth - 30;
        int logBtnOffsetY = dialogHeight / 2;
        int sloganOffsetY = dialogHeight / 2 - 100;
        int numberOffsetY = dialogHeight / 2 - 50;
        int switchOffsetY = dialogHeight / 2 + 50;

        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        // Looks the close button up through the activity's findViewById, not the
                        // passed view; tapping it quits the auth page.
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlicomAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })

                .build());

        // Privacy consent starts unchecked with the checkbox visible, and the navigation bar is
        // hidden, so the custom action bar layout above provides the close control.
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", getString(R.string.privacyPolicy))
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#000000"))
                .setPrivacyState(false)
                .setNavHidden(true)
                .setNavColor(Color.WHITE)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("mytel_app_launcher")
                .setLogoWidth(42)
                .setLogoHeight(42)
                .setLogoOffsetY(48)
                .setLogBtnWidth(logBtnWidth)
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnOffsetY(logBtnOffsetY)
                .setNavReturnHidden(true)
                .setCheckboxHidden(false)

                .setSloganOffsetY(sloganOffsetY)
                .setSloganTextSize(sloganTextSize)
                .setNumFieldOffsetY(numberOffsetY)
                .setSwitchOffsetY(switchOffsetY)
                .setSwitchAccTextSize(switchAccTextSize)
                .setSwitchAccText("短信登录")
                .setPageBackgroundPath("dialog_page_background")
                .setNumberSize(17)
                .setLogBtnHeight(28)
                .setLogBtnTextSize(16)
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setDialogBottom(false)
                .setScreenOrientation(screenOrientation)
                .create()
        );

    }
    /**
     * Only stores the screen size when degree ends up as ROTATION_180, which the portrait cases
     * force. Otherwise mScreenWidthDp and mScreenHeightDp keep their previous values, which are 0
     * on the first call.
     */
    private void updateScreenSize(int orientation) {
        // Pixels are converted to dp because the auth dialog sizes computed from these fields are
        // given in dp.
        int height = AppUtils.px2dp(getApplicationContext(), AppUtils.getPhoneHeightPixels(this));
        int width = AppUtils.px2dp(getApplicationContext(), AppUtils.getPhoneWidthPixels(this));

        int degree = getWindowManager().getDefaultDisplay().getRotation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = getRequestedOrientation();
        }
        // Every portrait constant forces ROTATION_180, so for these the real display rotation
        // never matters.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                degree = Surface.ROTATION_180;
                break;
        }
        if (degree == Surface.ROTATION_180) {
            mScreenWidthDp = width;
            mScreenHeightDp = height;
        }
    }

    /**
     * Sends the token with a channel label (store, app name, one-tap label, version name) and
     * device details. The brand, model and pseudo id go both joined into one string and as
     * separate fields.
     */
    private void putphonetoken(String logintoken) {
        ApiRetrofit.getInstance().getApiService().quickLogin(logintoken,SharedUtil.getString("appStore")+ getString(R.string.app_name)+"一键登录"+ WelcomeActivity.getPackageInfo(this).versionName,Build.BRAND+Build.MODEL+MainActivity.getPesudoUniqueID(),SharedUtil.getString("appStore"), getString(R.string.app_name), WelcomeActivity.getPackageInfo(this).versionName,Build.BRAND,Build.MODEL,MainActivity.getPesudoUniqueID(),getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {
                    @Override
                    public void onCompleted() {
                        // Either onCompleted or onError ends the subscription, and both close the
                        // loading dialog, so it closes whatever the outcome.
                        showbuffer.closedialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showbuffer.closedialog();
                        System.out.println(e);
                        Toast.makeText(MainActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        Log.d("printl",getClass().getSimpleName()+">>>>------------->"+loginentity.toString());
                        System.out.println(loginentity);
                        // Code 1 stores the returned user token as userID, which is the key the
                        // resume checks and getUserInfo read; code -2 shows no toast, and any
                        // other code shows the server message.
                        if (loginentity.getCode() == 1){
                            SharedUtil.putString("userID",loginentity.getInfo().getUserToken());
                            LoginActivity.addOpenAPP("APP一键登录",MainActivity.this);
                            if (SharedUtil.getString("userID")!=null){
                                getUserInfo(getString(R.string.joinType));
                            }

                        }else if (loginentity.getCode() != -2){
                            Toast.makeText(MainActivity.this,loginentity.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * The device digits are added to a String, so each + appends a digit rather than summing.
     * Example: a 6-letter brand appends the digit 6, and a 12-letter board appends 2.
     */
    public static String getPesudoUniqueID() {
        //android_id 后接 13 位由设备信息长度得到的数字
        String identify = SharedUtil.getString("android_id") + Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        return identify;
    }
}
