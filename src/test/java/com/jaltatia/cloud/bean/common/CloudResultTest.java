/*
 * Checks the Gson from GsonProvider against the cloud envelope in both directions: reading
 * error_code, msg and a typed result, and writing a method name with its params.
 */
package com.jaltatia.cloud.bean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.setup.GsonProvider;

import com.google.gson.reflect.TypeToken;
import com.jaltatia.cloud.bean.device.result.DeviceListPageResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;

import org.junit.Test;

public class CloudResultTest {
    @Test
    public void envelopeReadsErrorCodeAndTypedResultAndWritesMethodWithParams() {
        String body = "{\"error_code\":-20651,\"msg\":\"token expired\",\"result\":{\"deviceList\":"
                + "[{\"deviceId\":\"D1\",\"isSameRegion\":true}]}}";
        // The anonymous TypeToken subclass keeps the generic argument that a plain class literal
        // loses to erasure, so result is read as DeviceListPageResult.
        CloudResult<DeviceListPageResult> result = GsonProvider.get().fromJson(body,
                new TypeToken<CloudResult<DeviceListPageResult>>() { }.getType());

        assertEquals(-20651, result.getErrorCode());
        assertEquals("token expired", result.getMsg());
        assertEquals("D1", result.getResult().getDeviceList().get(0).getDeviceId());
        assertTrue(result.getResult().getDeviceList().get(0).isSameRegion());

        HelloCloudParams hello = new HelloCloudParams();
        hello.setTcspVer("1.1");
        // The expected text puts method before params and has only tcspVer inside params.
        assertEquals("{\"method\":\"helloCloud\",\"params\":{\"tcspVer\":\"1.1\"}}",
                GsonProvider.get().toJson(new CloudParams<>("helloCloud", hello)));
    }
}
