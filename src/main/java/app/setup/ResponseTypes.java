package app.setup;

import app.core.transport.api.ResponseResult;
import app.error.CodedException;

import c.d.i.error.ApiException;

import com.google.gson.reflect.TypeToken;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Transformers that shape the answers of the device and the cloud for the layers above.
 */
public final class ResponseTypes {

    private ResponseTypes() {
    }

    /**
     * Reads a device answer as a TMPResult of resultClass. A transport failure (a non-zero
     * code on the answer) fails the stream with that code; the TMP error code inside the answer is
     * left to the caller.
     */
    public static <R> ObservableTransformer<ResponseResult, TMPResult<R>> of(final Class<R> resultClass) {
        final Type type = TypeToken.getParameterized(TMPResult.class, resultClass).getType();
        return upstream -> upstream.map(response -> {
            if (response.getErrCode() != 0) {
                throw new ApiException(response.getErrCode(), response.getErrMsg());
            }
            String json = new String(response.getBytes(), StandardCharsets.UTF_8);
            return GsonProvider.get().<TMPResult<R>>fromJson(json, type);
        });
    }

    /**
     * Works on an I/O thread and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works and delivers on an I/O thread.
     */
    public static <T> ObservableTransformer<T, T> getBackgroundScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /**
     * Turns a transport failure (ApiException) into a CodedException with the same code and
     * text, so callers handle one kind of coded error.
     */
    public static <T> ObservableTransformer<T, T> normalize() {
        return upstream -> upstream.onErrorResumeNext((Throwable error) -> {
            if (error instanceof ApiException) {
                ApiException apiException = (ApiException) error;
                return io.reactivex.Observable.error(new CodedException(apiException.getErrCode(), apiException.getErrMsg()));
            }
            return io.reactivex.Observable.error(error);
        });
    }

    /**
     * Wraps each value in a Result; an error ends the stream with one Result holding the error and
     * defaultValue.
     */
    public static <T> ObservableTransformer<T, Result<T>> toResult(final T defaultValue) {
        return upstream -> upstream.map(value -> new Result<>(value))
                .onErrorReturn(error -> new Result<>(defaultValue, error));
    }
}
