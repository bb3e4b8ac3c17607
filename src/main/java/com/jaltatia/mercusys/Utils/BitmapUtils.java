package com.jaltatia.mercusys.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads an image resource as a bitmap for a view of the given size, decoding no more pixels than
 * the size needs. A resource that is not a bitmap (a shape or vector) is drawn at that size.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The bitmap scaled to exactly width x height.
     */
    public static Bitmap decodeBitmap(Resources resources, int resId, int width, int height) {
        Bitmap bitmap = decodeSampledBitmap(resources, resId, width, height);
        if (bitmap.getWidth() == width || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The bitmap sampled down by a power of two while it stays at least width x height.
     */
    public static Bitmap decodeSampledBitmap(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return drawResource(resources, resId, width, height);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        while (outWidth / (sampleSize * 2) >= width && outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap drawResource(Resources resources, int resId, int width, int height) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, resId, null);
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
