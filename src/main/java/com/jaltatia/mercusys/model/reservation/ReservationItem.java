/*
 * Holds one reservation entry: its IP and MAC, plus the MAC, decoded name and type of the matching
 * client when one is given. It can be passed between Android components as a Parcelable. Items
 * sort by name, ignoring case, with unnamed entries last.
 */
package com.jaltatia.mercusys.model.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DataCodec;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation.ReservationBean;

public class ReservationItem implements Parcelable, Comparable<ReservationItem> {

    /**
     * Parcelable creator that rebuilds items through the Parcel constructor.
     */
    public static final Creator<ReservationItem> CREATOR = new Creator<ReservationItem>() {
        @Override
        public ReservationItem createFromParcel(Parcel in) {
            return new ReservationItem(in);
        }

        @Override
        public ReservationItem[] newArray(int size) {
            return new ReservationItem[size];
        }
    };
    private String ip;
    private String mac;

    private String clientMac;
    private String name;
    private String clientType;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods together.
     */
    protected ReservationItem(Parcel in) {
        ip = in.readString();
        mac = in.readString();
        clientMac = in.readString();
        name = in.readString();
        clientType = in.readString();
    }

    /**
     * Without a client bean, the reservation's own MAC is used as the client MAC, and name and
     * clientType stay null.
     */
    public ReservationItem(ReservationBean bean, ClientBean clientBean) {
        ip = bean.getIp();
        mac = bean.getMac();
        if (clientBean != null) {
            clientMac = clientBean.getMac();
            // The client's name is passed through DataCodec.base64Decode before it is stored.
            name = DataCodec.base64Decode(clientBean.getName());
            clientType = clientBean.getClient_type();

        } else {
            clientMac = mac;
        }
    }


    public ReservationItem() {

    }

    public String getName() {
        return name;
    }

    public String getClientType() {
        return clientType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClientMac() {
        return clientMac;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(mac);
        dest.writeString(clientMac);
        dest.writeString(name);
        dest.writeString(clientType);
    }

    /**
     * Compares names without regard to case and puts null names after non-null ones: "alpha"
     * against null gives -1, null against "alpha" gives 1, and two nulls are equal.
     */
    @Override
    public int compareTo(ReservationItem o) {
        if (this.name==null && o.getName()==null){
            return 0;
        }
        if (o.getName()==null){
            return -1;
        }else if (this.name!=null){
            return this.name.compareToIgnoreCase(o.getName());
        }else {
            return 1;
        }

    }
}
