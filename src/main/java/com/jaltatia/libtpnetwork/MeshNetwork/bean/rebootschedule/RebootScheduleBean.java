/*
 * Holds a reboot schedule as an enable flag plus a nested ScheduleSetting with day, mode and time.
 * Both classes implement Serializable, so the pair can travel as one serialized object. The
 * RepeatMode annotation lists the mode strings.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.rebootschedule;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RebootScheduleBean implements Serializable {
    private boolean enable;
    private ScheduleSetting setting;

    public ScheduleSetting getSetting() {
        return setting;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSetting(ScheduleSetting setting) {
        this.setting = setting;
    }

    public static class ScheduleSetting implements Serializable {
        /**
         * Boxed Integer, so it can stay null, which differs from 0; its range is not checked here.
         */
        private Integer day;
        private String mode;
        /**
         * Primitive int, 0 when never set; this class does not fix its unit.
         */
        private int time;

        public Integer getDay() {
            return day;
        }

        public String getMode() {
            return mode;
        }

        public int getTime() {
            return time;
        }

        public void setDay(Integer day) {
            this.day = day;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Source-retained, so only the two string constants survive compilation; mode itself is a
     * plain String and accepts any value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RepeatMode {
        String EVERY_DAY = "every_day";
        String EVERY_WEEK = "every_week";
    }
}
