package app.workingmode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltatia.mercusys.model.workingmode.WorkingModeItem;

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
public class WorkingModeAdapterTest {

    @Test
    public void tappingAModeLeavesOnlyItSelectedAndTellsTheListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        WorkingModeItem router = item("router", true);
        WorkingModeItem ap = item("ap", false);
        WorkingModeAdapter adapter = new WorkingModeAdapter(app, new ArrayList<>(Arrays.asList(router, ap)), false);
        List<View> selected = new ArrayList<>();
        adapter.setListener(new WorkingModeAdapter.WorkingModeClickListener() {
            @Override
            public void onSelected(View v) {
                selected.add(v);
            }

            @Override
            public void onBackupClick(View v) {
            }
        });
        FrameLayout parent = new FrameLayout(app);
        WorkingModeAdapter.WorkingModeViewHolder first = adapter.onCreateViewHolder(parent, 0);
        WorkingModeAdapter.WorkingModeViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        second.radioButton.performClick();
        assertFalse(router.isSelected());
        assertTrue(ap.isSelected());
        assertEquals(1, selected.size());
        assertEquals(ap, selected.get(0).getTag());

        second.radioButton.performClick();
        assertTrue(ap.isSelected());
        assertEquals(1, selected.size());
    }

    private static WorkingModeItem item(String title, boolean selected) {
        WorkingModeItem item = new WorkingModeItem();
        item.setTitle(title);
        item.setSubtitle(title);
        item.setSelected(selected);
        return item;
    }
}
