/*
 * Declares web-service calls in three request styles. getWebServiceInfo posts CloudParams to the
 * root path. uploadBasicData builds its path from a caller-supplied prefix and sends an
 * X-Authorization header with a bare DataCollectRequestParams body. uploadAvatar sends one
 * multipart file part to a full @Url address.
 */
package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.cloud.bean.webservice.params.WebServiceInfoParams;
import com.jaltatia.cloud.bean.webservice.result.AccountAvatarResult;
import com.jaltatia.cloud.bean.webservice.result.WebServiceInfoResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface WebServiceApi {
    @POST("/")
    Observable<CloudResult<WebServiceInfoResult>> getWebServiceInfo(@Body CloudParams<WebServiceInfoParams> params);

    /**
     * encoded = true inserts the url prefix as given, without escaping its slashes, so a prefix of
     * /x/y yields the path /x/y/api/data/app/uploadBasicData.
     */
    @POST("{url}/api/data/app/uploadBasicData")
    @Headers({"Content-Encoding:gzip"})
    Observable<CloudResult> uploadBasicData(@Path(value ="url", encoded = true) String url, @Header("X-Authorization") String token, @Body DataCollectRequestParams params);

    /**
     * Takes a MultipartBody.Part and an address per call instead of CloudParams.
     */
    @Multipart
    @POST
    Observable<CloudResult<AccountAvatarResult>> uploadAvatar(@Url String url, @Part MultipartBody.Part file);
}
