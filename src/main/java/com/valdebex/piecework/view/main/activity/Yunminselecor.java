/*
 * Picks a working base server by probing a fixed list of four URLs one after another. getyuing
 * resets the shared list and index, then starts a background thread that calls getsevices. Each
 * failed probe advances the index and calls getsevices again, and a completed probe reports the
 * current URL through the listener. Results reach the listener through handler posts, and the URL
 * being tried is also stored under "BASE_SERVER_URL".
 */
package com.valdebex.piecework.view.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Yunminselecor {


    /**
     * Lazily created single instance; getInstance builds it on first use, and every later call
     * returns the same object.
     */
    private static Yunminselecor yunminselecor;
    private int urlpossion=0;
    private List<String> urllist=new ArrayList<String>();
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * singleton, so listener callbacks run on that thread.
     */
    private Handler handler=new Handler();
    public static Yunminselecor getInstance(){
        if (yunminselecor==null){
            synchronized (Object.class){
                if (yunminselecor==null){
                    yunminselecor=new Yunminselecor();
                }

            }
        }

        return yunminselecor;
    }
    public interface  OnClickListeners{
         void onsuccess(String url);
         void onerror();
    }
    /**
     * Sets the four candidate servers and probes them on a background thread, in list order, from
     * the first.
     */
    public void getyuing(OnClickListeners onClickListeners){
        urllist.clear();
        urlpossion=0;
        urllist.add("https://server-a.example");
        urllist.add("https://server-b.example");
        urllist.add("https://server-c.example");
        urllist.add("https://server-d.example");
        new Thread(){
            @Override
            public void run() {
                super.run();
                getsevices(urllist,onClickListeners);
            }
        }.start();

    }
    // Tries each server in turn until one answers, then reports it
    public void    getsevices(List<String> urllist,OnClickListeners onClickListeners){
        Log.d("print",getClass().getSimpleName()+">>>>--time---getsevices----1---->");
        // Stop condition: once the index passes the last entry (4 with four URLs), every server
        // has failed and onerror is posted; an empty list reaches this at index 0.
        if (urlpossion>urllist.size()-1){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onClickListeners.onerror();
                }
            });

            return;
        }
        // The key is written before the probe, so after every server fails it still holds the last
        // URL tried.
        SharedUtil.putString("BASE_SERVER_URL",urllist.get(urlpossion));
        ApiRetrofit.getInstance().getApiService().getping(urllist.get(urlpossion)+"/getIp.php?token=YOUR_TOKEN")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        Log.d("print",getClass().getSimpleName()+">>>>--time---getsevices----2---->");
                        SharedUtil.putString("BASE_SERVER_URL",urllist.get(urlpossion));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // urlpossion is read when the runnable runs, not when it is
                                // posted.
                                onClickListeners.onsuccess(urllist.get(urlpossion));
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print",getClass().getSimpleName()+">>>>---time--getsevices----3---->");
                        System.out.println(e);
                        Log.d("print",getClass().getSimpleName()+">>>>----域名不可以用--------->"+e+urllist.get(urlpossion));
                        urlpossion++;
                         getsevices(urllist,onClickListeners);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print",getClass().getSimpleName()+">>>>-----response-------->"+s);

                    }
                });
    }
     public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


}
