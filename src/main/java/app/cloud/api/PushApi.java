/*
 * Declares two push calls, subscribeMessage and updatePush, each posting its CloudParams body to
 * the root path with no extra headers and returning a CloudResult typed Void.
 */
package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.push.SubscribeMsgBean;
import com.jaltatia.cloud.bean.push.params.PushInfoParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushApi {
    @POST("/")
    Observable<CloudResult<Void>> subscribeMessage(@Body CloudParams<SubscribeMsgBean> params);

    @POST("/")
    Observable<CloudResult<Void>> updatePush(@Body CloudParams<PushInfoParams> params);
}
