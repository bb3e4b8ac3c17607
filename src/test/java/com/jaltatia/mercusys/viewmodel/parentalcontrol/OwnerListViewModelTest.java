/*
 * Drives OwnerListViewModel through the MeshParentalControlRepository that ViewModelProviders
 * returns for the same network. The repository first loads a list, then a single changed owner is
 * set on its owner LiveData, and the view model's list is read back. The list is observed before
 * any change so it is active while the repository changes.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.device.features.MeshFeatureSet;

/**
 * The owner list screen's list follows the repository: a loaded list replaces it, and an owner
 * changed on its own (internet paused here) takes its place by id.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerListViewModelTest {

    private static OwnerBean owner(String id) {
        OwnerBean owner = new OwnerBean();
        owner.setOwnerId(id);
        return owner;
    }

    @Test
    public void ownerListFollowsLoadedListAndChangedOwner() {
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "owner-list-test";
            }
        };
        OwnerListViewModel viewModel = new OwnerListViewModel(RuntimeEnvironment.getApplication(), network);
        MeshParentalControlRepository repository = ViewModelProviders.get(network, MeshParentalControlRepository.class);
        // An empty observer keeps the owner list active for the whole test, so changes from its
        // sources are delivered while nothing else observes it.
        viewModel.getOwnerList().observeForever(list -> { });

        repository.onOwnerListLoaded(Arrays.asList(owner("o1"), owner("o2")));
        OwnerBean paused = owner("o2");
        paused.setInternetBlock(true);
        // setValue is allowed here because Robolectric runs the test on the main thread.
        repository.getOwnerLiveData().setValue(paused);

        List<OwnerBean> owners = viewModel.getOwnerList().getValue();
        assertEquals(2, owners.size());
        assertEquals("o1", owners.get(0).getOwnerId());
        // o2 stays at index 1 and the size stays 2, so the changed owner replaced the old entry
        // rather than being appended.
        assertTrue(owners.get(1).isInternetBlock());
    }
}
