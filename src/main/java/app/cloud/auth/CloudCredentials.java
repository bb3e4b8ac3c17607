/*
 * Holds one account's id, secret, region and token, set once by the constructor and read back
 * through getters; there are no setters, so the values stay fixed for the object's life.
 */
package app.cloud.auth;

public class CloudCredentials {
    private String region;
    private String accountId;
    private String token;
    private String secret;

    public CloudCredentials(String accountId, String secret, String region, String token, String turnServer, int stunTimeout, String stunServer) {
        this.accountId = accountId;
        this.secret = secret;
        this.region = region;
        this.token = token;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getToken() {
        return this.token;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSecret() {
        return this.secret;
    }
}
