/*
 * Shows the double NAT recommendation screen in router onboarding. The primary button leaves
 * onboarding for MainActivity. Toolbar home and system back both set the onboarding view's next
 * step to DUAL_NAT, then replace this fragment with DoubleNatIssueNoFragment in the parent's
 * container, with no transition animation.
 */
package com.jaltatia.mercusys.view.onboarding.router.doublenat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.dashboard.MainActivity
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel

class DoubleNatRecommendFragment : BaseFragment() {

	// region - 核心依赖
	private val viewModel: RouterOnboardingViewModel by lazy {
		// Scoped to the hosting activity, so other fragments of that activity that request it this
		// way share the same instance.
		ViewModelProvider(requireActivity(), ViewModelFactory(this)).get(RouterOnboardingViewModel::class.java)
	}
	// endregion - 核心依赖

	//region - 必要组件
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is RouterSetupView) {
			// do nothing
		}
	}
	// endregion - 必要组件

	// region - 布局加载

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		val view = inflater.inflate(R.layout.fragment_double_nat_recommend, container, false)
		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	// endregion - 布局加载

	// region - 页面上下文
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// 页面上下文 - 标题栏注册
		(activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))
		// Needed so that the toolbar's home item reaches onOptionsItemSelected.
		setHasOptionsMenu(true)
		// 页面上下文 - 异常情况按键绑定 
		view.findViewById<Button>(R.id.primary_button)!!.setOnClickListener { 
			startMainActivity() }
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// Home is handled exactly like back, and true marks the event as consumed.
			android.R.id.home -> { 
				returnToPreviousStep() 
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}
	
	// endregion - 页面上下文

	// region - 堆栈回退
	override fun handleBack(): Boolean {
		// Back always navigates forward to the DUAL_NAT page and reports it as handled.
		returnToPreviousStep()
		return true
	}

	private fun startMainActivity() {
		val intent = Intent(activity, MainActivity::class.java)
		// CLEAR_TOP reuses an existing MainActivity and drops activities above it. The network
		// refresh extra is added only while the view model is busy, while the home switch extra is
		// always added.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		if (viewModel.isBusy()) {
			intent.putExtra("NEED_REFRESH_NETWORK", true)
		}
		intent.putExtra("NEED_SWITCH_TO_HOME", true)
		startActivity(intent)
		(activity as AppCompatActivity).overridePendingTransition(R.anim.translate_between_interface_bottom_in, R.anim.translate_between_interface_bottom_out)
	}
	
	private fun returnToPreviousStep() {
		val currentState = viewModel.getView()
		// The step is set only when a view exists, but navigation happens either way.
		currentState?.setNextStep(OnboardingStep.DUAL_NAT)
		showNextStep()
	}
	
	private fun showNextStep() {
		val nextFragment = DoubleNatIssueNoFragment.create()
		val transaction = parentFragmentManager.beginTransaction()
		// Zero resources turn off the enter and exit animations.
		transaction.setCustomAnimations(0, 0)
		// The fragment is tagged with its class's simple name.
		transaction.replace(R.id.container, nextFragment, nextFragment.javaClass.simpleName)
		transaction.commit()
	}
	// endregion - 堆栈回退

	companion object {
		fun create(): DoubleNatRecommendFragment {
			return DoubleNatRecommendFragment()
		}
	}
}
