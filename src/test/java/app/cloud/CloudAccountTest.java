package app.cloud;

import static org.junit.Assert.assertEquals;

import app.cloud.api.AccountApi;
import app.cloud.api.DeviceApi;
import app.cloud.common.CloudConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaltatia.cloud.bean.account.params.LoginParams;
import com.jaltatia.cloud.bean.account.params.RegisterParams;
import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.device.params.DeviceListPageParams;
import com.jaltatia.cloud.bean.device.result.DeviceInfoResult;
import com.jaltatia.cloud.context.AppInfo;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import standin.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * A new user, through the app's CloudClient and its beans, against the cloud stand-in: registers,
 * is refused a wrong password and an unknown email with the codes the app's error handling reads,
 * logs in, and lists the devices bound to the account.
 */
public class CloudAccountTest {
    private CloudStandIn cloud;
    private CloudClient client;

    @Before
    public void startCloud() throws IOException {
        cloud = new CloudStandIn(0);
        cloud.start();
        client = new CloudClient(new CloudConfig(cloud.getUrl(), new AppInfo("halo", "app", "uuid")));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void newUserRegistersLogsInAndListsTheDevicesBoundToTheAccount() throws IOException {
        assertEquals(0, client.registerAccount(new CloudParams<>("registerAccount", new Register("ana@example.com", "secret")))
                .blockingFirst().getErrorCode());
        assertEquals(-20601, client.loginV1(new CloudParams<>("login", new Login("ana@example.com", "wrong")))
                .blockingFirst().getErrorCode());
        assertEquals(-20600, client.loginV1(new CloudParams<>("login", new Login("bo@example.com", "secret")))
                .blockingFirst().getErrorCode());

        Session session = new Session();
        Retrofit signedIn = client.getClient().newBuilder()
                .client(((OkHttpClient) client.getClient().callFactory()).newBuilder().addInterceptor(session).build())
                .build();
        assertEquals(0, signedIn.create(AccountApi.class).loginV1(new CloudParams<>("login", new Login("ana@example.com", "secret")))
                .blockingFirst().getErrorCode());

        // The router of the account's network binds itself with the token the app hands it in setup.
        String bind = "{\"method\":\"bindDevice\",\"params\":{\"deviceId\":\"803F5D010203\",\"deviceType\":\"MER.MESH\"}}";
        new OkHttpClient().newCall(new Request.Builder().url(cloud.getUrl() + "?token=" + session.token)
                .post(RequestBody.create(MediaType.get("application/json"), bind)).build()).execute().close();

        List<DeviceInfoResult> devices = signedIn.create(DeviceApi.class).listDevicePages(new CloudParams<>("getDeviceListByPage",
                new DeviceListPageParams(null, 0, 300, Collections.emptyList()))).blockingFirst().getResult().getDeviceList();
        assertEquals(1, devices.size());
        assertEquals("803F5D010203", devices.get(0).getDeviceId());
        assertEquals(0, devices.get(0).getRole());
    }

    /** The fields the account beans are to carry; the beans hold none yet (TCAccountRepository, which fills them, is not written). */
    private static class Register extends RegisterParams {
        private final String cloudUserName;
        private final String cloudPassword;

        Register(String cloudUserName, String cloudPassword) {
            this.cloudUserName = cloudUserName;
            this.cloudPassword = cloudPassword;
        }
    }

    private static class Login extends LoginParams {
        private final String cloudUserName;
        private final String cloudPassword;

        Login(String cloudUserName, String cloudPassword) {
            this.cloudUserName = cloudUserName;
            this.cloudPassword = cloudPassword;
        }
    }

    /**
     * What the app's client does not do yet: keeps the token a login answers with and sends it, as
     * the query parameter "token", with each call not marked "token-required:false".
     */
    private static class Session implements Interceptor {
        private volatile String token;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (token != null && request.header("token-required") == null) {
                request = request.newBuilder().url(request.url().newBuilder().addQueryParameter("token", token).build()).build();
            }
            Response response = chain.proceed(request);
            JsonElement result = JsonParser.parseString(response.peekBody(1 << 16).string()).getAsJsonObject().get("result");
            if (result != null && result.isJsonObject() && result.getAsJsonObject().has("token")) {
                token = result.getAsJsonObject().get("token").getAsString();
            }
            return response;
        }
    }
}
