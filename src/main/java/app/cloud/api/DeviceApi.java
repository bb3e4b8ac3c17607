/*
 * Declares the device endpoints as Retrofit POST calls returning Observables of typed CloudResult
 * replies. Most post their CloudParams body to the root path. getDeviceInfo and getDeviceFeature
 * instead take their full address as an @Url argument, so the caller chooses where each call goes.
 * listDevicePages and getDeviceFeature also send an X-CloudDef-Accept-Encoding:gzip header.
 */
package app.cloud.api;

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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface DeviceApi {
    @POST("/")
    Observable<CloudResult<Void>> batchAddDeviceUsers(@Body CloudParams<DeviceUserBatchParams> params);

    @POST("/")
    Observable<CloudResult<Void>> updateDeviceUsers(@Body CloudParams<DeviceUsersParams> params);

    @POST("/")
    Observable<CloudResult<Void>> updateDeviceUserRole(@Body CloudParams<DeviceUserRoleParams> params);

    @POST("/")
    Observable<CloudResult<Void>> unbindDevice(@Body CloudParams<DeviceUnbindParams> params);

    /**
     * Takes the same DeviceUserBatchParams as batchAddDeviceUsers, with the same path, so adding
     * and removing differ only in which method is called.
     */
    @POST("/")
    Observable<CloudResult<Void>> batchRemoveDeviceUsers(@Body CloudParams<DeviceUserBatchParams> params);

    @POST("/")
    Observable<CloudResult<DeviceUnbindFeatureResult>> getUnbindFeatures(@Body CloudParams<DeviceFeatureParams> params);

    @POST
    Observable<CloudResult<DeviceInfoResult>> getDeviceInfo(@Url String deviceInfoUrl, @Body CloudParams<DeviceInfoParams> params);

    /**
     * getDeviceOwnerInfo and getDeviceUsers post the same DeviceInfoParams to the same path and
     * differ only in the reply type they parse.
     */
    @POST("/")
    Observable<CloudResult<DeviceOwnerInfoResult>> getDeviceOwnerInfo(@Body CloudParams<DeviceInfoParams> params);

    @POST("/")
    Observable<CloudResult<DeviceUserListResult>> getDeviceUsers(@Body CloudParams<DeviceInfoParams> params);

    @POST("/")
    @Headers({ "X-CloudDef-Accept-Encoding:gzip" })
    Observable<CloudResult<DeviceListPageResult>> listDevicePages(@Body CloudParams<DeviceListPageParams> params);

    @POST
    @Headers({"X-CloudDef-Accept-Encoding:gzip"})
    Observable<CloudResult<DeviceFeatureResult>> getDeviceFeature(@Url String deviceFeatureUrl, @Body CloudParams<DeviceFeatureParams> params);
}
