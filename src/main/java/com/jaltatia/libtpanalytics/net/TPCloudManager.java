package com.jaltatia.libtpanalytics.net;

import app.cloud.common.CloudException;
import app.session.CloudContextManager;

import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.cloud.context.CloudContext;

import io.reactivex.Observable;

/**
 * Sends analytics requests to the cloud's web service (uploadBasicData) with the client and the
 * token of the cloud context active at the time of the call. A request the cloud refuses fails
 * with the cloud's error code.
 */
public class TPCloudManager {

    /**
     * The code names no address of the web service apart from the cloud's, so the call goes on the
     * api path to the cloud server that the client's config holds.
     */
    public Observable<Boolean> dataCollect(DataCollectRequestParams params) {
        CloudContext context = CloudContextManager.getActiveContext();
        String token = context.getAccount() == null ? null : context.getAccount().getToken();
        return context.getProvider().uploadBasicData("", token, params).map(result -> {
            if (result.getErrorCode() != 0) {
                throw new CloudException(result.getErrorCode(), result.getMsg());
            }
            return true;
        });
    }
}
