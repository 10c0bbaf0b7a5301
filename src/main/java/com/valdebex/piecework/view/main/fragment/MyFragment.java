/*
 * Shows the signed-in user's profile page: onCreateView first fills the name, account, phone and
 * avatar from SharedUtil values, and getUserInfo then refreshes them from the server and writes
 * what it receives back under the same keys. Whether "userID" is non-null decides the login state
 * everywhere: onResume either refreshes or shows the logged-out layout, and the feedback and
 * cancellation rows send logged-out users to LoginActivity. Between onResume and onPause the
 * fragment listens on EventBus for a FirstEvent naming it, which also triggers a refresh. Logout
 * clears the session keys, and account cancellation asks for confirmation, calls the server, then
 * reuses the logout button's handler.
 */
package com.valdebex.piecework.view.main.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdebex.piecework.MyApplication;
import com.valdebex.piecework.R;
import com.valdebex.piecework.SetcentreActivity;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.entity.FirstEvent;
import com.valdebex.piecework.entity.UserInfoentity;
import com.valdebex.piecework.util.OnMultiClickListener;
import com.valdebex.piecework.util.ShareArticle;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.util.Showbuffer;
import com.valdebex.piecework.view.main.activity.WelcomeActivity;
import com.valdebex.piecework.view.sonview.my.ContactmeActivity;
import com.valdebex.piecework.view.sonview.my.FeedbackActivity;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;
import com.valdebex.piecework.wxapi.WXEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyFragment extends Fragment {

    /**
     * Created again on every wxLogin call.
     */
    private IWXAPI api;
    private TextView mynametext,myphone,mynumber,nologin,signoutid;
    private ImageView imagemyheard;
    private LinearLayout myphonely;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loading dialog shown while WeChat authorization is pending; onResume closes it once a
     * "userID" is present.
     */
    private Showbuffer showbuffer;
    /**
     * The cancellation dialog; its buttons dismiss it through this field, which showcancellation
     * assigns before showing the dialog.
     */
    AlertDialog alertDialog;
    /** Profile requests in flight, released when the fragment is destroyed. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my, container, false);

        view.findViewById(R.id.rl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share dialog for the app download page; the cancel callback does
                // nothing.
                new ShareArticle().showDialog(getActivity(), "http://share.example/download/app.html", new ShareArticle.Isshowlistener() {
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        view.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in means "userID" is non-null; otherwise the user is sent to login with a
                // prompt.
                if (SharedUtil.getString("userID")!=null){
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }

            }
        });
        view.findViewById(R.id.rl3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), ContactmeActivity.class);
                // ContactmeActivity receives a title and type 1 as extras.
                intent.putExtra("title","联系我们");
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.rl4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID")!=null){
                    showcancellation();
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }



            }
        });
        imagemyheard = view.findViewById(R.id.imagemyheard);
        imagemyheard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible nologin view means the logged-out layout, so the tap opens login; when
                // logged in, only a cached username containing "绑定微信" starts WeChat binding, and
                // any other name does nothing.
                if (nologin.getVisibility()==View.VISIBLE){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    if (SharedUtil.getString("username")!=null&&SharedUtil.getString("username").contains("绑定微信")){
                        wxLogin();
                    }

                }
            }
        });

        // The cached values fill the views at once, so the page shows known data before
        // getUserInfo returns.
        if (SharedUtil.getString("headimgurl")!=null){
            Glide.with(getContext()).load(SharedUtil.getString("headimgurl")).into(imagemyheard);
        }
        mynumber=view.findViewById(R.id.mynumber);
        if (SharedUtil.getString("artifact")!=null){
            mynumber.setText("账号："+SharedUtil.getString("artifact"));
        }
        mynametext=view.findViewById(R.id.mynametext);
        if (SharedUtil.getString("username")!=null){
            if (SharedUtil.getString("username").contains("绑定微信")){
                mynametext.setText("绑定微信");
            }else {
                mynametext.setText("昵称："+SharedUtil.getString("username"));
            }
        }
        myphone=view.findViewById(R.id.myphone);
        if (SharedUtil.getString("phonenumber")!=null){
            myphone.setText(SharedUtil.getString("phonenumber"));
        }

        // The click listeners above read nologin and myphonely only when clicked, which happens
        // after these lookups have run.
        nologin=view.findViewById(R.id.nologin);
        myphonely=view.findViewById(R.id.myphonely);

        // The header area behaves like the avatar tap but uses OnMultiClickListener.
        view.findViewById(R.id.userheard).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (nologin.getVisibility()==View.VISIBLE){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    if (SharedUtil.getString("username")!=null&&SharedUtil.getString("username").contains("绑定微信")){
                        wxLogin();
                    }

                }
            }
        });


        swipeRefreshLayout=view.findViewById(R.id.srl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);                  //设置背景颜色
        // The refresh spinner starts at an offset of 50 pixels and is pulled down to 150.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 150);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorapptheme));     //设置刷新图标颜色
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getUserInfo's onCompleted and onError both stop the spinner.
                getUserInfo();
            }
        });



        //退出登录按钮
        signoutid=view.findViewById(R.id.signoutid);
        signoutid.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Logout clears six keys and resets the views to the logged-out layout; keys such
                // as "artifact" and the membership flags are left as they are.
                if (SharedUtil.getString("userID")!=null){//退出登录
                    SharedUtil.putString("userID",null);
                    SharedUtil.putString("headimgurl",null);
                    SharedUtil.putString("username",null);
                    SharedUtil.putString("phonenumber",null);
                    SharedUtil.putString("Recordentity",null);
                    SharedUtil.putString("ProductRecord",null);
                    Glide.with(getContext()).load(R.drawable.icon_memberheard).into(imagemyheard);
                    myphonely.setVisibility(View.GONE);
                    nologin.setVisibility(View.VISIBLE);
                    signoutid.setText("立即登录");
                    LoginActivity.logout();
                }else {//跳转登录界面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
        view.findViewById(R.id.rl5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SetcentreActivity.class));
            }
        });
        TextView sourceid=view.findViewById(R.id.sourceid);
        // Shows the installed version name taken from the package info.
        sourceid.setText(WelcomeActivity.getPackageInfo(getContext()).versionName);

        return view;
    }
    public void wxLogin() {
        // The API object is registered with the app ID, and the authorization request asks for the
        // snsapi_userinfo scope.
        api = WXAPIFactory.createWXAPI(getContext(), WXEntryActivity.WX_APP_ID, true);
        api.registerApp(WXEntryActivity.WX_APP_ID);
        if (api != null && api.isWXAppInstalled()) {
            //发送授权登录微信
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            api.sendReq(req);
             // The loading dialog stays up until onResume finds a "userID", usually when the user
             // comes back from the WeChat flow.
             showbuffer= new Showbuffer().showdialog(getContext());
        } else {
            Toast.makeText(getContext(), "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a session present, any pending WeChat loading dialog is closed and the profile is
        // reloaded; without one, the logged-out layout is shown.
        if (SharedUtil.getString("userID")!=null){
            if (showbuffer!=null){
                showbuffer.closedialog();
            }

            getUserInfo();

        }else {
            Glide.with(getContext()).load(R.drawable.icon_memberheard).into(imagemyheard);
            myphonely.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
            signoutid.setText("立即登录");
        }
        // Registration here is paired with unregister in onPause, so the fragment is registered
        // only while resumed, and EventBus never sees a second registration of the same
        // subscriber.
        EventBus.getDefault().register(MyFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(MyFragment.this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any getUserInfo request still running, so its callbacks do not touch views after
        // the fragment is destroyed.
        subscriptions.unsubscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        // Only the "MyFragment" message triggers a refresh; all other FirstEvent messages are
        // ignored.
        if (msg.equals("MyFragment")){
            //更新用户信息
            getUserInfo();
        }
    }


    public void getUserInfo() {
        // Queries with the stored "userID" and the joinType string resource; the subscription is
        // tracked so onDestroy can cancel it.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getUserInfo(SharedUtil.getString("userID"),getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoentity>() {
                    @Override
                    public void onCompleted() {


                        // Stops the pull-to-refresh spinner whether the refresh came from a swipe,
                        // onResume or an event.
                        swipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        swipeRefreshLayout.setRefreshing(false);

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(UserInfoentity o) {
                        System.out.println(o.toString());
                        Log.d("printw",getClass().getSimpleName()+">>>>---个人信息---我的页面--查询余额----->"+o.toString());
                        // Code 1 switches to the logged-in layout and caches each non-empty field;
                        // code -2 ends the session; any other code leaves views and cache
                        // unchanged.
                        if (o.getCode() == 1) {
                            myphonely.setVisibility(View.VISIBLE);
                            nologin.setVisibility(View.GONE);
                            signoutid.setText("退出登录");
                            if (!TextUtils.isEmpty(o.getInfo().getNickname())){
                                // A nickname containing "普通用户" is stored and shown as "绑定微信", the
                                // marker the avatar and header taps check before starting WeChat
                                // binding.
                                if (!o.getInfo().getNickname().contains("普通用户")){
                                    SharedUtil.putString("username",o.getInfo().getNickname());
                                    mynametext.setText("昵称："+o.getInfo().getNickname());
                                }else {
                                    SharedUtil.putString("username","绑定微信");
                                    mynametext.setText("绑定微信");
                                }
                            }


                            if (!TextUtils.isEmpty(o.getInfo().getHeadTmg())){
                                SharedUtil.putString("headimgurl",o.getInfo().getHeadTmg());
                                // The value "x" is still cached, but it is not loaded into the
                                // ImageView, so the current image stays.
                                if (!o.getInfo().getHeadTmg().equals("x")){
                                    Glide.with(getContext()).load(o.getInfo().getHeadTmg()).into(imagemyheard);
                                }

                            }

                            if (!TextUtils.isEmpty(o.getInfo().getInvitationUrl())){
                                SharedUtil.putString("InvitationUrl",o.getInfo().getInvitationUrl());
                            }


                            if (!TextUtils.isEmpty(o.getInfo().getAccount())){
                                SharedUtil.putString("artifact",o.getInfo().getAccount());
                                mynumber.setText("账号："+o.getInfo().getAccount());
                            }

                            if (!TextUtils.isEmpty(o.getInfo().getPhone())){
                                // The phone number arrives Base64-encoded; the decoded bytes
                                // become a String in the platform default charset, then are cached
                                // and shown.
                                String decode= new String(Base64.decode(o.getInfo().getPhone().getBytes(), Base64.DEFAULT));
                                SharedUtil.putString("phonenumber",decode);
                                myphone.setText(decode);
                            }
                            if (!TextUtils.isEmpty(o.getInfo().getRegTime())){
                                SharedUtil.putString("registertime",o.getInfo().getRegTime());
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = sdf.parse(SharedUtil.getString("registertime"));
                                    // Discount is true within 24 hours of registration: registered
                                    // 10 hours ago gives 24 − 10 = 14 hours > 0, so true;
                                    // registered 30 hours ago gives −6 hours, so false. A
                                    // ParseException leaves the previous flag as it was.
                                    if (date.getTime() + 24 * 60 * 60 * 1000 - new Date().getTime() > 0) {
                                        SharedUtil.putBoolean("Discount", true);
                                    } else {
                                        SharedUtil.putBoolean("Discount", false);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (!TextUtils.isEmpty(o.getInfo().getCount())){
                                SharedUtil.putString("Invitationnumber",o.getInfo().getCount());
                            }

                            if (!TextUtils.isEmpty(o.getInfo().getTotalRevenue())){
                                SharedUtil.putString("totalrevenue",o.getInfo().getTotalRevenue());
                            }

                            if (!TextUtils.isEmpty(o.getInfo().getNoRecorded())){
                            }
                            // "membershipstatus" receives the account status exactly as the server
                            // sent it, in both branches.
                            if (o.getInfo().getAccountstatus().equals("1")){
                                SharedUtil.putString("membershipstatus",o.getInfo().getAccountstatus());

                            } else {
                                SharedUtil.putString("membershipstatus",o.getInfo().getAccountstatus());

                            }
                            // The membership type is cached as an int.
                            SharedUtil.putInt("memberstate",o.getInfo().getVtype());
                            if (!TextUtils.isEmpty(o.getInfo().getDueTime())){//会员到期时间
                                SharedUtil.putString("membershipduetime",o.getInfo().getDueTime());
                                try {
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = sdf1.parse(SharedUtil.getString("membershipduetime"));
                                    // ismember is true only while the due time is still in the
                                    // future; a due time equal to now gives false. A parse failure
                                    // keeps the previous value.
                                    if (date.getTime()  - new Date().getTime() > 0) {
                                        SharedUtil.putBoolean("ismember", true);
                                    } else {
                                        SharedUtil.putBoolean("ismember", false);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }



                        } else if (o.getCode()==-2){
                            // Code -2 clears the four session keys and opens login; when the
                            // fragment resumes without a new login, onResume finds "userID" null
                            // and shows the logged-out layout.
                            SharedUtil.putString("userID",null);
                            SharedUtil.putString("headimgurl",null);
                            SharedUtil.putString("username",null);
                            SharedUtil.putString("phonenumber",null);
                            startActivity(new Intent(getActivity(), LoginActivity.class));

                        }

                    }
                }));
    }

    @SuppressLint("SetTextI18n")
    private void showcancellation(){
        // Cancel only closes the dialog; confirm closes it and then sends the cancellation
        // request.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancellation, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                doCancellation();
            }
        });




        alertDialog = new AlertDialog.Builder(getContext(),R.style.TransparentDialog)
                .setView(inflate).create();
        // Not cancelable, so back presses and outside taps do not close it; only its two buttons
        // do.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void doCancellation() {
        // Sends the cancellation for the current "userID" with callbacks on the main thread; this
        // request is not added to subscriptions.
        ApiRetrofit.getInstance().getApiService().Cancellation(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The application context, because the page may be gone by now.
                        Toast.makeText(MyApplication.getContext(),"网络故障",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity response) {
                        // Code 1 reuses the logout button's path. Because "userID" is still set,
                        // this clears the session and resets the UI. Any other code shows the
                        // server message and keeps the session.
                        if (response.getCode() == 1) {
                            signoutid.performClick();
                            Toast.makeText(getContext(),"注销成功",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(),response.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


}
