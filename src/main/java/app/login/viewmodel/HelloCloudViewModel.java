/*
 * Runs a hello-cloud request, times it from subscription to first result, and sends "success" or
 * "fail" with the elapsed milliseconds to analytics. After the result arrives it refreshes the
 * activity stack. It also exposes the mesh manager's current network.
 */
package app.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCProtocolRepository;
import com.jaltatia.mercusys.core.LifecycleActivityStack;

import app.core.analytics.AnalyticsTracker;

public class HelloCloudViewModel extends AndroidViewModel {

    private TCProtocolRepository protocolRepository;
    private long startTime;

    public HelloCloudViewModel(Application application) {
        super(application);
        this.protocolRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCProtocolRepository.class);
    }

    // Hello Cloud 上报
    private void reportHelloResult(Boolean result) {
        // The start timestamp is overwritten with the elapsed time. For example, a start of 1000
        // and a result at 1250 report 250.
        startTime = System.currentTimeMillis() - startTime;
        String resultMessage = result.booleanValue() ? "success" : "fail";
        AnalyticsTracker.getInstance().sendTimedEvent("CategoryDeviceNetwork", "ActionHelloCloud", resultMessage, startTime);
    }

    public NetworkStateBase getMeshApi() {
        // The manager is looked up in the active context on each call rather than being cached.
        return RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class).getCurrentNetwork();
    }

    public void startHelloCloudCheck() {
        protocolRepository.requestHelloCloud()
                .doOnSubscribe((d) -> startTime = System.currentTimeMillis())     // Hello Cloud 上报
                .doOnNext(success -> reportHelloResult(success))       // Hello Cloud 上报
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> {
                    // This runs on the IO scheduler thread, because the chain subscribes on io and
                    // never switches threads.
                    LifecycleActivityStack.refresh();
                });
    }
}
