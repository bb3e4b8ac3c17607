package com.jaltatia.mercusys.view.portforwarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.core.network.model.ServiceType;

/**
 * Picking the service of a port forwarding rule: the list opens on the rule's service, and the
 * tapped service goes back to the rule's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PortForwardingServiceActivityTest {

    @Test
    public void opensOnTheRulesServiceAndHandsBackTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortForwardingServiceActivity.class)
                .putExtra("selected_service", ServiceType.FTP);
        PortForwardingServiceActivity activity = Robolectric.buildActivity(PortForwardingServiceActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.port_forwarding_service_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.service_radio)).isChecked());
        assertFalse(((RadioButton) list.getChildAt(4).findViewById(R.id.service_radio)).isChecked());

        list.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(ServiceType.HTTP, shadow.getResultIntent().getSerializableExtra("selected_service"));
        assertTrue(activity.isFinishing());
    }
}
