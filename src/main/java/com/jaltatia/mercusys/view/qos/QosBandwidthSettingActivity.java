package com.jaltatia.mercusys.view.qos;

import com.jaltatia.mercusys.view.bandwidth.BandWidthActivity;

/**
 * The bandwidth screen QoS opens on networks that can run a speed test. It edits the same upload
 * and download limits as BandWidthActivity and, like it, answers RESULT_OK once they are saved.
 */
public class QosBandwidthSettingActivity extends BandWidthActivity {
}
