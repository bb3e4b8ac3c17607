package app.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.onboarding.SetUpDeviceActivity;
import com.jaltatia.mercusys.view.parentalcontrol.detail.OwnerDetailV2Activity;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerListV2Activity;
import com.mercusys.halo.R;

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

    /** Taps a list's row, scrolled to and laid out as on a phone's screen. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Adding a device from the dashboard: side menu network row, then the network list's add row. */
    public static SetUpDeviceActivity setUpDevice() {
        MainActivity main = open(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.side_menu_network_cl).performClick();
        MercusysDeviceListActivity networks = next(main, MercusysDeviceListActivity.class);
        RecyclerView list = networks.findViewById(R.id.device_list_rv);
        tap(list, list.getAdapter().getItemCount() - 1);
        return next(networks, SetUpDeviceActivity.class);
    }

    /** Parental Controls from the settings tab, then the first owner's page once it shows Sam. */
    public static OwnerDetailV2Activity firstOwnersPage() throws Exception {
        OwnerListV2Activity list = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_parent_control, OwnerListV2Activity.class);
        RecyclerView owners = list.findViewById(R.id.owner_list_lv);
        waitFor(() -> owners.getAdapter().getItemCount() > 2);
        layOut(owners);
        owners.getChildAt(0).performClick();
        OwnerDetailV2Activity detail = next(list, OwnerDetailV2Activity.class);
        TextView name = detail.findViewById(R.id.owner_detail_name_tv);
        waitFor(() -> "Sam".contentEquals(name.getText()));
        return detail;
    }

    /** Runs the main looper a little while, for what must not happen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The message the latest dialog shows (a page's result dialog after a step), or "" if none. */
    public static String dialogMessage() {
        Dialog latest = ShadowDialog.getLatestDialog();
        View message = latest == null || !latest.isShowing() ? null : latest.findViewById(R.id.message);
        return message != null && message.isShown() ? ((TextView) message).getText().toString() : "";
    }

    public static void tapDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
