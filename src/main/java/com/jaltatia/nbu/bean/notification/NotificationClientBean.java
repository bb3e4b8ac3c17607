/*
 * Describes one notification client: an id, an alert method value and a list of status codes. It
 * can cross Android process boundaries as a Parcelable. Identity rests on clientId alone, because
 * equals and hashCode ignore alertMethod and the status list. Two beans with the same id therefore
 * collapse into one entry in a hash set. NotificationClientUpdateParams extends this class, and
 * NotificationInfoResult holds lists of it.
 */
package com.jaltatia.nbu.bean.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NotificationClientBean implements Parcelable {
    private String clientId;
    private Integer alertMethod;
    private List<Integer> clientStatusList;

    public NotificationClientBean() {
    }

    /**
     * Field order matches writeToParcel. The list is created first because readList adds elements
     * into an existing list rather than returning a new one.
     */
    protected NotificationClientBean(Parcel in) {
        clientId = in.readString();
        alertMethod = (Integer) in.readValue(Integer.class.getClassLoader());
        clientStatusList = new ArrayList<>();
        in.readList(clientStatusList, Integer.class.getClassLoader());
    }

    public NotificationClientBean(String clientId, Integer alertMethod, List<Integer> clientStatusList) {
        this.clientId = clientId;
        this.alertMethod = alertMethod;
        this.clientStatusList = clientStatusList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        // writeValue is used rather than writeInt so that the boxed alertMethod, including null,
        // is carried through; readValue in the Parcel constructor reads it back.
        dest.writeValue(alertMethod);
        dest.writeList(clientStatusList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NotificationClientBean that = (NotificationClientBean) o;

        // Only clientId is compared, and two null ids count as equal.
        return clientId != null ? clientId.equals(that.clientId) : that.clientId == null;
    }

    @Override
    public int hashCode() {
        // Hashing only clientId, with 0 for a null id, keeps hashCode consistent with equals.
        return clientId != null ? clientId.hashCode() : 0;
    }

    public static final Creator<NotificationClientBean> CREATOR = new Creator<NotificationClientBean>() {
        @Override
        public NotificationClientBean createFromParcel(Parcel in) {
            return new NotificationClientBean(in);
        }

        @Override
        public NotificationClientBean[] newArray(int size) {
            return new NotificationClientBean[size];
        }
    };

    public Integer getAlertMethod() {
        return alertMethod;
    }

    public String getClientId() {
        return clientId;
    }

    public List<Integer> getClientStatusList() {
        return clientStatusList;
    }

    public void setAlertMethod(Integer alertMethod) {
        this.alertMethod = alertMethod;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientStatusList(List<Integer> clientStatusList) {
        this.clientStatusList = clientStatusList;
    }
}
