package app.cloud.base;

import app.cloud.common.CloudException;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;

/**
 * Base of the repositories bound to one cloud context: they reach the context's account, client
 * and app info through context.
 */
public abstract class ProviderHolder {
    protected final CloudContext context;

    protected ProviderHolder(CloudContext context) {
        this.context = context;
    }

    /**
     * Logged in while the context's account has a cloud user name and a session token.
     */
    public boolean isLoggedIn() {
        TCAccountBean account = context.getAccount();
        return account != null && account.isAccountInfoFullValid();
    }

    /**
     * An answer whose error code is not 0 fails the call with that code, as the app's error
     * handling reads it.
     */
    protected static void check(CloudResult<?> result) throws CloudException {
        if (result.getErrorCode() != 0) {
            throw new CloudException(result.getErrorCode(), result.getMsg());
        }
    }
}
