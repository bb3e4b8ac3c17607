package app.cloud.core.base;

import app.cloud.request.CloudRequestFactory;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit that the request factory built for one server URL and makes the API
 * interfaces from it.
 */
public abstract class BaseCloudClient {
    protected final CloudRequestFactory requestFactory;
    private final Retrofit client;

    protected BaseCloudClient(String serverUrl, CloudRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
        this.client = requestFactory.create(serverUrl);
    }

    public Retrofit getClient() {
        return client;
    }

    public <T> T createApi(Class<T> api) {
        return client.create(api);
    }
}
