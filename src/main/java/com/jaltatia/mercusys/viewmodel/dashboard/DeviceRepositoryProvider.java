/*
 * Supplies the TCDeviceRepository of the active cloud context as a zero-argument Kotlin function,
 * used as the shared initializer of a lazy repository lookup.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;

import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DeviceRepositoryProvider extends Lambda<TCDeviceRepository> implements Function0<TCDeviceRepository> {

    public static final DeviceRepositoryProvider INSTANCE = new DeviceRepositoryProvider();

    DeviceRepositoryProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final TCDeviceRepository invoke() {
        return RepositoryFactory.get(CloudContextManager.getActiveContext(), TCDeviceRepository.class);
    }
}
