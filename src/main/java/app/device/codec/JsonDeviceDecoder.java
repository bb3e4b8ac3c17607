/*
 * Decodes a JSON byte payload in which a device bean is wrapped in a TDPResult envelope, using one
 * shared Gson with HTML escaping off; the envelope's generic type is rebuilt on each call from the
 * bean class given at construction.
 */
package app.device.codec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.jaltatia.tdp.bean.BaseTDPDevice;
import com.jaltatia.tdp.common.ParameterizedTypeImpl;
import com.jaltatia.tdp.common.TDPResult;

public class JsonDeviceDecoder<T extends BaseTDPDevice> implements DeviceDecoder<T> {

    private static final Gson gson;

    private Class<T> type;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    public JsonDeviceDecoder (Class<T> type) {
        this.type = type;
    }

    @Override
    public T decode (byte[] data) {
        ParameterizedTypeImpl beanType = new ParameterizedTypeImpl(TDPResult.class, new Class[] { type }, null);

        try {
            TDPResult tdpResult = gson.fromJson(new String(data), beanType);

            // Only a non-null envelope with error code 0 yields its result; a nonzero code, a null
            // parse or a JsonSyntaxException all end in null.
            if (tdpResult != null && tdpResult.getErrorCode() == 0) {
                return (T) tdpResult.getResult();
            }

        } catch (JsonSyntaxException e) {

        }

        return null;
    }
}
