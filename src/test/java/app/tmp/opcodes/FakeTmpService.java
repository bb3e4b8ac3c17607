package app.tmp.opcodes;

import app.core.transport.api.ResponseResult;
import app.setup.GsonProvider;
import app.setup.ResponseTypes;

import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router at the TMP service level: each request's op code and JSON parameters are kept, and
 * the answer set for the op code goes back through the app's own answer parsing; an op code with
 * no answer fails as a lost link (-1008). Logins and the device list go to the router stand-in
 * (app.router.RouterStandInSupport) instead.
 */
public class FakeTmpService extends TmpConnectionManager {
    public final List<Short> opCodes = new ArrayList<>();
    public final List<String> params = new ArrayList<>();
    private final Map<Short, String> answers = new HashMap<>();

    public FakeTmpService() {
        super(null);
    }

    public FakeTmpService answer(int opCode, String json) {
        answers.put((short) opCode, json);
        return this;
    }

    @Override
    public <P, R> Observable<TMPResult<R>> sendRequest(String deviceId, short opCode, P params, Class<R> resultClass, long timeout) {
        opCodes.add(opCode);
        this.params.add(GsonProvider.get().toJson(params));
        String json = answers.get(opCode);
        ResponseResult response = json == null ? new ResponseResult(-1008)
                : new ResponseResult(0, null, json.getBytes(StandardCharsets.UTF_8));
        return Observable.just(response).compose(ResponseTypes.of(resultClass));
    }
}
