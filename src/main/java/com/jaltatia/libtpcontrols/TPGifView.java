/*
 * Plays a GIF decoded from a raw resource by following the uptime clock. startTime marks when
 * playback began, shifted after pauses, and pausedAt holds the milliseconds elapsed at the last
 * draw, pause or count change. While playing, onDraw picks the frame from the clock and redraws
 * itself every frame. A separately posted runnable marks completion after duration times rounds
 * minus elapsed time, so the listener runs even if the view is not drawn. notified keeps the
 * listener to one call per setMovieResource.
 */
package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF from a raw resource. With setTimes(n) it plays n rounds, stops on the last frame and
 * calls the completed listener; with 0 (the default) it loops until paused.
 */
public class TPGifView extends View {

    private Movie movie;
    /**
     * Only a positive count schedules completion; 0 or less loops forever.
     */
    private int times = 0;
    private boolean paused = false;
    private boolean completed = false;
    private boolean notified = false;
    private long startTime = 0;
    private int pausedAt = 0;
    private OnCompletedListener completedListener;
    // The rounds end by the clock, drawn or not (an undecoded GIF counts as 1000 ms).
    private final Runnable completion = () -> {
        completed = true;
        invalidate();
        if (!notified && completedListener != null) {
            completedListener.onCompleted();
        }
        // This is set even when no listener is attached, so a listener added later is not called
        // for this playback.
        notified = true;
    };

    public TPGifView(Context context) {
        this(context, null);
    }

    public TPGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Starts the GIF from its first frame.
     */
    public void setMovieResource(int rawId) {
        InputStream stream = getResources().openRawResource(rawId);
        movie = Movie.decodeStream(stream);
        // Playback restarts now. For example, a 1200 ms GIF with 3 rounds completes after 3600 ms.
        startTime = SystemClock.uptimeMillis();
        pausedAt = 0;
        completed = false;
        notified = false;
        scheduleCompletion();
        requestLayout();
        invalidate();
    }

    public void setTimes(int times) {
        this.times = times;
        if (movie != null) {
            if (!paused && !completed) {
                // Elapsed time is captured first so the new delay covers only the remaining time.
                // For example, duration 1000, 2 rounds and 700 ms played fire after 1300 ms.
                pausedAt = (int) (SystemClock.uptimeMillis() - startTime);
            }
            scheduleCompletion();
        }
    }

    /**
     * Pausing freezes the current frame; resuming carries on from it.
     */
    public void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        if (paused && !completed) {
            pausedAt = (int) (SystemClock.uptimeMillis() - startTime);
        }
        if (!paused) {
            // The start is moved back by the elapsed time so the clock resumes at the frozen
            // frame. A pause at 450 ms resumed at uptime 10000 gives startTime 9550.
            startTime = SystemClock.uptimeMillis() - pausedAt;
        }
        scheduleCompletion();
        invalidate();
    }

    private int duration() {
        // A zero duration falls back to 1000 ms, which keeps the modulo and the completion delay
        // meaningful.
        return movie != null && movie.duration() > 0 ? movie.duration() : 1000;
    }

    private void scheduleCompletion() {
        removeCallbacks(completion);
        if (times > 0 && !paused && !notified) {
            // Math.max keeps the delay from going negative when the elapsed time already exceeds
            // the total.
            postDelayed(completion, Math.max(0, (long) duration() * times - pausedAt));
        }
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        this.completedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(completion);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        int duration = duration();
        if (!paused && !completed) {
            pausedAt = (int) (SystemClock.uptimeMillis() - startTime);
            // Once every round has run, playback freezes on the last frame.
            if (times > 0 && pausedAt >= (long) duration * times) {
                pausedAt = duration - 1;
                completed = true;
            }
        }
        // duration - 1 is the last moment inside the clip; the modulo otherwise loops the time.
        movie.setTime(completed ? duration - 1 : pausedAt % duration);
        // The GIF is scaled to fit the view while keeping its aspect ratio, and Math.max avoids
        // division by zero. For example, a 200x100 GIF in a 400x400 view gets scale 2 and is drawn
        // 400x200, offset 100 px down.
        float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()), getHeight() / (float) Math.max(1, movie.height()));
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!completed && !paused) {
            // Invalidating from onDraw drives the animation until it is paused or completed.
            invalidate();
        }
    }

    public interface OnCompletedListener {
        void onCompleted();
    }
}
