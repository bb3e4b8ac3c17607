/*
 * Shows the last quick-setup screen and decides where the Done button leads.
 * RouterQuickSetupBuilder builds the screen without a toolbar, and taps on its navigation and
 * primary controls come back to onClick. From there the fragment hands off to the setup host,
 * shows a tip that cannot be dismissed, or opens MainActivity. The choice depends on the online
 * state, speedDiagnose and isBusy, all read from the inherited viewModel.
 */
package com.jaltatia.mercusys.view.onboarding.router.done

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mercusys.halo.R
import com.jaltatia.mercusys.view.dashboard.MainActivity
import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupFragment
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.RouterQuickSetupBuilder
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog

class RouterQsApplyDoneFragment : BaseSetupFragment() {

    companion object {
        fun create(): RouterQsApplyDoneFragment = RouterQsApplyDoneFragment()
    }

    override fun createViewDelegate() = RouterQuickSetupBuilder().apply {
        isToolbarVisible = false
        navigationClick = this@RouterQsApplyDoneFragment
        contentLayout = R.layout.view_stub_router_qs_apply_done
        primaryText = R.string.common_done
        primaryClick = this@RouterQsApplyDoneFragment
    }.build()

    override fun releaseViews() {
    }

    override fun onClick(v: View?) {
        // Only btn_bottom is handled; any other id, or a null view, does nothing.
        when (v?.id) {
            R.id.btn_bottom -> {
                // A missing view or data counts as offline. For example, offline with
                // speedDiagnose true shows the tip first, and offline with it false goes straight
                // to MainActivity.
                val isOnline = viewModel.view?.data?.isOnline ?: false
                if (isOnline) {
                    getSetupHost()?.onFinish()
                } else if (viewModel.speedDiagnose) {
                    showGigabitSpeedsTip()
                } else {
                    navigateToMain()
                }
            }
        }
    }

    private fun showGigabitSpeedsTip() {

        with(TpMaterialDialog.TpMaterialDialogBuilder(requireContext())) {
            setMessageRes(R.string.onboarding_not_support_gigabit_speeds_tip)
            // Back presses and outside taps cannot close the dialog, so OK is the only way out and
            // it always ends in navigateToMain.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setPositiveButtonRes(R.string.common_ok){
                navigateToMain()
            }
            showDialog()
        }
    }

    private fun navigateToMain(){
        Intent(activity, MainActivity::class.java).let {
            // CLEAR_TOP removes any activities above an existing MainActivity. The refresh extra
            // is added only while isBusy is true, and the home-switch extra is always added.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (viewModel.isBusy) {
                it.putExtra("NEED_REFRESH_NETWORK", true)
            }
            it.putExtra("NEED_SWITCH_TO_HOME", true)
            startActivity(it)
            (activity as AppCompatActivity).overridePendingTransition(R.anim.translate_between_interface_bottom_in, R.anim.translate_between_interface_bottom_out)
        }
    }
}
