/*
 * Checks the row layout CompatibilityAdapter makes from device groups. Each group gives a header
 * row, then its devices, then a link row. Device rows are bound with names rearranged into two
 * columns. A real CompatibilityListActivity is started so the adapter and its views have a context
 * to inflate from.
 */
package ui.compatibility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.view.onboarding.CompatibilityListActivity;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.pair.NamePair;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompatibilityAdapterTest {

    /**
     * Wraps each name in a NamePair, with the same second value for every pair.
     */
    private static ArrayList<NamePair> devices(String... names) {
        ArrayList<NamePair> list = new ArrayList<>();
        for (String name : names) {
            NamePair pair = new NamePair();
            pair.setFirst(name);
            pair.setSecond("v1");
            list.add(pair);
        }
        return list;
    }

    @Test
    public void eachGroupIsHeaderDevicesLinkWithTheFirstHalfInTheLeftColumn() {
        CompatibilityListActivity activity = Robolectric.buildActivity(CompatibilityListActivity.class).setup().get();
        // LinkedHashMap keeps the insertion order, so "halo" rows come before "re" rows.
        Map<String, ArrayList<NamePair>> groups = new LinkedHashMap<>();
        groups.put("halo", devices("A", "B", "C"));
        groups.put("re", devices("D", "E"));
        CompatibilityAdapter adapter = new CompatibilityAdapter(activity, groups);

        // 1 = header, 0 = device, 2 = link row
        int[] types = {1, 0, 0, 0, 2, 1, 0, 0, 2};
        // The count is 3 + 2 devices plus a header and a link row per group, which makes 9 rows.
        assertEquals(types.length, adapter.getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals("row " + i, types[i], adapter.getItemViewType(i));
        }

        // Rows fill two columns: even slots take A and B, odd slots the rest, so A, C, B.
        String[] shown = {"A", "C", "B"};
        FrameLayout parent = new FrameLayout(activity);
        // Positions 1 to 3 are halo's device rows. With three devices the left column takes
        // ceil(3/2) = 2, A and B, and the right column takes C. Read row by row, that gives A, C,
        // B.
        for (int position = 1; position <= 3; position++) {
            // Type 0 asks for a device row view, which has the name text.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, position);
            TextView name = holder.itemView.findViewById(R.id.support_device_name);
            assertEquals(shown[position - 1], name.getText().toString());
        }
    }
}
