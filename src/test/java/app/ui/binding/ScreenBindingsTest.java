/*
 * Inflates two generated view bindings with the app theme and checks how they line up with the
 * app's id table. The ViewIds constants must find the very views the bandwidth binding holds, and
 * the layouts included in the DST screen must come back as SingleViewBinding objects.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import app.ui.ids.ViewIds;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenBindingsTest {

    /**
     * The AppTheme wrapper gives the inflated AppCompat views the theme attributes they look up
     * during inflation.
     */
    private LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void viewIdsFindTheViewsTheBandwidthBindingInflates() {
        BandwidthDataBinding binding = BandwidthDataBinding.inflate(inflater(), null, false);
        View root = binding.getRoot();

        // assertSame checks identity, so each ViewIds constant must be the id of that exact view
        // and not of a similar one elsewhere in the tree.
        assertSame(binding.upstreamBandwidth, root.findViewById(ViewIds.edit_upstream_bandwidth));
        assertSame(binding.downstreamBandwidth, root.findViewById(ViewIds.edit_downstream_bandwidth));
        assertSame(binding.saveText, root.findViewById(ViewIds.bandwidth_save_tv));
        assertTrue(root.findViewById(ViewIds.ll_content) instanceof LinearLayout);
        assertNotNull(root.findViewById(ViewIds.ll_empty));
        assertNotNull(root.findViewById(ViewIds.progressbar));
    }

    @Test
    public void includedDividersAreBoundThroughTheAppsDataBindingMapper() {
        DstSettingBinding binding = DstSettingBinding.inflate(inflater());

        assertTrue(binding.dstStartDivider instanceof SingleViewBinding);
        assertTrue(binding.dstEndDivider instanceof SingleViewBinding);
    }
}
