/*
 * Holds the firmware activity passed at construction as a TimeRecorder callback; no methods of its
 * own are declared here.
 */
package com.jaltatia.mercusys.view.firmware.v4;

import com.jaltatia.mercusys.Utils.timerecorder.TimeRecorder;

public final class FirmwareV4TimeRecorderCallback implements TimeRecorder.Callback {
   public final FirmwareV4Activity activity;

   public FirmwareV4TimeRecorderCallback(FirmwareV4Activity activity) {
      this.activity = activity;
   }
}
