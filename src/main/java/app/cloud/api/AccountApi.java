/*
 * Declares the account endpoints as Retrofit POST calls, each sending its params as the request
 * body and returning an RxJava Observable of a CloudResult that wraps the typed reply. Most post
 * to the root path. checkPasswordV1 and loginV1 post to /api/v1/account instead. Six calls send a
 * token-required:false request header: getAccountStatus, checkPasswordV1, loginV1,
 * registerAccount, sendPasswordResetEmail and requestEmailVerify.
 */
package app.cloud.api;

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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {
    @Headers({ "token-required:false" })
    @POST("/")
    Observable<CloudResult<AccountStatusResult>> getAccountStatus(@Body CloudParams<CloudUserParams> params);

    @POST("/")
    Observable<CloudResult<Void>> changeEmail(@Body CloudParams<ChangeEmailParams> params);

    /**
     * changeUserInfo, removeUser and getUserInfo all post CloudUserParams to / with no extra
     * header, so only the params content and the reply type tell them apart.
     */
    @POST("/")
    Observable<CloudResult<Void>> changeUserInfo(@Body CloudParams<CloudUserParams> params);

    @POST("/")
    Observable<CloudResult<Void>> modifyCloudPassword(@Body CloudParams<ModifyCloudPasswordParams> params);

    @POST("/")
    Observable<CloudResult<Void>> removeUser(@Body CloudParams<CloudUserParams> params);

    /**
     * checkPasswordV1 and loginV1 share this path and header and differ only in body and reply
     * types.
     */
    @Headers({ "token-required:false" })
    @POST("/api/v1/account")
    Observable<CloudResult<CheckPasswordV1Result>> checkPasswordV1(@Body CloudParams<CheckPasswordParams> params);

    @Headers({ "token-required:false" })
    @POST("/api/v1/account")
    Observable<CloudResult<LoginV1Result>> loginV1(@Body CloudParams<LoginParams> params);

    @POST("/")
    Observable<CloudResult<Void>> updateAccountInfo(@Body CloudParams<UpdateAccountInfoParams> params);

    @POST("/")
    Observable<CloudResult<CloudUserResult>> getUserInfo(@Body CloudParams<CloudUserParams> params);

    @Headers({ "token-required:false" })
    @POST("/")
    Observable<CloudResult<Void>> registerAccount(@Body CloudParams<RegisterParams> params);

    /**
     * sendPasswordResetEmail and requestEmailVerify take the same CloudUserEmailParams, with the
     * same path and header.
     */
    @Headers({ "token-required:false" })
    @POST("/")
    Observable<CloudResult<Void>> sendPasswordResetEmail(@Body CloudParams<CloudUserEmailParams> params);

    @Headers({ "token-required:false" })
    @POST("/")
    Observable<CloudResult<Void>> requestEmailVerify(@Body CloudParams<CloudUserEmailParams> params);

    @POST("/")
    Observable<CloudResult<Void>> updateTopicSubscription(@Body CloudParams<UpdateTopicSubscriptionParams> params);

    @POST("/")
    Observable<CloudResult<TopicSubscriptionResult>> getTopicSubscription(@Body CloudParams<TopicSubscriptionParams> params);
}
