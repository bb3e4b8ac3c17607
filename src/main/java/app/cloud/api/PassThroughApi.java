package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.passthrough.params.PassThroughParams;
import com.jaltatia.cloud.bean.passthrough.result.PassThroughResult;

/**
 * No fixed path; the address comes from the httpsUrl argument on each call.
 */
public interface PassThroughApi {
    @j.z.m
    d.b.m<CloudResult<PassThroughResult>> passThrough(@j.z.v String httpsUrl, @j.z.a_2 CloudParams<PassThroughParams> params);
}
