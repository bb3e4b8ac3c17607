/*
 * Repository bound to a cloud context through ProviderHolder; its constructor creates a
 * WebServiceApi client from the context's provider.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import app.cloud.api.WebServiceApi;
import app.cloud.base.ProviderHolder;

import com.jaltatia.cloud.context.CloudContext;

public class TCDownloadFileRepository extends ProviderHolder {
    public TCDownloadFileRepository(final CloudContext cloudContext) {
        super(cloudContext);
        WebServiceApi api = cloudContext.getProvider().createApi(WebServiceApi.class);
    }
}
