package com.jaltatia.mercusys.view.devicelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * The device named in the extras is the one the login fragment logs in to.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginActivityTest {

    @Test
    public void handsTheDeviceOfItsExtrasToTheLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceLoginActivity.class)
                .putExtra("DEVICE_ID", "dev-1")
                .putExtra("DEVICE_NAME", "Living room")
                .putExtra("DEVICE_MODEL", "MR70X")
                .putExtra("FACTORY_DEFAULT", true);
        DeviceLoginActivity activity = Robolectric.buildActivity(DeviceLoginActivity.class, intent).create().get();

        TDPMeshDevice device = new ViewModelProvider(activity, new ViewModelFactory(activity))
                .get(RouterOnboardingViewModel.class).getView().getData().getDevice();
        assertEquals("dev-1", device.getDeviceId());
        assertEquals("Living room", device.getNickname());
        assertEquals("MR70X", device.getDeviceModel());
        assertTrue(device.isFactoryDefault());
    }
}
