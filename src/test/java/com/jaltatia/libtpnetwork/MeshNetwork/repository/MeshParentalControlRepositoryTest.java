/*
 * Seeds a parental-control repository with one owner and checks blockWebsite's refusals. A URL
 * already on that owner's list is refused, and so is any URL once the list is full, each with its
 * own ServiceException sub code.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.device.features.MeshFeatureSet;
import app.error.ServiceException;

/**
 * Blocking a website for an owner: a URL already on the owner's list, or a full list, is refused
 * before any request, with the sub code the screens tell apart.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshParentalControlRepositoryTest {

    /**
     * Subscribes with a TestObserver and returns the sub code of the first error. It throws an
     * index error if the stream emitted no error.
     */
    private static int refusal(MeshParentalControlRepository repository, String url) {
        List<Throwable> errors = repository.blockWebsite("o1", url).test().errors();
        return ((ServiceException) errors.get(0)).getSubCode();
    }

    @Test
    public void blockWebsiteRefusesADuplicateOrAFullList() {
        // Builds a network object with a fixed device id, for ViewModelProviders to hand back a
        // repository for.
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "parental-test";
            }
        };
        MeshParentalControlRepository repository = ViewModelProviders.get(network, MeshParentalControlRepository.class);
        OwnerBean owner = new OwnerBean();
        owner.setOwnerId("o1");
        owner.getBlockedWebsiteList().add("a.com");
        // Loads the owner list directly, with no request, so the checks run against this local
        // state.
        repository.onOwnerListLoaded(Collections.singletonList(owner));

        assertTrue(repository.isWebsiteBlocked("o1", "a.com"));
        assertEquals(-3403, refusal(repository, "a.com"));

        // The loop adds 31 names to the list the repository holds, making 32 with a.com. At that
        // size a new URL gets -3401 and is not added.
        List<String> blocked = repository.getOwnerList().get(0).getBlockedWebsiteList();
        for (int i = 1; i < 32; i++) {
            blocked.add("site" + i + ".com");
        }
        assertEquals(-3401, refusal(repository, "new.com"));
        assertFalse(repository.isWebsiteBlocked("o1", "new.com"));
    }
}
