package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.push.SubscribeMsgBean;
import com.jaltatia.cloud.bean.push.params.PushInfoParams;

import j.z.a_2;
import j.z.m;

/**
 * Both calls share path "/" and, unlike HelloApi, carry no "token-required:false" entry.
 */
public interface PushApi {
    @m("/")
    d.b.m<CloudResult<Void>> subscribeMessage(@a_2 CloudParams<SubscribeMsgBean> params);

    @m("/")
    d.b.m<CloudResult<Void>> updatePush(@a_2 CloudParams<PushInfoParams> params);
}
