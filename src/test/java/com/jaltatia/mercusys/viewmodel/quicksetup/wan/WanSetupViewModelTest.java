package com.jaltatia.mercusys.viewmodel.quicksetup.wan;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The internet page opens on the connection type of the WAN settings stored before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WanSetupViewModelTest {

    @Test
    public void storedDialTypeAndSecondaryConnectionSelectTheirIndexes() {
        WanSetupViewModel model = new WanSetupViewModel(RuntimeEnvironment.getApplication());
        QsWanBean bean = new QsWanBean();
        bean.setDialType("pptp");
        bean.setSecondaryConnection("static_ip");
        model.setWanBean(bean);
        model.parseWanType();
        assertEquals(4, model.getDialTypeIndex());
        assertEquals(1, model.getSecondaryTypeIndex());

        // An empty dial type and no secondary connection keep the choice; an unknown type is dynamic IP.
        bean.setDialType("");
        bean.setSecondaryConnection(null);
        model.parseWanType();
        assertEquals(4, model.getDialTypeIndex());
        assertEquals(1, model.getSecondaryTypeIndex());
        bean.setDialType("PPTP");
        model.parseWanType();
        assertEquals(0, model.getDialTypeIndex());
    }
}
