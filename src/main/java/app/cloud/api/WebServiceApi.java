package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.cloud.bean.webservice.params.WebServiceInfoParams;
import com.jaltatia.cloud.bean.webservice.result.AccountAvatarResult;
import com.jaltatia.cloud.bean.webservice.result.WebServiceInfoResult;

import g.w;

import j.z.a_2;
import j.z.h_2;
import j.z.i_2;
import j.z.m;
import j.z.q;

/**
 * Only getWebServiceInfo uses path "/" with CloudParams; the other two take caller-supplied
 * addresses.
 */
public interface WebServiceApi {
    @m("/")
    d.b.m<CloudResult<WebServiceInfoResult>> getWebServiceInfo(@a_2 CloudParams<WebServiceInfoParams> params);

    /**
     * The placeholder name "{url}" must match value = "url" on the argument. The token goes in
     * X-Authorization, and the result type is the raw CloudResult.
     */
    @m("{url}/api/data/app/uploadBasicData")
    @i_2({"Content-Encoding:gzip"})
    d.b.m<CloudResult> uploadBasicData(@q(value ="url", encoded = true) String url, @h_2("X-Authorization") String token, @a_2 DataCollectRequestParams params);

    /**
     * Takes a w.b_2 part and an address per call instead of CloudParams.
     */
    @j.z.j_2
    @j.z.m
    d.b.m<CloudResult<AccountAvatarResult>> uploadAvatar(@j.z.v String url, @j.z.o w.b_2 file);
}
