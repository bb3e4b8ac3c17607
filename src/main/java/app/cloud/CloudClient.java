/*
 * Provides one object through which the app makes its account, device, push, app-update,
 * web-service and pass-through calls, while tracking whether the cloud is reachable. The
 * constructor builds an implementation of each API interface with the inherited createApi and
 * keeps several of them. Each API method here forwards to the matching implementation and returns
 * its Observable untouched, except hello, which also updates the reachability flag from the reply.
 * Reachability lives in the volatile offline field, which markOffline, onError and hello write and
 * isOffline reads; onError uses errorReported to remember whether the previous error was a network
 * failure. As a ConnectionListener, the client attaches itself to its own request factory.
 */
package app.cloud;

import app.cloud.api.AccountApi;
import app.cloud.api.AppUpdateApi;
import app.cloud.api.CloudApiMarker;
import app.cloud.api.DeviceApi;
import app.cloud.api.FireAlarmApi;
import app.cloud.api.HelloApi;
import app.cloud.api.PassThroughApi;
import app.cloud.api.PushApi;
import app.cloud.api.SessionApiMarker;
import app.cloud.api.WebServiceApi;
import app.cloud.core.base.BaseCloudClient;
import app.cloud.common.CloudConfig;
import app.cloud.common.CloudException;
import app.cloud.request.CloudListeners.ConnectionListener;
import app.cloud.request.CloudRequestFactory;

import com.jaltatia.cloud.bean.account.params.ChangeEmailParams;
import com.jaltatia.cloud.bean.account.params.CheckPasswordParams;
import com.jaltatia.cloud.bean.account.params.CloudUserEmailParams;
import com.jaltatia.cloud.bean.account.params.CloudUserParams;
import com.jaltatia.cloud.bean.account.params.LoginParams;
import com.jaltatia.cloud.bean.account.params.ModifyCloudPasswordParams;
import com.jaltatia.cloud.bean.account.params.RegisterParams;
import com.jaltatia.cloud.bean.account.params.TopicSubscriptionParams;
import com.jaltatia.cloud.bean.account.params.UpdateAccountInfoParams;
import com.jaltatia.cloud.bean.account.params.UpdateTopicSubscriptionParams;
import com.jaltatia.cloud.bean.account.result.AccountStatusResult;
import com.jaltatia.cloud.bean.account.result.CheckPasswordV1Result;
import com.jaltatia.cloud.bean.account.result.CloudUserResult;
import com.jaltatia.cloud.bean.account.result.LoginV1Result;
import com.jaltatia.cloud.bean.account.result.TopicSubscriptionResult;
import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.device.params.DeviceFeatureParams;
import com.jaltatia.cloud.bean.device.params.DeviceInfoParams;
import com.jaltatia.cloud.bean.device.params.DeviceListPageParams;
import com.jaltatia.cloud.bean.device.params.DeviceUnbindParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserBatchParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserRoleParams;
import com.jaltatia.cloud.bean.device.params.DeviceUsersParams;
import com.jaltatia.cloud.bean.device.result.DeviceFeatureResult;
import com.jaltatia.cloud.bean.device.result.DeviceInfoResult;
import com.jaltatia.cloud.bean.device.result.DeviceListPageResult;
import com.jaltatia.cloud.bean.device.result.DeviceOwnerInfoResult;
import com.jaltatia.cloud.bean.device.result.DeviceUnbindFeatureResult;
import com.jaltatia.cloud.bean.device.result.DeviceUserListResult;
import com.jaltatia.cloud.bean.passthrough.params.PassThroughParams;
import com.jaltatia.cloud.bean.passthrough.result.PassThroughResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;
import com.jaltatia.cloud.bean.push.SubscribeMsgBean;
import com.jaltatia.cloud.bean.push.params.PushInfoParams;
import com.jaltatia.cloud.bean.update.params.AppVersionsParams;
import com.jaltatia.cloud.bean.update.result.AppVersionsResult;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.cloud.bean.webservice.params.WebServiceInfoParams;
import com.jaltatia.cloud.bean.webservice.result.AccountAvatarResult;
import com.jaltatia.cloud.bean.webservice.result.WebServiceInfoResult;
import com.jaltatia.cloud.context.CloudContext;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

import java.util.concurrent.atomic.AtomicBoolean;

public class CloudClient extends BaseCloudClient implements ConnectionListener, HelloApi,
        AccountApi, DeviceApi, FireAlarmApi, PushApi, AppUpdateApi, WebServiceApi, PassThroughApi,
        SessionApiMarker, CloudApiMarker {
    /**
     * Volatile so a write made on one thread is visible to isOffline on another; it starts false
     * and only markOffline, onError and the hello reply handler change it.
     */
    private volatile boolean offline;
    /**
     * True when the most recent error passed to onError was a network error; getAndSet there reads
     * the previous kind and stores the current one in one atomic step.
     */
    private final AtomicBoolean errorReported;
    /**
     * The same CloudConfig object handed to CloudRequestFactory, kept so setServerUrl can write
     * into it.
     */
    private final CloudConfig config;

    /**
     * Each deprecated field holds the createApi result for one interface, and the methods below
     * forward their calls to it unchanged.
     */
    @Deprecated
    private final AccountApi accountApi;
    @Deprecated
    private final AppUpdateApi appUpdateApi;
    @Deprecated
    private final DeviceApi deviceApi;
    @Deprecated
    private final PushApi pushApi;
    @Deprecated
    private final HelloApi helloApi;
    @Deprecated
    private final WebServiceApi webServiceApi;
    @Deprecated
    private final PassThroughApi passThroughApi;

    /**
     * The server URL is read from config once and given to the base class, together with a new
     * request factory built from the same config and context; requestFactory and createApi used
     * below are inherited from that base.
     */
    public CloudClient(CloudConfig config, CloudContext context) {
        super(config.getServerUrl(), new CloudRequestFactory(config, context));
        this.offline = false;
        this.errorReported = new AtomicBoolean(false);
        // Attaches this client, as the ConnectionListener, to the factory created in the super
        // call.
        this.requestFactory.attach(this);
        this.config = config;
        // createApi runs once per interface; the results for AccountApi, AppUpdateApi, DeviceApi,
        // PushApi, HelloApi, WebServiceApi and PassThroughApi are stored for delegation.
        this.accountApi = createApi(AccountApi.class);
        this.appUpdateApi = createApi(AppUpdateApi.class);
        this.deviceApi = createApi(DeviceApi.class);
        FireAlarmApi fireAlarmApi = createApi(FireAlarmApi.class);
        this.pushApi = createApi(PushApi.class);
        this.helloApi = createApi(HelloApi.class);
        this.webServiceApi = createApi(WebServiceApi.class);
        this.passThroughApi = createApi(PassThroughApi.class);
        SessionApiMarker sessionApiMarker = createApi(SessionApiMarker.class);
        CloudApiMarker apiMarker = createApi(CloudApiMarker.class);
    }

    /**
     * Returns the flag as last written by markOffline, onError or a hello reply; nothing resets it
     * on a timer, so it holds until one of those writes again.
     */
    public boolean isOffline() {
        return this.offline;
    }

    /**
     * Writes into the shared config object that the request factory was also built from.
     */
    public void setServerUrl(String serverUrl) {
        this.config.setServerUrl(serverUrl);
    }

    /**
     * Returns whatever the base class returns, unchanged.
     */
    @Override
    public Retrofit getClient() {
        return super.getClient();
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> modifyCloudPassword(CloudParams<ModifyCloudPasswordParams> params) {
        return this.accountApi.modifyCloudPassword(params);
    }

    /**
     * Unlike most forwarding methods here, this one is not deprecated; DeviceApi adds an
     * X-CloudDef-Accept-Encoding:gzip header to the request.
     */
    @Override
    public Observable<CloudResult<DeviceListPageResult>> listDevicePages(CloudParams<DeviceListPageParams> params) {
        return this.deviceApi.listDevicePages(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<AccountStatusResult>> getAccountStatus(CloudParams<CloudUserParams> params) {
        return this.accountApi.getAccountStatus(params);
    }

    @Override
    public Observable<CloudResult<DeviceFeatureResult>> getDeviceFeature(String deviceFeatureUrl, CloudParams<DeviceFeatureParams> params) {
        return this.deviceApi.getDeviceFeature(deviceFeatureUrl, params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<DeviceOwnerInfoResult>> getDeviceOwnerInfo(CloudParams<DeviceInfoParams> params) {
        return this.deviceApi.getDeviceOwnerInfo(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<DeviceUserListResult>> getDeviceUsers(CloudParams<DeviceInfoParams> params) {
        return this.deviceApi.getDeviceUsers(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<AppVersionsResult>> checkAppVersions(CloudParams<AppVersionsParams> params) {
        return this.appUpdateApi.checkAppVersions(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> updateTopicSubscription(CloudParams<UpdateTopicSubscriptionParams> params) {
        return this.accountApi.updateTopicSubscription(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<TopicSubscriptionResult>> getTopicSubscription(CloudParams<TopicSubscriptionParams> params) {
        return this.accountApi.getTopicSubscription(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<PassThroughResult>> passThrough(String httpsUrl, CloudParams<PassThroughParams> params) {
        return this.passThroughApi.passThrough(httpsUrl, params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<CheckPasswordV1Result>> checkPasswordV1(CloudParams<CheckPasswordParams> params) {
        return this.accountApi.checkPasswordV1(params);
    }

    /**
     * Not wrapped in CloudParams: the path prefix, the X-Authorization header value and the body
     * go to WebServiceApi as they are, and the returned CloudResult has no type argument.
     */
    @Deprecated
    @Override
    public Observable<CloudResult> uploadBasicData(String encodedUrl, String authorization, DataCollectRequestParams params) {
        return this.webServiceApi.uploadBasicData(encodedUrl, authorization, params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> batchRemoveDeviceUsers(CloudParams<DeviceUserBatchParams> params) {
        return this.deviceApi.batchRemoveDeviceUsers(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> updateDeviceUsers(CloudParams<DeviceUsersParams> params) {
        return this.deviceApi.updateDeviceUsers(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<LoginV1Result>> loginV1(CloudParams<LoginParams> params) {
        return this.accountApi.loginV1(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> unbindDevice(CloudParams<DeviceUnbindParams> params) {
        return this.deviceApi.unbindDevice(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<WebServiceInfoResult>> getWebServiceInfo(CloudParams<WebServiceInfoParams> params) {
        return this.webServiceApi.getWebServiceInfo(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> updatePush(CloudParams<PushInfoParams> params) {
        return this.pushApi.updatePush(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> changeEmail(CloudParams<ChangeEmailParams> params) {
        return this.accountApi.changeEmail(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> changeUserInfo(CloudParams<CloudUserParams> params) {
        return this.accountApi.changeUserInfo(params);
    }

    /**
     * Sets the flag directly and leaves errorReported alone, so the next non-network error still
     * clears it; a repeat call changes nothing.
     */
    @Override
    public void markOffline() {
        if (!CloudClient.this.offline) {
            CloudClient.this.offline = true;
        }
    }

    /**
     * Worked sequence from a fresh client: network, network, non-network. The first changes
     * nothing, the second sets offline, the third clears it.
     */
    @Override
    public void onError(Throwable throwable) {
        // This local offline shadows the field, which is why the field is reached as this.offline
        // or CloudClient.this.offline below.
        boolean offline = CloudException.isNetworkError(throwable);
        // last is true only if the error before this one was also a network error.
        boolean last = this.errorReported.getAndSet(offline);
        // A repeated network error sets the flag; a non-network error (the server answered)
        // clears it.
        if (last && offline) {
            CloudClient.this.offline = true;
            return;
        }
        // A first network error, or any error while already online, leaves the flag as it is.
        if (!this.offline || offline) {
            return;
        }
        // This is the only path in onError that clears the flag; getAndSet has already reset
        // errorReported to false.
        CloudClient.this.offline = false;
    }


    @Deprecated
    @Override
    public Observable<CloudResult<Void>> batchAddDeviceUsers(CloudParams<DeviceUserBatchParams> params) {
        return this.deviceApi.batchAddDeviceUsers(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<DeviceInfoResult>> getDeviceInfo(String deviceInfoUrl, CloudParams<DeviceInfoParams> params) {
        return this.deviceApi.getDeviceInfo(deviceInfoUrl, params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> removeUser(CloudParams<CloudUserParams> params) {
        return this.accountApi.removeUser(params);
    }

    /**
     * The flag follows the reply: a tcspStatus other than 2 sets offline and 2 clears it,
     * overriding whatever onError last wrote. The update runs for each emitted reply and only once
     * the returned Observable is subscribed; an error emission skips it.
     */
    @Deprecated
    @Override
    public Observable<CloudResult<HelloCloudResult>> hello(CloudParams<HelloCloudParams> params) {
        return this.helloApi.hello(params).doOnNext(result -> {
            offline = result.getResult().getTcspStatus() != 2;
        });
    }

    @Deprecated
    @Override
    public Observable<CloudResult<AccountAvatarResult>> uploadAvatar(String url, MultipartBody.Part file) {
        return this.webServiceApi.uploadAvatar(url, file);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> updateDeviceUserRole(CloudParams<DeviceUserRoleParams> params) {
        return this.deviceApi.updateDeviceUserRole(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<CloudUserResult>> getUserInfo(CloudParams<CloudUserParams> params) {
        return this.accountApi.getUserInfo(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> requestEmailVerify(CloudParams<CloudUserEmailParams> params) {
        return this.accountApi.requestEmailVerify(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<DeviceUnbindFeatureResult>> getUnbindFeatures(CloudParams<DeviceFeatureParams> params) {
        return this.deviceApi.getUnbindFeatures(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> updateAccountInfo(CloudParams<UpdateAccountInfoParams> params) {
        return this.accountApi.updateAccountInfo(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> subscribeMessage(CloudParams<SubscribeMsgBean> params) {
        return this.pushApi.subscribeMessage(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> sendPasswordResetEmail(CloudParams<CloudUserEmailParams> params) {
        return this.accountApi.sendPasswordResetEmail(params);
    }

    @Deprecated
    @Override
    public Observable<CloudResult<Void>> registerAccount(CloudParams<RegisterParams> params) {
        return this.accountApi.registerAccount(params);
    }
}
