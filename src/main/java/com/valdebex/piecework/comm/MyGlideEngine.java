/*
 * Lets the image picker library draw its images through Glide, loading each picked Uri, scaled to
 * the requested width and height, into the given view.
 */
package com.valdebex.piecework.comm;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选择图片时用 Glide 加载图片
 */
public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).override(resizeX, resizeY).into(imageView);
    }
}
