/*
 * Verifies that RouterQuickSetupHolder wires each of three controls on the quick-setup result
 * layout to the listener its builder was given. One inflated layout is bound to one built item,
 * and each control is clicked once. The recorded order must then match the click order.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterQuickSetupHolderTest {

    @Test
    public void eachLinkRunsItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating, because inflation reads style attributes from the
        // context's theme at that moment.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        View page = LayoutInflater.from(activity).inflate(R.layout.fragment_router_quick_setup_apply_result, null);
        List<String> taps = new ArrayList<>();
        RouterQuickSetupBuilder builder = new RouterQuickSetupBuilder();
        // All three labels reuse one string, so the controls are told apart only by the listener
        // each one runs.
        builder.setPrimaryText(R.string.common_done);
        builder.setPrimaryClick(v -> taps.add("primary"));
        builder.setLink1Text(R.string.common_done);
        builder.setLink1Click(v -> taps.add("link1"));
        builder.setLink2Text(R.string.common_done);
        builder.setLink2Click(v -> taps.add("link2"));
        new RouterQuickSetupHolder(page).bindItem(builder.build());

        page.findViewById(R.id.tv_bottom_link1).performClick();
        page.findViewById(R.id.tv_bottom_link2).performClick();
        page.findViewById(R.id.btn_bottom).performClick();

        // Clicks run listeners synchronously, so the list follows the click order. If link1 ran
        // link2's listener, the list would read link2 first and fail.
        assertEquals(Arrays.asList("link1", "link2", "primary"), taps);
    }
}
