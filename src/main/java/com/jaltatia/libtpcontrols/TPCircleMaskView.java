/*
 * Shows an image clipped to a circle, with a white ring drawn over its edge, and can load that
 * image from a web address or a file path on a background thread. setImageUrl records the latest
 * requested address and hands the load to one executor shared by every instance. The decoded
 * bitmap is posted back to the main thread and applied only if that address is still the latest
 * one. onDraw clips the image to the largest circle that fits the view, then strokes the ring just
 * inside that circle.
 */
package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image clipped to a circle with a ring around it. setImageUrl loads a web address (http or
 * https) or a local file path off the main thread; the image is shown only if no newer address
 * was set meanwhile, and a failed load keeps the current image.
 */
public class TPCircleMaskView extends AppCompatImageView {

    /**
     * A single thread serves every instance, so loads run one at a time, in the order they were
     * requested.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the newest requested address and is read on the main thread to drop stale results.
     * Setting null or an empty string also stops any pending load from being shown, because a
     * non-empty address never equals it, while the current image stays.
     */
    private String imageUrl;

    public TPCircleMaskView(Context context) {
        this(context, null);
    }

    public TPCircleMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        // The default ring is 2 dp wide, so 4 px at density 2.
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStrokeWidth(int pixels) {
        strokePaint.setStrokeWidth(pixels);
        invalidate();
    }

    public void setImageUrl(final String url) {
        imageUrl = url;
        if (url == null || url.isEmpty()) {
            return;
        }
        LOADER.execute(() -> {
            final Bitmap bitmap = load(url);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                if (url.equals(imageUrl)) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap load(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure, including the 10-second connect or read timeout, yields null, and the
            // caller then keeps the current image.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        float stroke = strokePaint.getStrokeWidth();
        if (stroke > 0) {
            // The radius is reduced by half the stroke so the whole ring lies inside the clip
            // circle. For example, radius 50 and stroke 4 draw the ring at 48, so the stroke
            // covers 46 to 50.
            canvas.drawCircle(cx, cy, radius - stroke / 2, strokePaint);
        }
    }
}
