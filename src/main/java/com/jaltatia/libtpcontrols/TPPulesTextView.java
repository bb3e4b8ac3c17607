/*
 * Cycles a text view through a list of strings, swapping the text on the main thread each time an
 * RxJava interval ticks, and puts a fallback text back when stopped. The running flag makes
 * repeated start or stop calls do nothing, and detaching from the window disposes the ticker and
 * clears the flag.
 */
package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TPPulesTextView extends AppCompatTextView {

    private boolean running = false;
    private CharSequence defaultText = "";
    private List<String> texts = new ArrayList<>();
    private long period = 500;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private Disposable subscription;

    public TPPulesTextView(Context context) {
        super(context);
    }

    public TPPulesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPPulesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public void startCycling() {
        if (!running) {
            running = true;

            // The first tick comes one full period after the call, so with the default settings
            // the first text appears after 500 ms, and the tick counter starts at zero.
            subscription = Observable.interval(period, timeUnit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The list is read fresh on every tick, so calling setTexts while running
                        // takes effect at the next tick. An empty list leaves the current text
                        // unchanged.
                        if (texts.size() <= 0) {
                            return;
                        }
                        // The tick count wraps round the list: with three texts, tick 4 gives 4 %
                        // 3 = 1, which selects the second text.
                        setText(texts.get((int) (aLong % texts.size())));
                    });
        }
    }

    public void stopCycling() {
        if (running) {
            running = false;

            if (subscription != null) {
                subscription.dispose();
            }

            setText(defaultText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //取消RxJava的订阅
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Detaching does not restore the default text, but clearing the flag lets startCycling run
        // again.
        running = false;
    }

    public void setDefaultText(CharSequence text) {
        defaultText = text;
    }
}
