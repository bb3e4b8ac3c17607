/*
 * Shows the login-failed screen inside a parent dashboard fragment and shares that parent's
 * DashboardViewModel. onCreateView inflates the layout and stores the binding. onViewCreated then
 * binds the toolbar from that same root, wires the notice, the toolbar and the click listeners,
 * and only after that starts observing the device LiveData. Each non-null device sets the toolbar
 * title and chooses between the plain title and arrow and a co-brand logo row. Taps on the retry
 * button, the title or the arrow go through onClick to the shared view model, and tapping the
 * inline link opens the device list screen.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.setup.AppPreferences;
import app.ui.binding.UnableLoginBinding;
import shared.mesh.ui.databinding.ToolbarDashboardAbnormalBinding;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.Utils.TextSpanHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.dashboard.BaseDashboardViewModel;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DashboardLoginFailedFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Assigned in onCreateView and null before that; every read checks it and throws an
	 * uninitialized-property exception if the view has not been created yet.
	 */
	private UnableLoginBinding binding;
	/**
	 * Bound in onViewCreated from the fragment's own root view, so the toolbar views must live
	 * inside the unable-login layout.
	 */
	private ToolbarDashboardAbnormalBinding toolbarBinding;
	private HashMap viewCache;
	/**
	 * Created on the first getViewModel call and scoped to the parent fragment, so the parent and
	 * its sibling fragments get the same DashboardViewModel instance; requireParentFragment throws
	 * IllegalStateException if this fragment is not hosted by another fragment.
	 */
	private final Lazy viewModelLazy = LazyKt.lazy(new Function0<DashboardViewModel>() {
		@Override
		public final DashboardViewModel invoke() {
			Fragment parent = requireParentFragment();
			ViewModelProvider provider = new ViewModelProvider(parent, new ViewModelFactory(DashboardLoginFailedFragment.this));
			return provider.get(DashboardViewModel.class);
		}
	});

	/**
	 * Static accessor that lets the observer's anonymous class reach the toolbar binding; it
	 * throws if called before onViewCreated has bound it.
	 */
	public static final ToolbarDashboardAbnormalBinding getToolbarBinding(DashboardLoginFailedFragment fragment) {
		ToolbarDashboardAbnormalBinding currentToolbarBinding = fragment.toolbarBinding;
		if (currentToolbarBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
		}
		return currentToolbarBinding;
	}

	/**
	 * Takes the login_failed_notice1 text and makes the choose_right_network part underlined, red
	 * and clickable; a tap starts MercusysDeviceListActivity. The span only reacts to taps because
	 * setupLoginFailedViews also installs LinkMovementMethod on the TextView.
	 */
	private final SpannableString buildLoginFailedNotice() {
		SpannableString notice = TextSpanHelper.getInstance().spanUnderlineClickableText(this.requireContext(), R.string.login_failed_notice1,
				this.getString(R.string.choose_right_network), false, R.color.red_halo, new TextSpanHelper.OnSpanClickListener() {
					@Override
					public final void onClick(View it) {
						Intent intent = new Intent(DashboardLoginFailedFragment.this.getContext(), MercusysDeviceListActivity.class);
						DashboardLoginFailedFragment.this.startActivity(intent);
					}
				});
		Intrinsics.checkNotNullExpressionValue(notice, "SpannableStringInstance.\u2026ctivity(intent)\n        }");
		return notice;
	}

	private final DashboardViewModel getViewModel() {
		return (DashboardViewModel)this.viewModelLazy.getValue();
	}

	/**
	 * Picks the navigation icon from the laboratory-seen preference, then installs the toolbar as
	 * the support action bar and enables home-as-up so that icon is drawn. If the host is not a
	 * BaseActivity, only the icon is set and no action bar is installed.
	 */
	private final void setupToolbar() {
		ToolbarDashboardAbnormalBinding currentToolbarBinding = this.toolbarBinding;
		ActionBar actionBar = null;
		if (currentToolbarBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
		}

		Toolbar toolbar = currentToolbarBinding.toolbar;
		AppPreferences preferences = AppPreferences.getInstance();
		Intrinsics.checkNotNullExpressionValue(preferences, "SP.instance()");
		int iconRes;
		if (preferences.isLaboratorySeen()) {
			iconRes = R.mipmap.ic_hamburger_special;
		} else {
			iconRes = R.drawable.shape_hamburger_special;
		}

		toolbar.setNavigationIcon(iconRes);
		if (this.getActivity() instanceof BaseActivity) {
			AppCompatActivity activity = (BaseActivity)this.getActivity();
			if (activity != null) {
				currentToolbarBinding = this.toolbarBinding;
				if (currentToolbarBinding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
				}

				activity.setSupportActionBar(currentToolbarBinding.toolbar);
			}

			activity = (BaseActivity)this.getActivity();
			if (activity != null) {
				actionBar = activity.getSupportActionBar();
			}

			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowHomeEnabled(true);
			}
		}

	}

	/**
	 * Sets up the toolbar first, then the tip text, and then routes the title, arrow and retry
	 * button to this fragment's onClick.
	 */
	private final void setupLoginFailedViews() {
		this.setupToolbar();
		UnableLoginBinding currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		}

		TextView tipView = currentBinding.loginFailedTip1;
		Intrinsics.checkNotNullExpressionValue(tipView, "mBinding.loginFailedTip1");
		tipView.setText(this.buildLoginFailedNotice());
		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		}

		tipView = currentBinding.loginFailedTip1;
		Intrinsics.checkNotNullExpressionValue(tipView, "mBinding.loginFailedTip1");
		// Without this movement method, taps on the ClickableSpan built by buildLoginFailedNotice
		// would not reach its listener.
		tipView.setMovementMethod(LinkMovementMethod.getInstance());
		ToolbarDashboardAbnormalBinding currentToolbarBinding = this.toolbarBinding;
		if (currentToolbarBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
		}

		currentToolbarBinding.toolbarTitle.setOnClickListener(this);
		currentToolbarBinding = this.toolbarBinding;
		if (currentToolbarBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
		}

		currentToolbarBinding.toolbarArrow.setOnClickListener(this);
		currentBinding = this.binding;
		if (currentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		}

		currentBinding.loginFailedRetryBtn.setOnClickListener(this);
	}

	/**
	 * -1 is the no-logo result. A logo hides the title and arrow (View.GONE) and shows the
	 * co-brand row (View.VISIBLE). Without a logo, the reverse happens.
	 */
	private final void updateToolbarForNetwork(DeviceComponent deviceComponent) {
		// Every branch below reads coBrandRl, toolbarTitle and toolbarArrow through the same
		// toolbar binding, so this can only run after onViewCreated.
		int logoRes = this.getViewModel().getProviderLogo(deviceComponent);
		if (logoRes != -1) {
			ToolbarDashboardAbnormalBinding currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			currentToolbarBinding.ispLogoIv.setImageResource(logoRes);
			currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			TextView titleView = currentToolbarBinding.toolbarTitle;
			Intrinsics.checkNotNullExpressionValue(titleView, "mToolbarBinding.toolbarTitle");
			titleView.setVisibility(View.GONE);
			currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			ImageView arrowView = currentToolbarBinding.toolbarArrow;
			Intrinsics.checkNotNullExpressionValue(arrowView, "mToolbarBinding.toolbarArrow");
			arrowView.setVisibility(View.GONE);
			currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			RelativeLayout brandLayout = currentToolbarBinding.coBrandRl;
			Intrinsics.checkNotNullExpressionValue(brandLayout, "mToolbarBinding.coBrandRl");
			brandLayout.setVisibility(View.VISIBLE);
			currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			RelativeLayout paddedLayout = currentToolbarBinding.coBrandRl;
			Intrinsics.checkNotNullExpressionValue(paddedLayout, "mToolbarBinding.coBrandRl");
			int paddingStart = paddedLayout.getPaddingStart();
			currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			brandLayout = currentToolbarBinding.coBrandRl;
			Intrinsics.checkNotNullExpressionValue(brandLayout, "mToolbarBinding.coBrandRl");
			int paddingTop = brandLayout.getPaddingTop();
			// Only the end padding changes, to 56dp converted to pixels; start, top and bottom
			// keep their current values, because paddedLayout, brandLayout and bottomLayout all
			// refer to the same coBrandRl view.
			int paddingEnd = DensityUtils.dpToPx(this.getContext(), 56.0F);
			ToolbarDashboardAbnormalBinding bottomToolbarBinding = this.toolbarBinding;
			if (bottomToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			RelativeLayout bottomLayout = bottomToolbarBinding.coBrandRl;
			Intrinsics.checkNotNullExpressionValue(bottomLayout, "mToolbarBinding.coBrandRl");
			paddedLayout.setPaddingRelative(paddingStart, paddingTop, paddingEnd, bottomLayout.getPaddingBottom());
		} else {
			// This branch does not reset the end padding set by the logo branch; that is harmless
			// here because the row is hidden.
			ToolbarDashboardAbnormalBinding currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			TextView titleView = currentToolbarBinding.toolbarTitle;
			Intrinsics.checkNotNullExpressionValue(titleView, "mToolbarBinding.toolbarTitle");
			titleView.setVisibility(View.VISIBLE);
			currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			ImageView arrowView = currentToolbarBinding.toolbarArrow;
			Intrinsics.checkNotNullExpressionValue(arrowView, "mToolbarBinding.toolbarArrow");
			arrowView.setVisibility(View.VISIBLE);
			currentToolbarBinding = this.toolbarBinding;
			if (currentToolbarBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
			}

			RelativeLayout brandLayout = currentToolbarBinding.coBrandRl;
			Intrinsics.checkNotNullExpressionValue(brandLayout, "mToolbarBinding.coBrandRl");
			brandLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Uses the view lifecycle owner, so the observer is removed in onDestroyView and re-added when
	 * the view is recreated. Null emissions are ignored and leave the toolbar as it was. The title
	 * text is set before updateToolbarForNetwork decides whether the title is visible.
	 */
	private final void observeNetworkState() {
		BaseDashboardViewModel dashboardViewModel = this.getViewModel();
		Intrinsics.checkNotNullExpressionValue(dashboardViewModel, "mViewModel");
		dashboardViewModel.getDeviceLiveData().observe(this.getViewLifecycleOwner(), new Observer<DeviceComponent>() {
			@Override
			public final void onChanged(DeviceComponent it) {
				if (it != null) {
					TextView titleView = DashboardLoginFailedFragment.getToolbarBinding(DashboardLoginFailedFragment.this).toolbarTitle;
					Intrinsics.checkNotNullExpressionValue(titleView, "mToolbarBinding.toolbarTitle");
					titleView.setText(it.getVersion());
					DashboardLoginFailedFragment.this.updateToolbarForNetwork(it);
				}
			}
		});
	}

	/**
	 * Clears the cache map if it exists; a null cache is skipped.
	 */
	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	@Override
	public void onClick(View view) {
		// A null view leaves viewId null, so neither branch below runs.
		Integer viewId;
		if (view != null) {
			viewId = view.getId();
		} else {
			viewId = null;
		}

		// The retry button asks the shared view model to connect, passing an empty device id. The
		// toolbar title and arrow set notify to TRUE, and any other id is ignored.
		if (viewId == null || viewId.intValue() != R.id.login_failed_retry_btn) {
			if (viewId != null && viewId.intValue() == R.id.toolbar_title
					|| viewId != null && viewId.intValue() == R.id.toolbar_arrow) {
				this.getViewModel().setNotify(Boolean.TRUE);
			}
		} else {
			this.getViewModel().connectToDeviceId("");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToParent is false because the fragment manager adds the returned root to the
		// container itself.
		UnableLoginBinding inflated = UnableLoginBinding.inflate(inflater, container, false);
		Intrinsics.checkNotNullExpressionValue(inflated, "FragmentUnableLoginBindi\u2026flater, container, false)");
		this.binding = inflated;
		if (inflated == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		}

		LinearLayout root = inflated.getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "mBinding.root");
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super.onDestroyView, once the view hierarchy is already released.
		this.clearViewCache();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// Lets this fragment take part in the options menu of the support action bar that
		// setupToolbar installs.
		this.setHasOptionsMenu(true);
		// Binds the toolbar views from the same root that onCreateView returned; if the layout
		// lacks them, bind throws.
		ToolbarDashboardAbnormalBinding bound = ToolbarDashboardAbnormalBinding.bind(view);
		Intrinsics.checkNotNullExpressionValue(bound, "ToolbarDashboardAbnormalBinding.bind(view)");
		this.toolbarBinding = bound;
		// Views and bindings are set up before observing, because LiveData can deliver a device it
		// already holds as soon as the observer is registered, and that delivery touches the
		// toolbar binding.
		this.setupLoginFailedViews();
		this.observeNetworkState();
	}
}
