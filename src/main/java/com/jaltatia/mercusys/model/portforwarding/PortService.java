/*
 * Pairs a ServiceType protocol with an enabled flag, and can be passed between Android components
 * as a Parcelable. The public constructor enables an entry only when its protocol is the given
 * default. In parcel form, the protocol is written as its enum ordinal, or -1 for null, followed
 * by the flag as a single byte.
 */
package com.jaltatia.mercusys.model.portforwarding;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.network.model.ServiceType;

public class PortService implements Parcelable {
    private ServiceType protocol;
    private boolean enabled;

    protected PortService(Parcel in) {
        int tmpProtocol = in.readInt();
        // Reads in the same order as writeToParcel. A value of -1 restores null, and any other
        // value indexes ServiceType.values(), so the enum's order decides which protocol is
        // decoded.
        protocol = tmpProtocol == -1 ? null : ServiceType.values()[tmpProtocol];
        enabled = in.readByte() != 0;
    }

    public static final Creator<PortService> CREATOR = new Creator<PortService>() {
        @Override
        public PortService createFromParcel(Parcel in) {
            return new PortService(in);
        }

        @Override
        public PortService[] newArray(int size) {
            return new PortService[size];
        }
    };



    public PortService(ServiceType protocol, ServiceType defaultType) {
        this.protocol = protocol;
        enabled = protocol == defaultType;
    }

    public ServiceType getProtocol() {
        return protocol;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(protocol == null ? -1 : protocol.ordinal());
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
