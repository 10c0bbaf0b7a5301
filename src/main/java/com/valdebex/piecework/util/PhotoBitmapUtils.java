/*
 * Reads a photo's EXIF orientation and, for a 90, 180 or 270 degree value, overwrites the file
 * with upright pixels and resets the tag. All exceptions are printed and the file is left in
 * whatever state it had reached.
 */
package com.valdebex.piecework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class PhotoBitmapUtils {

    /**
     * 按 EXIF 方向（90/180/270）把照片转正，JPEG 覆盖原文件，方向改为正常。
     * 方向正常或读不了的文件不动
     */
    public static void amendRotatePhoto(String path, Context context) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            // When degrees is 0, nothing is decoded. A decode that returns null also ends the
            // method without touching the file.
            Bitmap bitmap = degrees == 0 ? null : BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Passing true as the filter argument smooths the rotated pixels. Width and height
            // swap for 90 and 270 degrees.
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The bitmap is already in memory before this stream truncates the file, so the same
            // path can be overwritten. The output is JPEG at quality 90 whatever the original
            // format was.
            try (OutputStream out = new FileOutputStream(path)) {
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The tag is reset to normal after the pixels are upright, so viewers that honour it
            // do not rotate the image a second time.
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
