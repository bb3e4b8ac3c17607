package app.transport.api;

import app.transport.result.BusinessResult;
import c.d.i.error.ApiException;

/**
 * Turns the error byte of a received header into a result code. The link's error frame carries
 * it in the subKind (codes -1220 and down), the business reply in the subType (codes -1241 and
 * down).
 */
public class ErrorFactory {

    public static ApiException fromSubKind(byte subKind) {
        return new ApiException(-1220 - (subKind & 0xFF));
    }

    public static BusinessResult fromSubType(byte subType) {
        if (subType == 0) {
            return new BusinessResult();
        }
        return new BusinessResult(-1240 - (subType & 0xFF));
    }
}
