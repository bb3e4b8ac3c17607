/*
 * Hosts the three placement pages in a swipeable pager, in this order: the away page, the
 * open-space page and the Wi-Fi check page, all built for the same device string. The first page
 * is created once and reused, while the other two pages and the adapter are rebuilt in every
 * onStart. When this fragment becomes visible to the user, it forwards that hint to the first page
 * and jumps back to page 0.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.booking.rtlviewpager.RtlViewPager;
import com.mercusys.halo.R;
import app.quicksetup.region.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlacementPagerFragment extends Fragment {
    private RtlViewPager pager;
    private String device;
    /**
     * Kept across view recreation so that the same first page instance is reused. It is created
     * lazily in bindViews, after onCreate has read the device.
     */
    private AwayPlacementFragment firstPage;

    private void bindViews(ViewGroup viewGroup) {
        pager = viewGroup.findViewById(R.id.qs_view_pager);
        if (firstPage == null) {
            firstPage = AwayPlacementFragment.newInstance(device);
        }
    }

    public static PlacementPagerFragment newInstance(String device) {
        PlacementPagerFragment fragment = new PlacementPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void resetPage() {
        // setUserVisibleHint can be called before onCreateView has set pager, so the null check
        // skips the reset in that case.
        if (pager != null) {
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_device_introduce_v2, container, false);
        bindViews(viewGroup);
        return viewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
        List<Fragment> pages = new ArrayList<>();
        pages.add(firstPage);
        pages.add(OpenSpacePlacementFragment.newInstance(device));
        pages.add(WifiCheckFragment.newInstance(device));
        // The pages are managed by the child fragment manager because they live inside this
        // fragment.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages);
        if (pager != null) {
            pager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Null until the view has been created, and only the first page receives the hint.
        if (firstPage != null) {
            firstPage.setUserVisibleHint(isVisibleToUser);
        }
        if (isVisibleToUser) {
            resetPage();
        }
    }
}
