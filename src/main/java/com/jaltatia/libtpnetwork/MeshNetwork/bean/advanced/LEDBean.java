/*
 * LED settings for Gson and Java serialization: an on/off flag, a night-mode flag, and begin and
 * end times, all boxed so that unset values stay null. The times have two getter pairs: one
 * returns the raw value and the other returns -1 in place of null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import java.io.Serializable;

public class LEDBean implements Serializable, Cloneable {

    public LEDBean() {
    }

    /**
     * Field-by-field copy whose fields are immutable wrappers, so the copy is independent; the
     * null return on CloneNotSupportedException cannot happen because the class implements
     * Cloneable.
     */
    public LEDBean clone() {
        LEDBean bean = null;
        try {
            bean = (LEDBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Field names double as JSON keys: enable, enable_night_mode, time_begin and time_end.
     */
    private Boolean enable;
    private Boolean enable_night_mode;
    private Integer time_begin;
    private Integer time_end;

    /**
     * Returns -1 when time_begin is null, as it is for a bean made with the no-arg constructor.
     */
    public int getTimeBegin() {
        return time_begin != null ? time_begin : -1;
    }

    public int getTimeEnd() {
        return time_end != null ? time_end : -1;
    }

    /**
     * Raw value, null when unset; use it to tell an unset time apart from a stored -1.
     */
    public Integer getTime_begin() {
        return time_begin;
    }

    public Integer getTime_end() {
        return time_end;
    }

    public Boolean isEnable() {
        return enable;
    }

    public Boolean isEnable_night_mode() {
        return enable_night_mode;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setEnable_night_mode(Boolean enable_night_mode) {
        this.enable_night_mode = enable_night_mode;
    }

    public void setTime_begin(Integer time_begin) {
        this.time_begin = time_begin;
    }

    public void setTime_end(Integer time_end) {
        this.time_end = time_end;
    }
}
