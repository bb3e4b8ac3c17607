package app.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The user's side of the area tests: opening a screen from the intent the screen before it started,
 * running the main looper (the stand-in's answers arrive on it) until what the user waits for
 * shows, and tapping the open dialog's buttons.
 */
public final class Screens {
    private Screens() {
    }

    public static <A extends Activity> A open(Class<A> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The page the activity opened last, opened as Android would. */
    public static <A extends Activity> A next(Activity from, Class<A> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !page.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + page.getSimpleName() + ", opened " + intent);
        }
        return open(page, intent);
    }

    public static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 2000 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a list that its pull-to-refresh parent leaves unmeasured, as on a phone's screen. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper a little while, for what must not happen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    public static void tapDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
