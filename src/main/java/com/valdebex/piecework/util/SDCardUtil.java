/*
 * Provides two file helpers for picked and generated images. getphonepath turns a picked Uri into
 * a readable path: it takes a file Uri's path directly, tries the media store DATA column next,
 * and copies the content into a cache file as a last resort. savePhotoToSD writes a bitmap as a
 * PNG into the app's external pictures directory.
 */
package com.valdebex.piecework.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SDCardUtil {

    /**
     * 选中图片的可读文件路径：file: 直接取路径；content: 先查媒体库的 DATA 列，
     * 读不到就把内容复制到缓存目录里的文件。复制失败返回 null
     */
    public static String getphonepath(Context context, Uri uri) {
        // A file: Uri already holds a local path, so no resolver is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // The cursor is closed by try-with-resources. A provider that rejects the DATA column
        // throws, and the catch below sends that case on to the copy.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A stored path is returned only if the file can be read directly. Otherwise the
                // content is copied.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            //没有 DATA 列的提供者，下面复制
        }
        String type = resolver.getType(uri);
        // The extension is the MIME subtype: "image/png" gives "png", and a null type gives "jpg".
        String ext = type == null ? "jpg" : type.substring(type.indexOf('/') + 1);
        // The external cache directory is preferred, with internal cache as the fallback when
        // external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The millisecond timestamp keeps successive copies from overwriting each other.
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "." + ext);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把图片存成 PNG 放到外部存储的应用图片目录（FileProvider 可分享），返回文件路径。
     * 保存失败时该路径上没有文件
     */
    public static String savePhotoToSD(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "piecework_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException is only printed, and the path is still returned.
        return file.getAbsolutePath();
    }
}
