package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;

/**
 * Static second page of the finger guide. It only inflates its layout and holds no state or
 * listeners.
 */
public class SignalSecondFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_signal_second_new_vi, container, false);
  }
}
