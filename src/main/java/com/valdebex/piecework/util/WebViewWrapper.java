/*
 * Wraps a WebView and a progress bar inflated into a RelativeLayout, and applies the web settings
 * once when built. Navigation requests are matched against URL patterns in a fixed order. A match
 * is cancelled and passed to one of two listener interfaces as extracted values or a titled URL,
 * while anything unmatched loads normally. Page start, finish and main-frame errors toggle the
 * progress bar and report load success or failure through OnItemClickListener. The host is
 * expected to forward its own onResume, onPause and onDestroy to the matching methods here.
 */
package com.valdebex.piecework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valdebex.piecework.R;

public class WebViewWrapper extends RelativeLayout {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Holds only the URL last passed to loadUrl. In-page navigation and loadhtml don't change it,
     * so getUrl can differ from the page on screen.
     */
    private String mUrl;

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * initView must run first because the settings and listener setup both use the webView and
     * progressBar found in the inflated layout.
     */
    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initWebViewSettings();
        initListener();
    }

    /**
     * Receives values taken from payment and shopping URLs, taps on /dateclock links, and whether
     * the main page loaded or failed.
     */
    public interface OnItemClickListener{
        void onClick(String vtype,String money,String paymenttype);
        void onClickprize();

        void onlodefail();

        void onlodesuccess();
}
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Loads markup with no base URL, so relative links in it have nothing to resolve against. It
     * does not update the URL kept for getUrl.
     */
    public void loadhtml(String html){
        webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
    }
    /**
     * Receives an intercepted URL together with a Chinese page title chosen by which pattern it
     * matched.
     */
    public interface OnItemClickListeners{
        void onClicURL(String url,String obj);
    }
    private OnItemClickListeners onItemClickListeners;
    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to the wrapper, and the view returned is
        // the wrapper itself, so the lookups search its new children.
        View layoutView = inflater.inflate(R.layout.layout_webview, this);
        webView = layoutView.findViewById(R.id.webView);
        progressBar = layoutView.findViewById(R.id.progressBar);
    }
    //初始化WEBVIEW的设置项
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //让WebView能够执行javaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript可以自动打开windows
        webSettings.setSupportZoom(true); //设置WebView 是否支持 使用屏幕控件或 手势进行缩放 默认是true
        webSettings.setBuiltInZoomControls(true); //设置是否使用内置的缩放机制，缩放机制由 setSupportZoom(boolean) 提供 默认是 false
        webSettings.setDisplayZoomControls(false); // 设置是否 显示 (    内置的缩放机制)控件
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webView.setVerticalScrollBarEnabled(false); // 不允许垂直滚动
        webSettings.setBlockNetworkImage(false);
        // Blocks http resources on https pages. The version check guards a method that was only
        // added in Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setHorizontalScrollBarEnabled(false); // 不允许水平滚动
        webView.setScrollbarFadingEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);// 不允许过度滚动

    }
    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first matching branch wins, so order matters: a URL containing both
                // /Qunmai/QTop and login is treated as 我要置顶. Returning true cancels the load even
                // when no listener is set, in which case the tap does nothing.
                Log.d("printurl",this.getClass().getSimpleName()+">>>>------需要拦截------->"+url);
                if (url.contains("money=")&&url.contains("vtype=")&&url.contains("paymenttype=")){
                    // Relies on the order money, then vtype, then paymenttype. money ends at the
                    // first '&', vtype at the last '&', and paymenttype runs to the end. For
                    // example, pay?money=9.9&vtype=2&paymenttype=1 gives 9.9, 2 and 1. Another
                    // order yields wrong values or a StringIndexOutOfBoundsException.
                    String  money=url.substring(url.indexOf("money=")+6,url.indexOf("&"));
                    String  vtype=url.substring(url.indexOf("vtype=")+6,url.lastIndexOf("&"));
                    String  paymentType=url.substring(url.indexOf("paymenttype=")+12,url.length());
                    Log.d("print",this.getClass().getSimpleName()+">>>>------------->"+money+"   "+vtype+"  "+paymentType);
                    if (onItemClickListener != null){
                        onItemClickListener.onClick(vtype,money,paymentType);
                    }
                    return  true;
                }else if (url.contains("money=")&&url.contains("shoppingid=")){
                    String  money=url.substring(url.indexOf("money=")+6,url.indexOf("&"));
                    String  shoppingid=url.substring(url.indexOf("shoppingid=")+11,url.length());
                    Log.d("print",this.getClass().getSimpleName()+">>>>------------->"+money+"   "+shoppingid);
                    if (onItemClickListener != null){
                        onItemClickListener.onClick(shoppingid,money,"1");
                    }
                    return  true;
                }
                else  if (url.contains("/dateclock")){
                    if (onItemClickListener != null){
                        onItemClickListener.onClickprize();
                    }
                    return  true;
                }
                else  if (url.contains("/Qunmai/QReport")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"举报");
                    }
                    return  true;
                }
                else  if (url.contains("/Network/Report")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"举报");
                    }
                    return  true;
                }
                else  if (url.contains("/Qunmai/Qrelease")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"我要发布");
                    }
                    return  true;
                }
                else  if (url.contains("/Network/myCode")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"我的名片");
                    }
                    return  true;
                }
                else  if (url.contains("/Qunmai/QTop")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"我要置顶");
                    }
                    return  true;
                }
                else  if (url.contains("/Network/Top")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"我要置顶");
                    }
                    return  true;
                }
                else  if (url.contains("/Find/recommend.html?tye=1")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"好物推荐");
                    }
                    return  true;
                }
                else  if (url.contains("/Find/recommend.html?tye=2")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"干货分享");
                    }
                    return  true;
                }
                else  if (url.contains("/Find/recommend.html?tye=3")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"课程中心");
                    }
                    return  true;
                }
                else  if (url.contains("taobao.com/item")|| url.contains("detail.tmall.com/item")){
                    if (onItemClickListeners != null){
                        // Removes "amp;" so HTML-escaped &amp; separators become plain '&' before
                        // the product URL is passed on.
                        String url1 = url.replaceAll("amp;", "");
                        onItemClickListeners.onClicURL(url1,"商品详情");
                    }
                    return  true;
                }
                else  if (url.contains("openvips")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"会员中心");
                    }
                    return  true;
                }else  if (url.contains("login")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"登录");
                    }
                    return  true;
                }else  if (url.contains("/Qunmai/Qunmai")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"发布成功");

                    }
                    return  true;
                } else  if (url.contains("/weituyun/squareimg")){
                    if (onItemClickListeners != null){
                        onItemClickListeners.onClicURL(url,"下载图片");
                    }
                    return  true;
                }
                else {
                    // The default returns false, letting the WebView load the URL itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar and reports success to OnItemClickListener when one is set.
                progressBar.setVisibility(GONE);
                if (onItemClickListener != null){
                    onItemClickListener.onlodesuccess();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the page itself failing counts; a failed image or script leaves the page up.
                if (!request.isForMainFrame()){
                    return;
                }
                progressBar.setVisibility(GONE);
                if (onItemClickListener != null){
                    onItemClickListener.onlodefail();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                Log.d("print",this.getClass().getSimpleName()+">>>>------------->"+newProgress);
                // At 100 the bar is hidden. Below that it is shown again if hidden and set to
                // twice the value, for example 40 becomes 80; what that fills depends on the bar's
                // maximum.
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                }else {
                    if (progressBar.getVisibility() == GONE){
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress * 2);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
    }
    //加载一个网页
    public void loadUrl(String url) {
        // Remembered only for getUrl, and set before the load starts.
        this.mUrl = url;
        webView.loadUrl(url);
    }

    // 刷新当前页面
    public void reload() {
        webView.reload();
    }

    public void setProgressDrawable(int id) {
        // Resolves the drawable through the bar's own context resources.
        progressBar.setProgressDrawable(progressBar.getContext().getResources().getDrawable(id));
    }


    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns false when there is no history, so the caller can run its own back handling, such as
     * closing the screen.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void onResume() {
        // Turns back on the JavaScript that onPause turned off, then resumes the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.onResume();
    }

    public void onPause() {
        // JavaScript is switched off while paused so page scripts stop running in the background.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.onPause();
    }

    public void onDestroy() {
        // Hidden before destroy so nothing draws from the WebView while it is torn down. No method
        // here should be called after this.
        webView.setVisibility(GONE);
        webView.destroy();
    }
    /**
     * Returns false for a null or empty name without asking PackageManager. Otherwise a found
     * package gives true and a NameNotFoundException gives false. GET_UNINSTALLED_PACKAGES also
     * counts apps removed with their data kept.
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
