package app.account.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.setup.AppPreferences;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.model.login.RegionCode;

import io.reactivex.schedulers.Schedulers;

/**
 * Both repositories come from whichever cloud context is active when this view model is built.
 */
public class AccountViewModel extends AndroidViewModel {
    private TCAccountRepository accountRepository;
    private MeshNetworkManager meshNetworkManager;

    public AccountViewModel(Application application) {
        super(application);
        accountRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
    }

    /**
     * Debug mode is switched off only in the callback chained after logoutAll, not before the
     * logout call is made.
     */
    public void logout() {
        meshNetworkManager.logoutAll()
                .doFinally(() -> AppContext.instance.setDebugMode(false))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void updateRegion(RegionCode regionCode) {
        accountRepository.updateRegion(regionCode.getRegionCode())
                .subscribeOn(Schedulers.io())
                .subscribe();
        // The region is also stored locally under the account id. LoginViewModel2 reads it back
        // when the account has no country code.
        String accountId = CloudContextManager.getActiveContext().getAccount().getAccountId();
        AppPreferences.getInstance().setRegionOf(accountId, regionCode.getRegionCode());
    }
}
