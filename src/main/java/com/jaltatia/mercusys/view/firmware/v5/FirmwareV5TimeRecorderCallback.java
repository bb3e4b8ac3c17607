package com.jaltatia.mercusys.view.firmware.v5;

import com.jaltatia.mercusys.Utils.timerecorder.TimeRecorder;
import com.jaltatia.mercusys.view.firmware.v4.FirmwareV4Activity;

/**
 * Keeps a final reference to the firmware screen (FirmwareV4Activity) given at construction, so
 * each instance serves exactly one activity.
 */
public final class FirmwareV5TimeRecorderCallback implements TimeRecorder.Callback {
   public final FirmwareV4Activity activity;

   public FirmwareV5TimeRecorderCallback(FirmwareV4Activity activity) {
      this.activity = activity;
   }
}
