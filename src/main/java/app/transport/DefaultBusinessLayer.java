/*
 * Concrete business layer fixed to service and message type 0x01. connect marks the layer
 * connecting on subscribe, then connected or disconnected from its single result, which releases
 * or fails readySignal. request waits for both connectResult and readySignal, wraps the caller's
 * data in a Header8 message and returns the response body. The overridden sendMessage unpacks the
 * reply further: the first 6 body bytes, together with the message header, form a Header8 whose
 * subtype becomes an error code, and the remaining bytes are the response data.
 */
package app.transport;

import c.d.i.error.ApiException;
import app.transport.api.ErrorFactory;
import app.transport.api.ErrorMessages;
import app.transport.api.RequestParam;
import app.core.transport.api.ResponseResult;
import app.transport.result.BusinessResult;
import app.transport.result.DataResult;
import c.d.i.packet.Header8;
import c.d.i.packet.Message;
import c.d.i.types.LayerStatus;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class DefaultBusinessLayer extends AbstractBusinessLayer {

    public DefaultBusinessLayer(LinkSession transport) {
        super((byte)0x01, (byte)0x01, transport);
    }

    @Override
    public Observable<BusinessResult> connect() {
        // A layer that has reached disconnected cannot be reconnected; a new instance is needed.
        if (status == LayerStatus.TMP_BUSINESS_LAYER_STATUS_DISCONNECTED)
            throw new RuntimeException("BusinessLayer can't be recycled!");
        // doOnSubscribe runs first, so listeners see connecting before anything else. The error
        // code of the no-argument BusinessResult then chooses markConnected or markDisconnected.
        return Observable.just(new BusinessResult()).doOnSubscribe(busResult -> {
            markConnecting();
        }).doOnNext(busResult -> {
            if (busResult.getErrCode() == 0) {
                markConnected();
            } else {
                markDisconnected(busResult);
            }
        }).doOnError(throwable -> {
            if (throwable instanceof ApiException) {
                ApiException apiErr = (ApiException) throwable;
                markDisconnected(new BusinessResult(apiErr.getErrCode(), apiErr.getErrMsg()));
            } else {
                markDisconnected(new BusinessResult(-1, throwable.toString()));
            }
        });
    }

    @Override
    public Observable<ResponseResult> request(final RequestParam request) {
        if (status == LayerStatus.TMP_BUSINESS_LAYER_STATUS_DISCONNECTED) {
            return Observable.just(new ResponseResult(lastError.getErrCode(), lastError.getErrMsg()));
        }
        // Both the session connection and the layer's ready signal must have fired, and an error
        // on either ends the request with that error. subscribeOn moves this waiting onto an io
        // thread.
        return connectResult.take(1).flatMap(ready -> readySignal.take(1))
                .flatMap(ready -> {
                    Header8 header = new Header8((byte)0x01, (byte)0x01, request.getType(), (byte)0x00);
                    final Message sendMsg = new Message(header, request.getData());
                    // This resolves to the override below, so the reply is checked twice: first
                    // its 2-byte header in the base class, then its 6-byte response header here.
                    return sendMessage(sendMsg);
        }).map(dataRsp -> new ResponseResult(dataRsp.getErrCode(), dataRsp.getErrMsg(),
                dataRsp.getErrCode() == 0 ? dataRsp.getData().getBody() : null))
                    .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<Message>> sendMessage(Message request) {
        return super.sendMessage(request).map(dataRsp -> {
            // Failures keep only the error code; the message is not carried over.
            if (dataRsp.getErrCode() != 0) {
                return new DataResult<Message>(dataRsp.getErrCode());
            }

            Message connRspMsg = dataRsp.getData();

            DataResult<Message> dataResult = new DataResult<>(dataRsp.getErrCode(), dataRsp.getErrMsg());
            // body starts with a 6-byte response header
            if (connRspMsg.getBody() == null || connRspMsg.getBody().length < 6) {
                dataResult.setErrCode(-1217);
                dataResult.setErrMsg(ErrorMessages.messages.get(-1217));
                return dataResult;
            }
            Header8 respHeader = new Header8(connRspMsg.getHeader(), connRspMsg.getBody());
            // A nonzero code from the subtype turns the reply into an error result carrying just
            // that code.
            BusinessResult errRsp = ErrorFactory.fromSubType(respHeader.getSubType());
            if (errRsp.getErrCode() != 0) {
                return new DataResult<Message>(errRsp.getErrCode());
            }

            Message resp = new Message(respHeader, null);
            // Example: a 10-byte body yields 4 bytes of response data from offset 6; with exactly
            // 6 bytes the body is never set.
            if (connRspMsg.getBody().length > 6) {
                int respLen = connRspMsg.getBody().length - 6;
                byte[] respBody = new byte[respLen];
                System.arraycopy(connRspMsg.getBody(), 6, respBody, 0, respLen);
                resp.setBody(respBody);
            }
            dataResult.setData(resp);
            return dataResult;
        });
    }
}
