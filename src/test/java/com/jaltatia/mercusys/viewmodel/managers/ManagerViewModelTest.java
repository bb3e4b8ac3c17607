package com.jaltatia.mercusys.viewmodel.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.core.cloud.repository.RepositoryFactory;
import app.device.features.MeshFeatureSet;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.core.network.model.UserRole2;

/**
 * The managers screen of the router's owner, against the cloud stand-in: a manager added to the
 * owner's router shows in the owner's list under the manager's nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerViewModelTest {
    private static final String DEVICE_ID = "803F5D0A0B0C";
    private CloudStandIn cloud;

    @Before
    public void startCloud() throws IOException {
        cloud = new CloudStandIn(0);
        cloud.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void anAddedManagerShowsInTheOwnersList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().putString(AppCloudContextProvider.SERVER_URL_KEY, cloud.getUrl());
        CloudContextManager.init(new AppCloudContextProvider(app));
        CloudContext context = CloudContextManager.contextFor(new TCAccountBean("owner-mgr@example.com", "secret"));
        TCAccountRepository accounts = RepositoryFactory.get(context, TCAccountRepository.class);
        accounts.registerAccount("mia@example.com", "Mia", "secret", "en_US", "DE", false).blockingAwait();
        accounts.registerAccount("owner-mgr@example.com", "Owner", "secret", "en_US", "DE", false).blockingAwait();
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false).blockingFirst();
        String bind = "{\"method\":\"bindDevice\",\"params\":{\"deviceId\":\"" + DEVICE_ID + "\",\"deviceType\":\"MER.MESH\"}}";
        new OkHttpClient().newCall(new Request.Builder().url(cloud.getUrl() + "?token=" + context.getAccount().getToken())
                .post(RequestBody.create(MediaType.get("application/json"), bind)).build()).execute().close();

        TDPMeshDevice device = new TDPMeshDevice();
        device.setDeviceId(DEVICE_ID);
        SingleDeviceNetwork router = new SingleDeviceNetwork(device);
        router.setRole(UserRole2.ROLE_OWNER);
        ManagerViewModel viewModel = new ManagerViewModel(app, new MeshFeatureSet(router, context));
        viewModel.getManagers().observeForever(list -> { });

        TCDeviceRepository devices = RepositoryFactory.get(context, TCDeviceRepository.class);
        devices.getAllDevices().blockingFirst();
        devices.batchAddDeviceUsers(Collections.singletonList(DEVICE_ID), "mia@example.com").blockingAwait();
        viewModel.refreshDeviceOwner();
        for (int i = 0; i < 200 && viewModel.getManagers().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<?> managers = viewModel.getManagers().getValue();
        assertEquals(1, managers.size());
        assertEquals("Mia", viewModel.getManagers().getValue().get(0).getName());
    }
}
