/*
 * A bottom-sheet dialog that edits a PPPoE user name and password. newInstance stores the starting
 * values in the fragment arguments, which survive recreation, and onViewCreated copies them into
 * the two fields. Cancel only dismisses. Save dismisses and then passes both texts to the listener
 * set through setOnConfirmListener. The listener is a plain field, not an argument, so a sheet the
 * system recreates has no listener until the host sets it again.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;

/**
 * Bottom sheet that edits the IPTV PPPoE user name and password. Save closes the sheet and hands
 * both texts, empty ones included, to the confirm listener.
 */
public class PPPoEAccountFragment extends BaseBottomSheetDialogFragment {
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    /**
     * The texts arrive exactly as entered: empty strings are included and nothing is trimmed.
     */
    public interface OnConfirmListener {
        void onConfirm(String username, String password);
    }

    private OnConfirmListener confirmListener;

    public static PPPoEAccountFragment newInstance(String username, String password) {
        PPPoEAccountFragment fragment = new PPPoEAccountFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USERNAME, username);
        args.putString(KEY_PASSWORD, password);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set this before Save is tapped; with a null listener, Save only closes the sheet.
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_pppoe_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText usernameEt = view.findViewById(R.id.pppoe_username_et);
        EditText passwordEt = view.findViewById(R.id.pppoe_password_et);
        // Without arguments, as with a plain constructor, both fields start empty.
        if (getArguments() != null) {
            usernameEt.setText(getArguments().getString(KEY_USERNAME));
            passwordEt.setText(getArguments().getString(KEY_PASSWORD));
        }
        view.findViewById(R.id.pppoe_cancel_tv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.pppoe_save_tv).setOnClickListener(v -> {
            // The fields are read after dismiss is called, through the EditText references this
            // lambda captured.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(usernameEt.getText().toString(), passwordEt.getText().toString());
            }
        });
    }
}
