/*
 * Shows the devices that failed to be added, taken from the serialized list in the arguments, with
 * a bottom button and a retry text. The button posts a NavigateEvent named
 * "AddNewDeviceFailedV2Fragment". Retry restarts add-device step one when every device failed, and
 * otherwise goes on with step three through QuickSetupCommonUtils.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.ui.quicksetup.adapter.DecoFailedAdapter;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.quicksetup.QuickSetupDeviceInfo;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DecoFailedFragment extends Fragment implements View.OnClickListener {

  /**
   * Starts as an empty list and is replaced by the argument list in setupViews. The adapter
   * receives whichever list is present at that point.
   */
  private List<QuickSetupDeviceInfo> aliasList = new ArrayList<>();
  private boolean allFail;

  private void postFailedEvent() {
    EventBus.getDefault().post(new NavigateEvent("AddNewDeviceFailedV2Fragment"));
  }

  /**
   * The arguments are read on every view creation rather than once in onCreate, so a recreated
   * view shows the same list and flag.
   */
  private void setupViews(ViewGroup rootView) {
    Bundle args = getArguments();
    if (args != null) {
      aliasList = (List<QuickSetupDeviceInfo>)args.getSerializable("device_alias_list");
      allFail = args.getBoolean("is_all_fail", false);
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.failed_deco_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(new DecoFailedAdapter(getContext(), aliasList));

    Button controlBtn = rootView.findViewById(R.id.btn_bottom);
    controlBtn.setOnClickListener(this);

    TextView retry = rootView.findViewById(R.id.text_bottom);
    retry.setOnClickListener(this);

    TextView contactUs = rootView.findViewById(R.id.tv_contact_us);
    QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
  }

  public static DecoFailedFragment newInstance(List<QuickSetupDeviceInfo> aliasList, boolean isAllFail) {
    Bundle args = new Bundle();
    // The cast requires the caller's list to be a Serializable implementation such as ArrayList; a
    // list that is not Serializable throws ClassCastException here.
    args.putSerializable("device_alias_list", (Serializable)aliasList);
    args.putBoolean("is_all_fail", isAllFail);
    DecoFailedFragment fragment = new DecoFailedFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_bottom:
        postFailedEvent();
        break;
      case R.id.text_bottom:
        // For example, when every device failed (isAllFail true), the flow restarts at step one.
        // When only some failed, it resumes at step three.
        if (allFail) {
          QuickSetupCommonUtils.advanceAddDeviceStepOne(getActivity());
        } else {
          QuickSetupCommonUtils.advanceAddDeviceStepThree(getActivity());
        }
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_add_new_deco_failed_v2,
        container, false);
    setupViews(rootView);
    return rootView;
  }
}
