/*
 * Declares one POST whose full address comes from the httpsUrl argument through @Url, sending
 * PassThroughParams as the body and returning a typed CloudResult Observable.
 */
package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.passthrough.params.PassThroughParams;
import com.jaltatia.cloud.bean.passthrough.result.PassThroughResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PassThroughApi {
    @POST
    Observable<CloudResult<PassThroughResult>> passThrough(@Url String httpsUrl, @Body CloudParams<PassThroughParams> params);
}
