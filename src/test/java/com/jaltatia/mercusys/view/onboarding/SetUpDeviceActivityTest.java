package com.jaltatia.mercusys.view.onboarding;

import static app.router.Screens.next;
import static app.router.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide.InstallGuideActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.softap.SoftAPSetupActivity;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.mercusys.halo.R;

import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a mesh unit, from the dashboard's network list: the unit type, then the mesh flow's steps. */
@RunWith(RobolectricTestRunner.class)
public class SetUpDeviceActivityTest {
    private RouterStandInSupport router;

    @Before
    public void logIn() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void aMeshUnitGoesThroughTheInstallGuideToItsWifiSearch() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.side_menu_network_cl).performClick();
        MercusysDeviceListActivity networks = next(main, MercusysDeviceListActivity.class);
        RecyclerView list = networks.findViewById(R.id.device_list_rv);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        Screens.layOut(list);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        SetUpDeviceActivity setUp = next(networks, SetUpDeviceActivity.class);
        RecyclerView types = setUp.findViewById(R.id.device_type_choose_rv);
        Screens.layOut(types);
        types.getChildAt(0).performClick();
        InstallGuideActivity guide = next(setUp, InstallGuideActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = guide.findViewById(R.id.view_pager);
        PagerFragmentAdapter<?, ?> shown = (PagerFragmentAdapter<?, ?>) pages.getAdapter();
        for (int page = 0; page < 10 && !guide.isFinishing(); page++) {
            shown.getFragment(pages.getCurrentItem()).getView().findViewById(R.id.next_bt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(setUp).receiveResult(guide.getIntent(),
                shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        SoftAPSetupActivity search = next(setUp, SoftAPSetupActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

}
