/*
 * Binds rows of two settings adapters under Robolectric and checks the text each row shows and
 * what a tap does. EncryptionAdapter turns each wire key into a label and gives the listener the
 * tapped view, tagged with that key. SettingCheckAdapter labels duration values, shows a check
 * mark only on the selected value, and moves the selection to the row that was tapped.
 */
package app.ui.adapter.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingAdaptersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates a holder for the row's view type inside a fresh parent and binds it, as a
     * RecyclerView would before showing the row.
     */
    private static <H extends RecyclerView.ViewHolder> H bound(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void encryptionRowsShowTheModeAndHandOnItsWireKey() {
        EncryptionAdapter adapter = new EncryptionAdapter(app, Arrays.asList("wpa3+wpa2", "wep"));
        List<Object> picked = new ArrayList<>();
        adapter.setOnSelectListener(view -> picked.add(view.getTag()));

        RecyclerView.ViewHolder mixed = bound(adapter, 0);
        // The "wep" row is expected to show the WPA2 label.
        RecyclerView.ViewHolder unknown = bound(adapter, 1);
        mixed.itemView.performClick();

        assertEquals(app.getString(R.string.wireless_encryption_wpa3_wpa2),
                ((TextView) mixed.itemView.findViewById(R.id.wireless_encryption_tv)).getText().toString());
        assertEquals(app.getString(R.string.wireless_encryption_wpa2),
                ((TextView) unknown.itemView.findViewById(R.id.wireless_encryption_tv)).getText().toString());
        assertEquals(Arrays.asList((Object) "wpa3+wpa2"), picked);
    }

    @Test
    public void durationRowsNameTheirTimeAndTheTappedOneIsChecked() {
        SettingCheckAdapter adapter = new SettingCheckAdapter(app, Arrays.asList(-1, 3600, 7200));
        // -1 is selected to start with, so the 7200 row shows its time text and no check mark.
        adapter.setSelectedValue(-1);
        List<Object> picked = new ArrayList<>();
        adapter.setOnSelectListener(view -> picked.add(view.getTag()));

        RecyclerView.ViewHolder twoHours = bound(adapter, 2);
        // 7200 seconds is shown as two hours through the hours format string.
        assertEquals(app.getString(R.string.thermostat_fan_time_hours, 2),
                ((TextView) twoHours.itemView.findViewById(R.id.item_setting_tv)).getText().toString());
        assertEquals(View.VISIBLE, twoHours.itemView.findViewById(R.id.item_setting_content_tv).getVisibility());
        assertEquals(View.GONE, twoHours.itemView.findViewById(R.id.item_setting_select_iv).getVisibility());

        twoHours.itemView.performClick();
        assertEquals(Arrays.asList((Object) 7200), picked);
        // Rebinding after the tap shows the check on the tapped row and no longer on the -1 row,
        // so the click itself moved the selection.
        assertEquals(View.VISIBLE, bound(adapter, 2).itemView.findViewById(R.id.item_setting_select_iv).getVisibility());
        assertEquals(View.GONE, bound(adapter, 0).itemView.findViewById(R.id.item_setting_select_iv).getVisibility());
    }
}
