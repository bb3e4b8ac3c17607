package com.jaltatia.mercusys.viewmodel.monthlyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.device.features.MeshFeatureSet;

/**
 * The monthly report screen reads the parental-control side from the network's repository: the
 * app filter state the device reported and the owners it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class M6MonthlyReportViewModelTest {

    @Test
    public void appFilterAndOwnersFollowTheParentalRepository() {
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "m6-report-test";
            }
        };
        M6MonthlyReportViewModel viewModel = new M6MonthlyReportViewModel(RuntimeEnvironment.getApplication(), network);
        MeshParentalControlRepository repository = ViewModelProviders.get(network, MeshParentalControlRepository.class);

        repository.setWebsiteAppConfig(1, null, false);
        assertEquals(Boolean.FALSE, viewModel.getAppFilterStatus().getValue());

        OwnerBean owner = new OwnerBean();
        owner.setOwnerId("o1");
        repository.onOwnerListLoaded(Collections.singletonList(owner));
        assertEquals(1, viewModel.getParentalCount());
        assertEquals("o1", viewModel.findOwnerById("o1").getOwnerId());
        assertNull(viewModel.findOwnerById("o2"));
    }
}
