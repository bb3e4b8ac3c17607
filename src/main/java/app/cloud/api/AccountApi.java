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

import j.z.a_2;
import j.z.i_2;
import j.z.m;

/**
 * Most entries share the path "/". checkPasswordV1 and loginV1 use "/api/v1/account" instead.
 */
public interface AccountApi {
    /**
     * Marked "token-required:false", as are checkPasswordV1, loginV1, registerAccount,
     * sendPasswordResetEmail and requestEmailVerify; the rest carry no such entry.
     */
    @j.z.i_2({ "token-required:false" })
    @j.z.m("/")
    d.b.m<CloudResult<AccountStatusResult>> getAccountStatus(@j.z.a_2 CloudParams<CloudUserParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> changeEmail(@a_2 CloudParams<ChangeEmailParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> changeUserInfo(@a_2 CloudParams<CloudUserParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> modifyCloudPassword(@a_2 CloudParams<ModifyCloudPasswordParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> removeUser(@a_2 CloudParams<CloudUserParams> params);

    /**
     * Both v1 account calls share this path; changing it affects loginV1 too.
     */
    @j.z.i_2({ "token-required:false" })
    @j.z.m("/api/v1/account")
    d.b.m<CloudResult<CheckPasswordV1Result>> checkPasswordV1(@j.z.a_2 CloudParams<CheckPasswordParams> params);

    @j.z.i_2({ "token-required:false" })
    @j.z.m("/api/v1/account")
    d.b.m<CloudResult<LoginV1Result>> loginV1(@j.z.a_2 CloudParams<LoginParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> updateAccountInfo(@a_2 CloudParams<UpdateAccountInfoParams> params);

    @m("/")
    d.b.m<CloudResult<CloudUserResult>> getUserInfo(@a_2 CloudParams<CloudUserParams> params);

    /**
     * Registration and the two email requests carry "token-required:false", unlike changeEmail and
     * the other account edits.
     */
    @i_2({ "token-required:false" })
    @m("/")
    d.b.m<CloudResult<Void>> registerAccount(@a_2 CloudParams<RegisterParams> params);

    @i_2({ "token-required:false" })
    @m("/")
    d.b.m<CloudResult<Void>> sendPasswordResetEmail(@a_2 CloudParams<CloudUserEmailParams> params);

    @i_2({ "token-required:false" })
    @m("/")
    d.b.m<CloudResult<Void>> requestEmailVerify(@a_2 CloudParams<CloudUserEmailParams> params);

    @m("/")
    d.b.m<CloudResult<Void>> updateTopicSubscription(@a_2 CloudParams<UpdateTopicSubscriptionParams> params);

    @m("/")
    d.b.m<CloudResult<TopicSubscriptionResult>> getTopicSubscription(@a_2 CloudParams<TopicSubscriptionParams> params);
}
