/*
 * Checks that amendRotatePhoto turns a JPEG tagged with EXIF orientation 90 upright in place, and
 * leaves an upright JPEG byte for byte as it was. The helper jpeg compresses a blank 60x30 bitmap
 * into the app's cache directory and then writes the orientation tag into the file. The test runs
 * the method on both files and then reads back the rotated file's size and tag and the upright
 * file's bytes. Native graphics mode makes the bitmaps really encode and decode.
 */
package com.valdebex.piecework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The upload rests on this: a photo with EXIF orientation 90 is turned upright in place, an upright one is left alone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBitmapUtilsTest {

    @Test
    public void rotatesByExifAndLeavesUprightPhotosAlone() throws Exception {
        File rotated = jpeg("r.jpg", ExifInterface.ORIENTATION_ROTATE_90);
        File upright = jpeg("u.jpg", ExifInterface.ORIENTATION_NORMAL);
        // The upright file's bytes are read before the call, so the last assert proves the file
        // was not rewritten at all, not merely that its pixels match.
        byte[] before = Files.readAllBytes(upright.toPath());

        PhotoBitmapUtils.amendRotatePhoto(rotated.getPath(), RuntimeEnvironment.getApplication());
        PhotoBitmapUtils.amendRotatePhoto(upright.getPath(), RuntimeEnvironment.getApplication());

        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading the pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(rotated.getPath(), o);
        // A 60x30 image turned a quarter turn becomes 30 wide and 60 high, which shows the pixels
        // were rotated; the tag check below shows orientation was reset to normal, so a viewer
        // will not turn the image a second time.
        assertEquals(30, o.outWidth);
        assertEquals(60, o.outHeight);
        assertEquals(ExifInterface.ORIENTATION_NORMAL, new ExifInterface(rotated.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        assertArrayEquals(before, Files.readAllBytes(upright.toPath()));
    }

    /** A 60x30 JPEG with the given EXIF orientation. */
    private static File jpeg(String name, int orientation) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tag is set after compress because Bitmap.compress writes no EXIF data;
        // saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return f;
    }
}
