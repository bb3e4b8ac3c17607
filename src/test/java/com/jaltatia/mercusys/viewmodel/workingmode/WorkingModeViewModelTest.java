package com.jaltatia.mercusys.viewmodel.workingmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.WorkingModeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshOperationModeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cloud.common.CloudConfig;
import app.core.storage.cache.CacheStorage;
import app.device.features.MeshFeatureSet;
import app.tmp.opcodes.ConnectionRegistry;
import core.common.data.model.OnboardingMode;

/**
 * Switching the working mode while the router can't be reached: the screen is told the switch
 * failed (-1), and the mode shown goes back to the one the router was in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkingModeViewModelTest {

    @Test
    public void failedSwitchReportsItAndRestoresTheMode() throws InterruptedException {
        CacheStorage.init(RuntimeEnvironment.getApplication());
        WorkingModeBean cached = new WorkingModeBean();
        cached.setMode(OnboardingMode.MODE_ROUTER);
        CacheStorage.save("mode-test", cached, "WorkingModeModel", "mWorkingModeInfo");
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("halo", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "mode-test";
            }
        };
        WorkingModeViewModel model = new WorkingModeViewModel(RuntimeEnvironment.getApplication(), network);
        MeshOperationModeRepository repository = RepositoryProvider.get(network, MeshOperationModeRepository.class);
        ConnectionRegistry.getOrCreate(network).reset();
        model.getSwitchError().observeForever(code -> { });

        model.switchMode("ap");
        long end = System.currentTimeMillis() + 30000;
        while (model.getSwitchError().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(-1, (int) model.getSwitchError().getValue());
        assertEquals(OnboardingMode.MODE_ROUTER, repository.getWorkingModeLiveData().getValue().getMode());
    }
}
