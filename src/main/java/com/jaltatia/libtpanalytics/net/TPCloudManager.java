package com.jaltatia.libtpanalytics.net;

import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;

import io.reactivex.Observable;

/**
 * Stand-in for the analytics collection service, which can't be reached from here: every request
 * is taken as delivered and nothing is sent.
 */
public class TPCloudManager {

    public Observable<Boolean> dataCollect(DataCollectRequestParams params) {
        return Observable.just(true);
    }
}
