/*
 * Request parameters that wrap an AccountModifyBean, built from an old and a new ID, under the
 * JSON key cloud_account.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.account.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.account.AccountModifyBean;

public class AccountModifyParams {

    @SerializedName(value = "cloud_account")
    private AccountModifyBean cloudAccount;

    /**
     * Leaves cloudAccount null, and Gson omits null fields by default.
     */
    public AccountModifyParams() {
    }

    public AccountModifyParams(String oldId, String newId) {
        cloudAccount = new AccountModifyBean(oldId, newId);
    }

    public AccountModifyBean getCloudAccount() {
        return cloudAccount;
    }

    public void setCloudAccount(AccountModifyBean cloudAccount) {
        this.cloudAccount = cloudAccount;
    }
}
