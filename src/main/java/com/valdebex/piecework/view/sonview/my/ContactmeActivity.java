/*
 * Runs the contact screen. A bundled QR drawable is shown at first. The contact ID starts at a
 * default value. A background request may replace the image with a server image URL and the ID
 * with the server's ID. The copy and share buttons read whatever `contactweixin` and `imageView`
 * hold at click time, so they use the defaults until `onNext` has run. The share path snapshots
 * the image view into a bitmap and saves it through `SDCardUtil`. It registers the file with the
 * media scanner and sends it to one fixed package as a stream URI. The request's subscription is
 * kept so `onDestroy` can release it.
 */
package com.valdebex.piecework.view.sonview.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.valdebex.piecework.R;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.entity.Contactentity;
import com.valdebex.piecework.util.SDCardUtil;
import com.valdebex.piecework.view.main.activity.WebviewActivity;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactmeActivity extends AppCompatActivity {
    private TextView tv_sign_in;
    private TextView hezuo;
    /**
     * Default ID used by the copy button until a server response with code 1 overwrites it.
     */
    private String contactweixin="service_demo01";
    private TextView saveweixin;
    private ImageView imageView;
    /** The contact request, released when the screen is destroyed. */
    private Subscription contactSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactme);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_sign_in=findViewById(R.id.tv_sign_in);
        hezuo=findViewById(R.id.hezuo);
        imageView=findViewById(R.id.image);
        // Returning false leaves the long press unconsumed, so the view's normal long-press
        // handling still runs.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        findViewById(R.id.gotowx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = getPackageManager();
                // `getLaunchIntentForPackage` returns null when the package is not installed,
                // which sends the click to the install toast below.
                Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                if(it!=null){
                   // The snapshot captures whatever the view currently draws: the bundled
                   // drawable, or the server image once Glide has loaded it.
                   Bitmap bitmap = saveBitmapFile(imageView);//获取图片
                    if (bitmap != null) //如果Bitmap对象不为空的话
                    {
                        String Sharepath = SDCardUtil.savePhotoToSD(bitmap,ContactmeActivity.this);//把图片保存到本地
                        //刷新图片--因为是保存在共享文件夹所以需要进行刷新，然后Android就可以通过媒体库查询到了。
                        MediaScannerConnection.scanFile(ContactmeActivity.this, new String[]{Sharepath}, null,
                                null);

                        File ShareFile=new File(Sharepath);
                        // If saving produced no file on disk, the click ends silently with no
                        // toast.
                        if (!ShareFile.exists()) //如果文件不存在
                        {
                            return;
                        }
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);//分享的意图--创建意图
                        sendIntent.setPackage("com.tencent.mm");  //设置微信包名
                        sendIntent.setType("image/*");//设置分享的内容为图片类型

                        Uri uri;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //provider authorities
                            uri = FileProvider.getUriForFile(ContactmeActivity.this, getPackageName()+".provider", new File(Sharepath));
                        } else {
                            uri = Uri.fromFile(new File(Sharepath));
                        }

                        // `setPackage` above restricts the send intent to that single app rather
                        // than showing a chooser.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);//把图片添加到意图
                        startActivity(sendIntent);

                    } else {
                        Toast.makeText(ContactmeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "赶紧下载安装微信吧", Toast.LENGTH_LONG).show();
                }

            }
        });

        Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        int type=intent.getIntExtra("type",0);
        // Type 2 shows the hidden cooperation line. Any other type, including the default 0 when
        // the extra is absent, leaves it hidden.
        if(type==2){
            hezuo.setVisibility(View.VISIBLE);
        }
        //微信复制
        saveweixin=findViewById(R.id.saveweixin);
        saveweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current value, so before the server responds this is the default ID.
                copyToClipboard(ContactmeActivity.this,contactweixin);
                Toast.makeText(ContactmeActivity.this, "客服微信复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        TextView privacy=findViewById(R.id.privacy);
        // Builds the label by wrapping the app name plus a suffix in Chinese title marks.
        privacy.setText("《"+getString(R.string.app_name)+"隐私政策"+"》");
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `WebviewActivity` receives a page title and a URL taken from a string resource.
                // The terms link below follows the same pattern.
                Intent intent = new Intent(ContactmeActivity.this, WebviewActivity.class);
                intent.putExtra("title",getString(R.string.app_name)+"隐私政策");
                intent.putExtra("url", getString(R.string.privacyPolicy));
                startActivity(intent);
            }
        });
        TextView userpolicy=findViewById(R.id.userpolicy);
        userpolicy.setText("《"+getString(R.string.app_name)+"服务条款"+"》");
        userpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactmeActivity.this, WebviewActivity.class);
                intent.putExtra("title",getString(R.string.app_name)+"服务条款");
                intent.putExtra("url", getString(R.string.userPolicy));
                startActivity(intent);
            }
        });
        TextView privacys=findViewById(R.id.privacys);
        privacys.setText("CopyRight ©2020"+" "+getString(R.string.app_name)+"版权所有");

        findViewById(R.id.gotophone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        });
        // Sets the local image first so the screen has a QR code even if the request fails or
        // never returns.
        imageView.setImageResource(R.drawable.icon_gzhqr);
        getContactCode();
    }
    /**
     * Returns a copy of the view's drawing cache. The copy is made because disabling the cache
     * afterwards destroys the cached bitmap it came from.
     */
    public Bitmap saveBitmapFile(View view){
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
    /**
     * Runs the request on the IO scheduler and delivers results on the main thread, so `onNext`
     * may touch views directly. Errors are only printed, and the defaults stay in place.
     */
    private void getContactCode() {
        contactSubscription = ApiRetrofit.getInstance().getApiService()
                .getCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Contactentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Contactentity contactentity) {
                        System.out.println(contactentity);
                        Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + contactentity);
                        // Only code 1 applies the response. For any other code, the bundled image
                        // and default ID remain.
                        if(contactentity.getCode()==1){
                            // Glide replaces the bundled drawable with the server image, which
                            // later share clicks will snapshot.
                            Glide.with(ContactmeActivity.this).load(contactentity.getInfo().getWxcodeUrl()).into(imageView);
                            contactweixin=contactentity.getInfo().getWxID();
                            saveweixin.setText(contactweixin);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from reaching views of a destroyed activity.
        // `onCreate` always assigns the field, so it is set by this point.
        contactSubscription.unsubscribe();
    }
    /**
     * 复制内容到剪贴板
     *
     * @param context
     * @param copyStr
     */
    public static void copyToClipboard(Context context, String copyStr) {
        // Replaces the system clipboard's primary clip with plain text labelled "text".
        android.content.ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", copyStr));
    }
}
