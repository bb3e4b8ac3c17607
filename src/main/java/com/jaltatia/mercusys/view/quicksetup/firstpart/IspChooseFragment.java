/*
 * Presents a full-height bottom sheet that lists DSL ISP profiles narrowed to one mode and reports
 * the user's pick through OnIspChosenListener. newInstance packs the mode, the current profile and
 * the full list into arguments. onViewCreated filters that list into profiles, sorts it by ISP
 * name ignoring case, appends a custom entry and hands it to IspProfileAdapter. Item taps update
 * selectedProfile, and the done view dismisses the sheet and passes selectedProfile to the
 * listener. The listener is not kept in arguments, so the caller must set it after construction.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.core.ui.quicksetup.adapter.IspProfileAdapter;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.model.quicksetup.DslIspProfileBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IspChooseFragment extends BaseBottomSheetDialogFragment {

    public interface OnIspChosenListener {
        void onIspChosen(DslIspProfileBean chosenProfile);
    }

    private Unbinder unbinder;

    private OnIspChosenListener listener;

    /**
     * Working list shown by the adapter; rebuilt by filterProfiles and then sorted and extended in
     * onViewCreated.
     */
    private List<DslIspProfileBean> profiles = new ArrayList<>();

    @BindView(R.id.isp_profile_list_rv)
    RecyclerView mIspProfileRv;

    private DslIspProfileBean selectedProfile;

    /**
     * Rebuilds profiles from scratch. A null mode keeps every raw profile; otherwise only profiles
     * whose getMode() equals mode stay, so raw modes A, B, A with mode A leave two entries. A null
     * or empty raw list leaves profiles empty either way.
     */
    private void filterProfiles(final String mode, List<DslIspProfileBean> rawProfiles) {
        profiles.clear();
        if (mode == null) {
            if (rawProfiles != null) {
                profiles.addAll(rawProfiles);
            }
            return;
        }
        if (rawProfiles == null || rawProfiles.size() == 0) {
            return;
        }
        for (DslIspProfileBean profile : rawProfiles) {
            if (profile.getMode().equals(mode)) {
                profiles.add(profile);
            }
        }
    }

    public static IspChooseFragment newInstance(String mode, DslIspProfileBean selectedIspProfile, List<DslIspProfileBean> profileList) {

        Bundle args = new Bundle();
        args.putString("extra_mode", mode);
        args.putParcelable("extra_isp_profile", selectedIspProfile);
        // The cast requires profileList to be an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("extra_isp_profile_list", (ArrayList<? extends Parcelable>) profileList);

        IspChooseFragment fragment = new IspChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @OnClick
    void done() {
        // The sheet is dismissed before the listener runs. If nothing was tapped, the listener
        // gets the profile from the arguments, which may be null.
        dismiss();
        if (listener != null) {
            listener.onIspChosen(selectedProfile);
        }
    }

    public void setOnIspChosenListener(OnIspChosenListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isp_choose, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView; unbinding clears the RecyclerView field and the done
        // click listener.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, profiles stays empty and selectedProfile null, so the list shows only
        // the custom entry.
        if (getArguments() != null) {
            String mode = getArguments().getString("extra_mode");
            selectedProfile = getArguments().getParcelable("extra_isp_profile");

            List<DslIspProfileBean> rawProfiles = getArguments().getParcelableArrayList("extra_isp_profile_list");
            filterProfiles(mode, rawProfiles);
        }

        // sort
        Collections.sort(profiles, (profile1, profile2) ->
                profile1.getIspName().compareToIgnoreCase(profile2.getIspName()));

        // add custom
        DslIspProfileBean customProfile = new DslIspProfileBean();
        // The custom entry is added after sorting, so it always sits last; only its type is set.
        customProfile.setType("custom");
        profiles.add(customProfile);

        // The adapter gets this same list instance and the initial selectedProfile.
        IspProfileAdapter adapter = new IspProfileAdapter(getContext(), profiles, selectedProfile);
        // Each click reads the profile from the clicked view's tag, stores it in selectedProfile
        // and passes the same object to the adapter in one expression, keeping the field and the
        // adapter in step.
        adapter.setOnItemClickListener(v -> adapter.setSelectedProfile(
                selectedProfile = (DslIspProfileBean) v.getTag()
        ));
        mIspProfileRv.setAdapter(adapter);
    }
}
