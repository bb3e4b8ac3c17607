package com.jaltatia.libtpcontrols;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

/**
 * A help overlay: a layout over a coloured background, sized as a share of the screen. The content
 * is inflated when the dialog is built, so its views can be looked up before it is shown.
 */
public class HelperDialog extends AppCompatDialog {

    private final View contentView;
    private final float widthScale;
    private final float heightScale;

    private HelperDialog(Context context, View contentView, int backgroundColor, float widthScale, float heightScale) {
        super(context);
        this.contentView = contentView;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            window.setLayout((int) (metrics.widthPixels * widthScale), (int) (metrics.heightPixels * heightScale));
        }
    }

    public static class Builder {
        private final Context context;
        private int backgroundColorRes = 0;
        private float widthScale = 1.0f;
        private float heightScale = 1.0f;
        private int layoutRes = 0;

        /**
         * The dialog is a window of its own, so the fragment manager is not needed to show it.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
        }

        /**
         * A colour resource; without one the background is transparent.
         */
        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        /**
         * Width and height as shares of the screen (1.0 is the whole screen).
         */
        public Builder setScale(float widthScale, float heightScale) {
            this.widthScale = widthScale;
            this.heightScale = heightScale;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public HelperDialog build() {
            View content = LayoutInflater.from(context).inflate(layoutRes, null);
            int color = backgroundColorRes != 0 ? ContextCompat.getColor(context, backgroundColorRes) : 0;
            return new HelperDialog(context, content, color, widthScale, heightScale);
        }
    }
}
