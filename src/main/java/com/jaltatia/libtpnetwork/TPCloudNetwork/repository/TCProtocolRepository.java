/*
 * Tracks whether the cloud answers a hello request, and falls back to pinging hosts when that is
 * unknown or negative. requestHelloCloud publishes each hello result into reachableSubject and is
 * the only code here that adds to disposables, so a non-empty disposables marks a hello in flight.
 * checkConnectivity sorts the last known result into three cases. It answers from the cached
 * value, from a race between the next hello result and a ping check, or from the ping check alone.
 * Pings run as shell processes on the IO scheduler.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import app.cloud.api.HelloApi;
import app.cloud.base.ProviderHolder;
import app.setup.AppPreferences;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TCProtocolRepository extends ProviderHolder {
    /** Setting: the host the internet check pings instead of the two public hosts (empty: those). */
    public static final String INTERNET_CHECK_HOST_KEY = "internet_check_host";
    private final HelloCloudParams helloParams;
    private final HelloApi apiService;
    private final BehaviorSubject<Boolean> reachableSubject = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TCProtocolRepository(CloudContext context) {
        super(context);
        apiService = context.getProvider().getClient().create(HelloApi.class);
        AppInfo appInfo = context.getAppInfo();
        // Built once here and sent unchanged with every hello request.
        helloParams = new HelloCloudParams();
        helloParams.setTcspVer("1.1");
        helloParams.setAppType(appInfo.getAppType());
        helloParams.setAppPackageName(appInfo.getAppPackageName());
        helloParams.setTerminalUUID(appInfo.getTerminalUUID());
    }

    private Observable<Boolean> checkInternetAccess() {
        // A non-empty preference host replaces the two fixed hosts; with the fixed pair, zip waits
        // for both pings and reports true if either got replies.
        String host = AppPreferences.getInstance().getString(INTERNET_CHECK_HOST_KEY, "");
        if (!TextUtils.isEmpty(host)) {
            return pingHost(host);
        }
        return Observable.zip(pingHost("114.114.114.114"), pingHost("8.8.8.8"), (result1, result2) -> result1 || result2);
    }

    private Observable<Boolean> pingHost(String host) {
        return Observable.<Boolean>fromCallable(() -> {
            if (host == null) {
                return false;
            }
            // Sends 3 packets half a second apart with a 3-second deadline; the output is read to
            // its end, so the callable blocks until the process exits.
            InputStream inputStream = Runtime.getRuntime().exec("ping -c 3 -i 0.5 -w 3 " + host).getInputStream();
            if (inputStream == null) {
                return false;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String temp;
            while ((temp = br.readLine()) != null) {
                stringBuilder.append(temp).append("\n");
            }
            // Any output without a total-loss line counts as reachable; empty output is false, and
            // any exception, such as exec failing, becomes false through onErrorReturnItem.
            return stringBuilder.length() > 0 && !stringBuilder.toString().contains("100% packet loss");
        })
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io());
    }

    /**
     * True once the last hello reached the cloud; false before any hello has answered.
     */
    public boolean isCloudReachable() {
        return Boolean.TRUE.equals(reachableSubject.getValue());
    }

    private Observable<Boolean> awaitReachable() {
        return reachableSubject.take(1);
    }

    public Observable<Boolean> checkConnectivity() {
        return Observable.fromCallable(() -> {
            Boolean isReachable = reachableSubject.getValue();
            // Turns the subject's state into a switch key: null (no hello answered yet) becomes
            // MIN_VALUE, true becomes MAX_VALUE, false becomes 0.
            return isReachable == null ? Integer.MIN_VALUE : isReachable ? Integer.MAX_VALUE : 0;
        })
                .flatMap(status -> {
                    switch (status) {
                        case Integer.MAX_VALUE:
                            // Answers true at once and refreshes the cached state in the
                            // background, skipping the refresh while a hello is already running.
                            if (disposables.size() <= 0) {
                                requestHelloCloud()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe();
                            }
                            return Observable.just(true);
                        case Integer.MIN_VALUE:
                            // With no result yet, whichever comes first answers, the next hello
                            // result or the ping check; take(1) drops the later one.
                            return Observable.merge(awaitReachable(), checkInternetAccess())
                                    .take(1);
                        default:
                            if (disposables.size() <= 0) {
                                requestHelloCloud()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe();
                            }
                            // The last hello failed: a new hello runs in the background while the
                            // ping check alone decides this answer.
                            return checkInternetAccess();
                    }
                });
    }

    /**
     * tcspStatus 2 counts as reachable and errors count as unreachable, so each finished call
     * publishes exactly one Boolean to reachableSubject. doOnSubscribe adds and doFinally clears
     * the disposable that checkConnectivity reads as the in-flight flag. Nothing is sent until the
     * returned Observable is subscribed.
     */
    public Observable<Boolean> requestHelloCloud() {
        return apiService.hello(new CloudParams<>("helloCloud", helloParams))
                .map(result -> result.getResult().getTcspStatus() == 2)
                .onErrorReturnItem(false)
                .doOnSubscribe(disposables::add)
                .doOnNext(reachableSubject::onNext)
                .doFinally(disposables::clear);
    }
}
