package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;

import j.z.a_2;
import j.z.i_2;
import j.z.m;

/**
 * Marked "token-required:false"; CloudClient reads tcspStatus from the response to set its offline
 * flag.
 */
public interface HelloApi {
    @i_2({ "token-required:false" })
    @m("/")
    d.b.m<CloudResult<HelloCloudResult>> hello(@a_2 CloudParams<HelloCloudParams> params);
}
