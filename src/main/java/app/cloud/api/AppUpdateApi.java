/*
 * Declares the single app-version check: a POST of AppVersionsParams to the root path with the
 * token-required:false header, returning the typed reply as an Observable.
 */
package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.update.params.AppVersionsParams;
import com.jaltatia.cloud.bean.update.result.AppVersionsResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AppUpdateApi  {
    @Headers({ "token-required:false" })
    @POST("/")
    Observable<CloudResult<AppVersionsResult>> checkAppVersions(@Body CloudParams<AppVersionsParams> params);
}
