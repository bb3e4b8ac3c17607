package app.cloud.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.update.params.AppVersionsParams;
import com.jaltatia.cloud.bean.update.result.AppVersionsResult;

/**
 * Its only call is marked "token-required:false".
 */
public interface AppUpdateApi  {
    @j.z.i_2({ "token-required:false" })
    @j.z.m("/")
    d.b.m<CloudResult<AppVersionsResult>> checkAppVersions(@j.z.a_2 CloudParams<AppVersionsParams> params);
}
