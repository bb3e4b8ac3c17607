/*
 * Gives a monthly report screen access to one stored report message, looked up by its message id
 * through MeshMessageRepository.
 */
package com.jaltatia.mercusys.viewmodel.message;

import android.app.Application;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

public class MonthlyReportViewModel extends BaseViewModel {

    private MeshMessageRepository messageRepository;

    public MonthlyReportViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        messageRepository = RepositoryProvider.get(networkStateBase, MeshMessageRepository.class);
    }

    public TMPMessageBean getMonthlyReport(String messageId) {
        // Passes the repository's findNewReportMessage result straight back, without checks.
        return messageRepository.findNewReportMessage(messageId);
    }
}
