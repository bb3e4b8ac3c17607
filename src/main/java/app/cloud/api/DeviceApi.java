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

import j.z.a_2;
import j.z.i_2;
import j.z.m;
import j.z.v;

/**
 * All entries use path "/" except getDeviceInfo and getDeviceFeature, which give no path and take
 * an address argument.
 */
public interface DeviceApi {
    @m("/")
    d.b.m<CloudResult<Void>> batchAddDeviceUsers(@a_2 CloudParams<DeviceUserBatchParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> updateDeviceUsers(@a_2 CloudParams<DeviceUsersParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> updateDeviceUserRole(@a_2 CloudParams<DeviceUserRoleParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> unbindDevice(@a_2 CloudParams<DeviceUnbindParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> batchRemoveDeviceUsers(@a_2 CloudParams<DeviceUserBatchParams> params);

    @m("/")
    d.b.m<CloudResult<DeviceUnbindFeatureResult>> getUnbindFeatures(@a_2 CloudParams<DeviceFeatureParams> params);

    /**
     * No path is given here; the address comes from the deviceInfoUrl argument on each call.
     */
    @j.z.m
    d.b.m<CloudResult<DeviceInfoResult>> getDeviceInfo(@v String deviceInfoUrl, @j.z.a_2 CloudParams<DeviceInfoParams> params);

    @m("/")
    d.b.m<CloudResult<DeviceOwnerInfoResult>> getDeviceOwnerInfo(@a_2 CloudParams<DeviceInfoParams> params);

    @m("/")
    d.b.m<CloudResult<DeviceUserListResult>> getDeviceUsers(@a_2 CloudParams<DeviceInfoParams> params);

    /**
     * Only this entry and getDeviceFeature carry the "X-CloudDef-Accept-Encoding:gzip" string.
     */
    @j.z.m("/")
    @j.z.i_2({ "X-CloudDef-Accept-Encoding:gzip" })
    d.b.m<CloudResult<DeviceListPageResult>> listDevicePages(@j.z.a_2 CloudParams<DeviceListPageParams> params);

    @m
    @i_2({"X-CloudDef-Accept-Encoding:gzip"})
    d.b.m<CloudResult<DeviceFeatureResult>> getDeviceFeature(@v String deviceFeatureUrl, @j.z.a_2 CloudParams<DeviceFeatureParams> params);
}
