/*
 * Help screen for users who cannot find their network. The close, show-me-how, compatibility-list
 * and feedback views all use this activity as their click listener. onClick picks an action by
 * view id: close finishes the screen, and the others open the connect notice, the compatibility
 * list or the feedback web page. A null view or any other id does nothing.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
import android.view.View;

import app.ui.binding.CannotFindWifiNoticeBinding;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.CompatibilityListActivity;
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity;

public final class UnableFindNetworkNoticeActivity extends BaseActivity implements View.OnClickListener {

    private CannotFindWifiNoticeBinding binding;

    private final void openConnectNetworkNotice() {
        launchActivity(ConnectNetworkNoticeActivity.class);
    }

    private final void openFeedbackWeb() {
        launchActivity(FeedBackWebActivity.class);
    }

    private final void openCompatibilityList() {
        launchActivity(CompatibilityListActivity.class);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which fails every check and falls through to a plain
        // return.
        Integer id = view != null ? view.getId() : null;
        if (id == null || id.intValue() != com.mercusys.halo.R.id.close_iv) {
            if (id == null || id.intValue() != com.mercusys.halo.R.id.show_me_how_tv) {
                if (id == null || id.intValue() != com.mercusys.halo.R.id.see_compatibility_list_tv) {
                    if (id != null && id.intValue() == com.mercusys.halo.R.id.give_feedback) {
                        openFeedbackWeb();
                        return;
                    }
                    return;
                }
                openCompatibilityList();
                return;
            }
            openConnectNetworkNotice();
            return;
        }
        // Only the close icon reaches finish. The other ids return after starting their screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = CannotFindWifiNoticeBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        initToolbar();
        // All four views share the single onClick dispatcher above.
        binding.closeIv.setOnClickListener(this);
        binding.showMeHowTv.setOnClickListener(this);
        binding.seeCompatibilityListTv.setOnClickListener(this);
        binding.giveFeedback.setOnClickListener(this);
    }
}
