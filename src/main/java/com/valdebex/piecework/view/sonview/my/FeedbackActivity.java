/*
 * Collects user feedback text and an optional single image, then submits them through
 * `ApiRetrofit`. Picking an image needs read-storage permission. A missing permission is requested
 * with code 1. A denial opens the app settings, and returning from settings re-checks the
 * permission. A chosen image is previewed at once, then its orientation is corrected and it is
 * uploaded on a worker thread. The upload's returned URL is stored in `photoPath`, which the
 * submit button later sends. The screen can also share a daily log file to a fixed package and
 * shows the app version name.
 */
package com.valdebex.piecework.view.sonview.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.valdebex.piecework.R;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.comm.MyGlideEngine;
import com.valdebex.piecework.entity.Codeentity;
import com.valdebex.piecework.util.LogcatHelper;
import com.valdebex.piecework.util.PhotoBitmapUtils;
import com.valdebex.piecework.util.PutObjectSamples;
import com.valdebex.piecework.util.SDCardUtil;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.util.Showbuffer;
import com.valdebex.piecework.view.main.activity.WelcomeActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private EditText feeaback;
    private ImageView idjust;
    private ImageView close1;
    /**
     * The same array is used both to check and to request the permission, so the two always agree.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * "x" is the no-image marker. The remove button resets the field to it, and a successful
     * upload replaces it with the uploaded URL.
     */
    private String photoPath="x";//上传图片地址
    /**
     * The log path is fixed when the activity is constructed, from `LogcatHelper`'s file name.
     * `shareTxtFile` checks whether the file actually exists.
     */
    private String logPaths=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/aleaderlog/leader-"+ LogcatHelper.getFileName()+".log";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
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

        Button submission=findViewById(R.id.submission);
        //添加照片
        idjust=findViewById(R.id.idjust);
        idjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(EasyPermissions.hasPermissions(FeedbackActivity.this,mPermissionList)){
                    callGallery();
                }else{
                    // Request code 1 ties the answer back to `onPermissionsGranted`, which opens
                    // the gallery for that code.
                    EasyPermissions.requestPermissions(FeedbackActivity.this,"需要授权才能访问相册",1,mPermissionList);
                }
            }
        });

       close1=findViewById(R.id.close1);
       close1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Undoes an image choice: hides the remove controls, restores the add placeholder,
               // and puts `photoPath` back to "x".
               close1.setVisibility(View.GONE);
               findViewById(R.id.close1text).setVisibility(View.GONE);
               findViewById(R.id.idjusttext).setVisibility(View.VISIBLE);
               idjust.setImageResource(R.drawable.icon_imageadd);
               photoPath="x";
           }
       });

        feeaback=findViewById(R.id.feeaback);
        feeaback.requestFocus(); //获取焦点
        feeaback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //得到当前字符数
                if (s.length() == 0) {
                    submission.setSelected(false);
                } else {
                    submission.setSelected(true);
                }
            }
        });
        submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedback=feeaback.getText().toString();
                String phone= SharedUtil.getString("phonenumber");
                if(TextUtils.isEmpty(feedback)){
                    Toast.makeText(FeedbackActivity.this, "请填写宝贵意见", Toast.LENGTH_SHORT).show();
                }else{
                    if(TextUtils.isEmpty(phone)){
                        phone="x";
                    }
                // Sends `photoPath` as it stands at click time. If no upload has reported success
                // yet, this is still "x".
                putfeedback(feedback,phone,photoPath);
                }
            }
        });
        findViewById(R.id.uploadlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTxtFile(FeedbackActivity.this,logPaths);
            }
        });

        TextView sourceid=findViewById(R.id.sourceid);
        sourceid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sourceid.setText(WelcomeActivity.getPackageInfo(FeedbackActivity.this).versionName);
    }
    /**
     * The user ID comes from `SharedUtil` and falls back to a guest label only when it is null,
     * not when it is empty. The server message is toasted on every response, and only code 1
     * closes the screen. Network errors show a fault toast and leave the form open.
     */
    private void putfeedback(String feedback,String phone,String path){
        String id=SharedUtil.getString("userID");
        if(id==null){
            id="游客";
        }
        ApiRetrofit.getInstance().getApiService()
                .addSuggestions(id,feedback,path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(FeedbackActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity);
                        Toast.makeText(FeedbackActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (codeentity.getCode() == 1) {
                            FeedbackActivity.this.finish();
                        }
                    }
                });
    }
    /**
     * Opens the picker for at most one JPEG, PNG or GIF. Camera capture is enabled through the
     * same `FileProvider` authority used elsewhere, and the result returns under request code 1.
     */
    private void callGallery() {
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG,MimeType.GIF))
                .countable(true)
                .maxSelectable(1) //最多选择数
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine())
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName()+".provider"))
                .forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 here means the picker result. The permission request reuses the number,
        // but its answer arrives through `onRequestPermissionsResult`, not this method.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                // `maxSelectable(1)` means index 0 is the only selection.
                final List<Uri> listresult = Matisse.obtainResult(data);
                Log.d("printm", getClass().getSimpleName() + ">>>>------------->" + listresult.get(0));
                // Converts the returned content URI into a file path, which Glide, the rotation
                // fix and the upload all read.
                String photoPaths= SDCardUtil.getphonepath(FeedbackActivity.this,listresult.get(0));
                Log.d("printm", getClass().getSimpleName() + ">>>>----x--------->" + photoPaths);
                Glide.with(FeedbackActivity.this).load(photoPaths).into(idjust);
                close1.setVisibility(View.VISIBLE);
                findViewById(R.id.close1text).setVisibility(View.VISIBLE);
                findViewById(R.id.idjusttext).setVisibility(View.GONE);
                // The dialog stays open until the upload callback, success or failure, closes it.
                Showbuffer showbuffer=new Showbuffer().showdialog(FeedbackActivity.this);
                    //子线程中处理并上传图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //修正照片方向
                            PhotoBitmapUtils.amendRotatePhoto(photoPaths,FeedbackActivity.this);
                            // Uploads the local file under the "feedbackimage/" prefix. On
                            // success, the returned URL becomes the value submitted with the
                            // feedback.
                            new PutObjectSamples(FeedbackActivity.this, "weituyun", "feedbackimage/", photoPaths, new PutObjectSamples.Putimage() {
                                @Override
                                public void onSuccess(String urls) {
                                    Log.d("print", getClass().getSimpleName() + ">>>>---上传图片成功---------->下载地址" + urls);
                                    photoPath=urls;
                                    showbuffer.closedialog();
                                }

                                @Override
                                public void onFailure() {
                                    Toast.makeText(FeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    showbuffer.closedialog();
                                }
                            }).asyncPutObjectFromLocalFile();
                        }
                    }).start();
            }
        }
        //需要用到的回调请求：由设置文件返回应用
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Log.i("print", "onPermissionsDenied:------>自定义设置授权后返回APP");
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                callGallery();
            } else {
                Toast.makeText(this, "未授权读取相册权限", Toast.LENGTH_SHORT).show();

            }
        }

    }


    /**
     * If the log file is missing, a toast appears and nothing is sent. Otherwise the file goes as
     * `text/plain` to one fixed package, with a content URI from API 24 onward for the same reason
     * as image sharing.
     */
    public void shareTxtFile(final Context context, String path) {

        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(this,"日志未生成", Toast.LENGTH_SHORT).show();
            return;//如果文件不存在
        }
        /* 最后使用intent调用系统程序分享 */
        Intent intent = new Intent(Intent.ACTION_SEND); // 启动分享发送的属性
        intent.setPackage("com.tencent.mm");
        //设置文件类型
        intent.setType("text/plain");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".provider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri); // 分享的内容
        context.startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // `EasyPermissions` turns the raw result into a call to `onPermissionsGranted` or
        // `onPermissionsDenied` on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        //无论成功失败都会回调
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("print", "打印>>>>全部授权------------->");
        // Only request code 1, the gallery request, leads straight to the picker.
        if (requestCode == 1) {
            callGallery();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, partial or full, leads to the settings dialog described below.
        Log.d("print", getClass().getSimpleName() + ">>>>-------拒绝或者部分授权------>");
        // Any denial, partial or full, sends the user to the system settings. Returning from there
        // comes back through request code AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE.
        new AppSettingsDialog.Builder(this)
                .setTitle("温馨提示")
                .setRationale("需要获取读取手机存储，是否打开设置")
                .setPositiveButton("是")
                .setNegativeButton("不行")
                .build()
                .show();
    }
}
