/*
 * Shows the networks passed in through the intent so the user can reconnect to one of them, then
 * moves on to device login. The list is read once from the "NETWORK_LIST" extra into
 * wirelessInfoList, which both the adapter and the SSID matching in isCurrentWifiInList use. Below
 * Android 10 the user goes to system Wi-Fi settings and is forwarded in onResume once on a listed
 * network. From Android 10 the bottom button opens the Wi-Fi panel, and its result goes through a
 * location and SSID check. Back and the toolbar home button lead to the device list instead.
 */
package com.jaltatia.mercusys.view.onboarding.router

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ConnectNetworkNoticeBinding
import app.ui.onboarding.adapters.NetworkListAdapter
import com.mercusys.halo.R
import com.jaltatia.libtpwifi.TPWifiManager
import com.jaltatia.mercusys.Utils.UiHelper
import com.jaltatia.mercusys.base.BaseActivity
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity
import com.jaltatia.mercusys.view.devicelogin.DeviceLoginActivity
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.host.SelectedWirelessHost

class OnboardingReconnectNetworkNoticeActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Request code that onActivityResult matches to tell the Wi-Fi panel's result apart from
         * any other result.
         */
        private const val REQUEST_CONNECT_NETWORK_FOR_PANEL = 10
    }

    private lateinit var mBinding: ConnectNetworkNoticeBinding
    private lateinit var wirelessInfoAdapter: NetworkListAdapter
    private val wirelessInfoList: ArrayList<SelectedWirelessHost> = ArrayList()
    /**
     * Set just before Wi-Fi settings is launched and cleared on the next onResume, so the
     * automatic forward to login happens at most once per trip to settings.
     */
    private var returningFromWifiSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ConnectNetworkNoticeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.rootView)
        loadNetworkList()
        setupViews()
    }

    private fun loadNetworkList() {
        // Only IllegalArgumentException is caught. It is logged and leaves the list empty, so no
        // rows are shown and isCurrentWifiInList finds no match.
        try {
            @Suppress("UNCHECKED_CAST")
            wirelessInfoList.addAll(intent.getSerializableExtra("NETWORK_LIST") as ArrayList<SelectedWirelessHost>)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun setupViews() {
        initToolbar()
        (mBinding.rootView.findViewById<View>(R.id.toolbar) as Toolbar).setNavigationIcon(R.mipmap.close)
        // The adapter is given wirelessInfoList itself, so the position it reports indexes this
        // same list when the row's password is copied.
        wirelessInfoAdapter = NetworkListAdapter(this, wirelessInfoList, object : NetworkListAdapter.OnNetworkSelectedListener {
            override fun onNetworkSelected(position: Int) {
                val clip: ClipData = ClipData.newPlainText("password", wirelessInfoList[position].host?.password)
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
                UiHelper.showSnackbar(mBinding.rootView, getString(R.string.password_copied))
            }
        })
        mBinding.wirelessInfoList.adapter = wirelessInfoAdapter
        mBinding.wirelessInfoList.layoutManager = LinearLayoutManager(this)
        mBinding.wirelessInfoList.isNestedScrollingEnabled = false
        mBinding.gotoWifiSettingsText.text = StringBuilder(getString(R.string.goto_wifi_settings)).append(" >")
        mBinding.gotoWifiSettingsText.setOnClickListener(this@OnboardingReconnectNetworkNoticeActivity)
        mBinding.bottomButton.setOnClickListener(this@OnboardingReconnectNetworkNoticeActivity)
        // The step numbers 1 and 2 are passed as format arguments to the two title strings.
        mBinding.connectNetworkTitle1.text = getString(R.string.connect_network_step1_notice_title, 1)
        mBinding.connectNetworkTitle2.text = getString(R.string.connect_network_step2_notice_title, 2)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the bottom button opens the Wi-Fi panel, so the settings link is hidden.
            mBinding.bottomButton.setText(R.string.connect_to_network)
            mBinding.gotoWifiSettingsText.visibility = View.GONE
        }
    }

    /**
     * Back never returns to the previous screen: it always opens the device list and finishes this
     * activity.
     */
    override fun onBackPressed() {
        goToDeviceList()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.goto_wifi_settings_tv -> openWifiSettings()
            R.id.bottom_btn -> connectNetwork()
        }
    }

    /**
     * 跳转设备列表页
     */
    private fun goToDeviceList() {
        val intent = Intent(this@OnboardingReconnectNetworkNoticeActivity, MercusysDeviceListActivity::class.java)
        // need_back_to_main_activity is set only for FROM_QUICK_SETUP. The refresh flag is added
        // only when FROM_QUICK_SETUP and FROM_NEW_LOGIN are both true.
        if (getIntent().getBooleanExtra("FROM_QUICK_SETUP", false)) {
            intent.putExtra("need_back_to_main_activity", true)
            if (getIntent().getBooleanExtra("FROM_NEW_LOGIN", false)) {
                intent.putExtra("to_main_activity_and_need_refresh_network", true)
            }
        }
        startActivity(intent)
        overridePendingTransition(R.anim.translate_between_interface_bottom_in, R.anim.translate_between_interface_bottom_out)
    }

    /**
     * 跳转系统无线局域网界面，自行连接Halo
     */
    private fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Starts the settings screen as a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        returningFromWifiSettings = true
        startActivity(intent)
    }

    /**
     * 当前连接halo-wifi，跳转设备登录页，否则跳转无线局域网界面连接Halo
     */
    private fun connectNetwork() {
        // On API 29+ with no listed network connected, the panel opens and the result is handled
        // later. On a listed network, or below API 29 whatever the connection, login opens at
        // once.
        if (!isCurrentWifiInList() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Opens the Wi-Fi settings panel
            startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), REQUEST_CONNECT_NETWORK_FOR_PANEL)
        } else {
            goToDeviceLogin()
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the Wi-Fi settings screen while on a listed network moves straight to
        // device login, with no button press. The panel result is handled in onActivityResult.
        if (returningFromWifiSettings) {
            // Cleared before the check, so a later resume without a new trip to settings does not
            // forward again.
            returningFromWifiSettings = false
            if (isCurrentWifiInList()) {
                goToDeviceLogin()
            }
        }
    }

    private fun isCurrentWifiInList(): Boolean {
        if (TPWifiManager.getInstance().isWifiConnected()) {
            var currentWifi = TPWifiManager.getInstance().ssid
            // Strips any double quotes, so an SSID reported as "\"Halo\"" compares as Halo.
            currentWifi = currentWifi.replace("\"", "")
            if (!TextUtils.isEmpty(currentWifi)) {
                for (info in wirelessInfoList) {
                    // A match is either an exact SSID or a current SSID containing a listed one.
                    // For example, listed Halo matches current Halo_5G. A null listed SSID never
                    // matches, because currentWifi is non-empty here.
                    if (info.host?.ssid == currentWifi || info.host?.ssid != null && currentWifi.contains(info.host?.ssid!!)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CONNECT_NETWORK_FOR_PANEL) {
            checkLocationAndProceed()
        }
    }

    /**
     * Goes to device login unless location is available (location services on and, from API 27,
     * both location permissions granted) and the current Wi-Fi is not one of the listed networks.
     */
    private fun checkLocationAndProceed() {
        // Permissions are only checked from API 27; below that, location services alone decide.
        // The user stays only when location is usable and no listed network is connected. With
        // location off or a permission missing, the SSID check is skipped and login opens.
        if (isLocationEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && !isCurrentWifiInList()
        ) {
            // Stay on this page while the current Wi-Fi is not one of the listed networks.
        } else {
            goToDeviceLogin()
        }
    }

    /**
     * Check location is enabled or not
     * 判断是否开启了位置信息
     */
    private fun isLocationEnabled(): Boolean {
        var locationMode = 0
        try {
            // If the setting is missing, locationMode stays 0, the value of LOCATION_MODE_OFF, so
            // location counts as disabled.
            locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }

    private fun goToDeviceLogin() {
        val intent = Intent(this@OnboardingReconnectNetworkNoticeActivity, DeviceLoginActivity::class.java)
        // DEVICE_ID and DEVICE_NAME are passed through unchanged. This activity is not finished,
        // so it stays below the login screen.
        intent.putExtra("DEVICE_ID", getIntent().getStringExtra("DEVICE_ID"))
        intent.putExtra("DEVICE_NAME", getIntent().getStringExtra("DEVICE_NAME"))
        startActivity(intent)
    }
}
