package app.cloud.request;

import app.cloud.common.CloudConfig;
import app.cloud.common.CloudException;
import app.cloud.request.CloudListeners.ConnectionListener;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of a cloud client: bodies in JSON by Gson, calls as RxJava 2 Observables,
 * over an OkHttp client that sends each call on the API paths to the server URL the config holds at
 * the time of the call with the token of the context's account, and tells the attached listener of
 * each failure.
 */
public class CloudRequestFactory {
    /**
     * Retrofit needs a base URL even when the config has none yet; calls under it never go out as
     * they are, they are sent to the config's server URL or fail.
     */
    private static final HttpUrl UNSET_BASE_URL = new HttpUrl.Builder().scheme("http").host("127.0.0.1").build();

    private final CloudConfig config;
    private final CloudContext context;
    private volatile ConnectionListener listener;

    public CloudRequestFactory(CloudConfig config, CloudContext context) {
        this.config = config;
        this.context = context;
    }

    public void attach(ConnectionListener listener) {
        this.listener = listener;
    }

    public Retrofit create(String serverUrl) {
        HttpUrl parsed = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        final HttpUrl baseUrl = parsed == null ? UNSET_BASE_URL : parsed;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> proceed(chain, baseUrl))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private Response proceed(Interceptor.Chain chain, HttpUrl baseUrl) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Calls given a whole address of their own (@Url) go there; the API paths go to the server.
        if (url.scheme().equals(baseUrl.scheme()) && url.host().equals(baseUrl.host()) && url.port() == baseUrl.port()) {
            String serverUrl = config.getServerUrl();
            HttpUrl server = serverUrl == null ? null : HttpUrl.parse(serverUrl);
            if (server == null) {
                ConnectionListener listener = this.listener;
                if (listener != null) {
                    listener.markOffline();
                }
                throw new IOException("No cloud server URL is set");
            }
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        // Calls not marked "token-required:false" name the signed-in account by its token.
        TCAccountBean account = context == null ? null : context.getAccount();
        String token = account == null ? null : account.getToken();
        if (!"false".equals(request.header("token-required")) && token != null && !token.isEmpty()) {
            url = url.newBuilder().addQueryParameter("token", token).build();
        }
        request = request.newBuilder().url(url).removeHeader("token-required").build();
        // A body the api marks "Content-Encoding:gzip" goes compressed, as the header says.
        if ("gzip".equals(request.header("Content-Encoding")) && request.body() != null) {
            request = request.newBuilder().method(request.method(), gzip(request.body())).build();
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            report(e);
            throw e;
        }
        if (!response.isSuccessful()) {
            report(new CloudException(response.code(), response.message()));
        }
        return response;
    }

    private static RequestBody gzip(RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink compressed = Okio.buffer(new GzipSink(sink));
                body.writeTo(compressed);
                compressed.close();
            }
        };
    }

    private void report(Throwable throwable) {
        ConnectionListener listener = this.listener;
        if (listener != null) {
            listener.onError(throwable);
        }
    }
}
