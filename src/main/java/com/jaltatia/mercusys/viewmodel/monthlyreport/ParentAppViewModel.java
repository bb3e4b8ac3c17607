/*
 * Checks a parent password for a parental-control owner through the parental control repository.
 * checkParentPassword returns false without calling the repository when component 6 is not
 * supported or the owner is null; otherwise it returns the repository's answer unchanged.
 */
package com.jaltatia.mercusys.viewmodel.monthlyreport;

import android.app.Application;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

public class ParentAppViewModel extends BaseViewModel {

    private MeshParentalControlRepository parentalControlRepository;

    public ParentAppViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        parentalControlRepository = ViewModelProviders.get(mercusysNetworkContext, MeshParentalControlRepository.class);
    }

    public boolean checkParentPassword(OwnerBean ownerBean, String parentPassword) {
        // The order of the && terms matters: the owner's ID is read only after the null check
        // passes.
        return featureSupport.isComponentSupported(6) && ownerBean != null &&
               parentalControlRepository.checkParentPassword(ownerBean.getOwnerId(), parentPassword);
    }

}
