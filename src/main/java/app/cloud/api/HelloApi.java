/*
 * Declares the hello call, a POST of HelloCloudParams to the root path with token-required:false;
 * CloudClient reads tcspStatus from its reply to set its offline flag.
 */
package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HelloApi {
    @Headers({ "token-required:false" })
    @POST("/")
    Observable<CloudResult<HelloCloudResult>> hello(@Body CloudParams<HelloCloudParams> params);
}
