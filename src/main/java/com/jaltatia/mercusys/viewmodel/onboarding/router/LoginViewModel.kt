/*
 * Logs a setup flow into a device and reports the outcome through two one-shot events.
 * loginWithDevice copies the factory-default flag, device id and password out of the flow state.
 * It then logs in with the id alone when the password is empty, or with the id plus password
 * otherwise. Login outcomes, observed on the main thread, become integer codes on loginResult. For
 * a factory-default device, a successful login instead starts queryNegotiation, whose outcome goes
 * to negotiationResult, with hasMerAccount set beforehand.
 */
package com.jaltatia.mercusys.viewmodel.onboarding.router

import android.app.Application
import android.text.TextUtils
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQuickSetupRepository
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders
import com.jaltatia.mercusys.view.onboarding.flow.FlowState
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState
import app.core.cloud.repository.RepositoryFactory
import app.core.network.types.ComponentType
import app.session.CloudContextManager
import app.device.features.NetworkStateBase
import app.error.CodedException
import app.setup.SingleLiveEvent
import app.core.ui.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginViewModel(application: Application, mercusysNetworkContext: NetworkStateBase?) : BaseViewModel(application, mercusysNetworkContext) {

    /**
     * Resolved once for the active cloud context; serves both login calls and supplies
     * currentNetwork for the negotiation repository.
     */
    private val networkManager: MeshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager::class.java)
    // 0 on success, 1 on failure, otherwise the error code reported for the login
    val loginResult = SingleLiveEvent<Int>()
    /**
     * true only when the negotiation returns a non-null result; false for a null result or for an
     * error.
     */
    var negotiationResult = SingleLiveEvent<Boolean>()
        private set
    /**
     * Set just before negotiationResult receives true, so an observer of that event reads the
     * fresh value; stays false until then.
     */
    var hasMerAccount: Boolean = false
        private set
    private var deviceId: String? = null
    private var password: String? = null
    @get:JvmName("isFactoryDefault")
    var factoryDefault: Boolean = false
        private set

    private var quickSetupRepository: MeshQuickSetupRepository? = null

    /**
     * A null or empty password picks the id-only login, so a flow with password "" never reaches
     * loginByDeviceIdAndPassword.
     */
    private fun loginWithStoredCredentials() {
        if (TextUtils.isEmpty(password)) {
            loginByDeviceId(deviceId)
        } else {
            loginByDeviceIdAndPassword(deviceId, password)
        }
    }

    /**
     * 使用设备的 deviceID 登录
     */
    private fun loginByDeviceId(deviceId: String?) {
        // Without an id no request is made, and loginResult receives 1 through
        // handleLoginError(null).
        if (!TextUtils.isEmpty(deviceId)) {
            networkManager.login(context, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleLoginResult(it)
                }, {
                    handleLoginError(it)
                })
        } else {
            handleLoginError(null)
        }
    }


    /**
     * 使用设备的 deviceId 和本地密码登录
     */
    private fun loginByDeviceIdAndPassword(deviceId: String?, localPassword: String?) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(localPassword)) {
            networkManager.loginWithToken(context, deviceId, null, localPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleLoginResult(it)
                }, {
                    handleLoginError(it)
                })
        } else {
            handleLoginError(null)
        }
    }

    /**
     * Returns at the first component whose id matches; a null or empty list gives false.
     */
    private fun containsMerAccount(componentList: List<NegotiationComponentBean>?): Boolean {
        componentList?.forEach {
            if (it.componentId == ComponentType.MER_ACCOUNT) {
                return true
            }
        }
        return false
    }

    private fun handleNegotiationResult(result: QsNegotiationResult?) {
        result?.let {
            hasMerAccount = containsMerAccount(it.componentList)
            negotiationResult.value = true
        } ?: run {
            negotiationResult.value = false
        }
    }

    /**
     * A successful login of a factory-default device posts nothing to loginResult; the caller
     * learns the outcome from negotiationResult instead. Failed logins other than -1410 all become
     * 1.
     */
    private fun handleLoginResult(loginResult: LoginTMPResult) {
        if (loginResult.isSuccess()) {
            if (factoryDefault) {
                queryNegotiation()
            } else {
                this.loginResult.value = 0
            }
        } else if (loginResult.errorCode == -1410) {
            // this error code is passed on as is
            this.loginResult.value = loginResult.errorCode
        } else {
            this.loginResult.value = 1
        }
    }

    private fun handleLoginError(throwable: Throwable?) {
        // A CodedException yields its own code; any other throwable, or the null passed from the
        // empty-id paths, gives 1.
        val errorCode = if (throwable is CodedException) {
            val code = throwable.code
            throwable.extra as LoginErrResult?
            code
        } else {
            1
        }
        loginResult.value = errorCode
    }

    fun queryNegotiation() {
        // The repository is fetched on the first call and reused after that, so it stays bound to
        // the network that was current then.
        if (quickSetupRepository == null) {
            quickSetupRepository = ViewModelProviders.get(networkManager.currentNetwork, MeshQuickSetupRepository::class.java)
        }
        quickSetupRepository?.negotiation?.subscribe({
            handleNegotiationResult(it)
        }, {
            negotiationResult.value = false
        })
    }

    /**
     * A null flow state leaves the previous device id, password and flag in place and still logs
     * in with them. factoryDefault is true only when a device is present and reports itself
     * factory default.
     */
    fun loginWithDevice(flowState: FlowState<DeviceSetupState>?) {
        flowState?.run {
            factoryDefault = data.device?.isFactoryDefault==true
            deviceId = data.device?.deviceId
            password = data.password
        }
        loginWithStoredCredentials()
    }

}
