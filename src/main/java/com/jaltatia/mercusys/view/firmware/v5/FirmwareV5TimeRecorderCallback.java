package com.jaltatia.mercusys.view.firmware.v5;

import com.jaltatia.mercusys.Utils.timerecorder.TimeRecorder;

/**
 * Keeps a final reference to the FirmwareV5Activity given at construction, so each instance serves
 * exactly one activity.
 */
public final class FirmwareV5TimeRecorderCallback implements TimeRecorder.Callback {
   public final FirmwareV5Activity activity;

   public FirmwareV5TimeRecorderCallback(FirmwareV5Activity activity) {
      this.activity = activity;
   }
}
