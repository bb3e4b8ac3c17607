/*
 * Declares the event store contract: events wait in a temporary list, flush moves them to local
 * storage, upload sends them, and markUploaded records sent items. Upload progress is exposed as
 * an Observable of Boolean.
 */
package app.analytics.api;

import android.app.Application;

import io.reactivex.Observable;

import com.jaltatia.libtpanalytics.database.entity.EventSummary;
import com.jaltatia.libtpanalytics.database.entity.TempEvent;
import com.jaltatia.libtpanalytics.database.entity.TempEventRecord;

import java.util.List;

public interface EventStore {
    void init(Application app);
    //事件存储到临时列表
    void saveEvent(EventSummary eventSummary);
    //session事件入库
    void insertSession(TempEventRecord sessionEvent);
    //读取临时事件列表
    List<TempEvent> loadEvents();
    //清除本地事件
    void clear();
    //获取上一次事件上报成功时间
    long getLastSendTime();
    //保存临时事件到本地事件
    void flush();

    Observable<Boolean> observeUploadState();

    //上报事件
    void upload();

    void markUploaded(List<TempEvent> unitList);

    List<EventSummary> loadPendingEvents();
}
