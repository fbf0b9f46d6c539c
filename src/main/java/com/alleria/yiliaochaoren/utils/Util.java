package com.alleria.yiliaochaoren.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * WeChat share helper.
 */
public class Util {

    /** PNG bytes of the bitmap (quality 100); recycles it when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compressing; the caller must not use bmp afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
