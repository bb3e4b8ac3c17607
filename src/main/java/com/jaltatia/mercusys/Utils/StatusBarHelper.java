/*
 * Tints the status bar on API 19 and 20 by turning on FLAG_TRANSLUCENT_STATUS and placing a
 * colored placeholder view, as tall as the platform status_bar_height dimension, where the
 * now-transparent bar is drawn. hideStatusBarPlaceholder, setTranslucentStatusBar,
 * setDrawerStatusBar and setStatusBarColorForView do nothing on other API levels, while
 * removeStatusBarView runs on any level. Every placeholder is a private StatusBarView, so the
 * removal methods can tell it apart from app views by checking only a container's last child.
 * setTranslucentStatusBar adds the placeholder to the decor view, setStatusBarColorForView adds it
 * inside android.R.id.content and then strips any decor placeholder, and setDrawerStatusBar
 * inserts it at the top of a DrawerLayout's content.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.core.util.display.DisplayUtils;

// Status bar tinting only applies to KitKat (API 19 and 20)
public class StatusBarHelper {
    /**
     * Version-gated wrapper, so callers can use it unconditionally before installing a new
     * placeholder.
     */
    public static void hideStatusBarPlaceholder(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            removeStatusBarView(activity);
        }
    }

    /**
     * Only the last child of the content frame is checked, so a placeholder that later got views
     * added after it is left in place; an empty frame gives -1 and nothing is removed.
     */
    public static void removeStatusBarView(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        int lastIndex = container.getChildCount() - 1;
        if (lastIndex >= 0 && container.getChildAt(lastIndex) instanceof StatusBarView) {
            container.removeViewAt(lastIndex);
        }
    }

    /**
     * Undoes setTranslucentStatusBar: the decor placeholder is dropped and the first content
     * child's padding is zeroed, which also clears any padding the layout set itself. It assumes
     * the content frame has at least one child.
     */
    private static void removeDecorStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int lastIndex = decorView.getChildCount() - 1;
        if (lastIndex >= 0 && decorView.getChildAt(lastIndex) instanceof StatusBarView) {
            decorView.removeViewAt(lastIndex);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup contentParent = (ViewGroup) contentView.getChildAt(0);
            contentParent.setPadding(0, 0, 0, 0);
        }
    }

    private static StatusBarView createStatusBarView(Activity activity, int color) {
        // status_bar_height is not in the public android.R.dimen, so its id is looked up by name
        // at runtime.
        int statusBarHeightResId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightResId);
        StatusBarView placeholder = new StatusBarView(activity);
        // -1 is MATCH_PARENT, so the view spans the full width and is exactly one status bar tall.
        placeholder.setLayoutParams(new LinearLayout.LayoutParams(-1, statusBarHeight));
        placeholder.setBackgroundColor(color);
        return placeholder;
    }

    public static void setTranslucentStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarView placeholder = createStatusBarView(activity, color);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(placeholder);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup contentParent = (ViewGroup) contentView.getChildAt(0);
            // With fitsSystemWindows the first content child takes the status bar inset as top
            // padding and so sits below the placeholder; clipToPadding stops its children drawing
            // into that strip.
            contentParent.setFitsSystemWindows(true);
            contentParent.setClipToPadding(true);
        }
    }

    /**
     * Expects the drawer's child 0 to be the main content and child 1 to be the menu, as the casts
     * below require.
     */
    public static void setDrawerStatusBar(Activity activity, DrawerLayout drawerLayout, int color) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            hideStatusBarPlaceholder(activity);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarView placeholder = createStatusBarView(activity, color);
            ViewGroup drawerContent = (ViewGroup) drawerLayout.getChildAt(0);
            // Index 0 places the placeholder ahead of the existing content, so after this the
            // original first child is at index 1.
            drawerContent.addView(placeholder, 0);
            // Outside a LinearLayout the placeholder can overlap the next child, so that child is
            // pushed down by the status bar height instead.
            if (!(drawerContent instanceof android.widget.LinearLayout) && drawerContent.getChildAt(1) != null) {
                drawerContent.getChildAt(1).setPadding(0, DisplayUtils.getStatusBarHeight(activity), 0, 0);
            }
            ViewGroup drawerMenu = (ViewGroup) drawerLayout.getChildAt(1);
            // Turning off fitsSystemWindows on the drawer, its content and its menu stops them
            // adding their own inset, leaving the placeholder as the only offset.
            drawerLayout.setFitsSystemWindows(false);
            drawerContent.setFitsSystemWindows(false);
            drawerContent.setClipToPadding(true);
            drawerMenu.setFitsSystemWindows(false);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColorForView(activity, (View) null, color);
    }

    /**
     * The placeholder goes inside android.R.id.content; if a view is given, its top margin is
     * raised by the status bar height so it clears the placeholder.
     */
    public static void setStatusBarColorForView(Activity activity, View view, int color) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            // A second child is taken to be the placeholder from an earlier call and is only
            // recolored, so repeated calls don't stack bars.
            if (contentView.getChildCount() > 1) {
                contentView.getChildAt(1).setBackgroundColor(color);
            } else {
                contentView.addView(createStatusBarView(activity, color));
            }
            if (view != null) {
                // The view's layout params must be MarginLayoutParams or this cast throws. Each
                // call adds the height again, so two calls on one view push it down twice.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.setMargins(params.leftMargin,
                        params.topMargin + DisplayUtils.getStatusBarHeight(activity),
                        params.rightMargin,
                        params.bottomMargin);
            }
            // Removes a placeholder that setTranslucentStatusBar may have put on the decor view,
            // so only one colored bar remains.
            removeDecorStatusBarView(activity);
        }
    }

    /**
     * Marker type; its only job is to be recognized by the instanceof checks above.
     */
    private static class StatusBarView extends View {
        public StatusBarView(Context context) {
            super(context);
        }
    }
}
