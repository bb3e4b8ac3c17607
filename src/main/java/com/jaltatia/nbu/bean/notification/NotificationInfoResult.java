/*
 * Describes one notification type's state: its type code, a status in which 1 means enabled, an
 * optional alert method and the clients attached to it. It crosses Android processes as a
 * Parcelable. Writing and reading handle the four items in the same order, and each client is
 * handled by NotificationClientBean's own Parcelable code. isNotificationEnable and
 * isAlertMethodEnable turn the raw fields into yes-or-no checks.
 */
package com.jaltatia.nbu.bean.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NotificationInfoResult implements Parcelable {

    private int notificationType;

    /**
     * <p>1 - notification enabled
     */
    private int notificationStatus;

    /**
     * <p>@see AlertMethod
     */
    private Integer alertMethod;

    /**
     * Starts as an empty list, so getClientList returns non-null on a freshly built object. The
     * setter and the Parcel constructor replace it.
     */
    private List<NotificationClientBean> clientList = new ArrayList<>();

    public NotificationInfoResult() {
    }

    protected NotificationInfoResult(Parcel in) {
        notificationType = in.readInt();
        notificationStatus = in.readInt();
        // readValue pairs with writeValue in writeToParcel, so the boxed alertMethod, including
        // null, is read back in the same slot.
        alertMethod = (Integer) in.readValue(Integer.class.getClassLoader());
        // Builds a new list, using NotificationClientBean.CREATOR for each element. This matches
        // writeTypedList in writeToParcel.
        clientList = in.createTypedArrayList(NotificationClientBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationType);
        dest.writeInt(notificationStatus);
        dest.writeValue(alertMethod);
        dest.writeTypedList(clientList);
    }

    public static final Creator<NotificationInfoResult> CREATOR = new Creator<NotificationInfoResult>() {
        @Override
        public NotificationInfoResult createFromParcel(Parcel in) {
            return new NotificationInfoResult(in);
        }

        @Override
        public NotificationInfoResult[] newArray(int size) {
            return new NotificationInfoResult[size];
        }
    };

    public Integer getAlertMethod() {
        return alertMethod;
    }

    public List<NotificationClientBean> getClientList() {
        return clientList;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public boolean isAlertMethodEnable(int alertMethod) {
        // A null field means no method is set, so every query returns false. Checking first also
        // avoids unboxing null, which would throw a NullPointerException.
        if (this.alertMethod == null) {
            return false;
        }
        // The Integer is unboxed and compared as a number. For example, a field of 2 checked
        // against AlertMethod.EMAIL (2) gives true.
        return this.alertMethod == alertMethod;
    }

    /**
     * <p>Detects if the notification is enabled.
     * @return true - enable, false - disable
     */
    public boolean isNotificationEnable() {
        // Any other status reads as disabled, including the 0 of a freshly built object.
        return notificationStatus == 1;
    }

    public void setAlertMethod(Integer alertMethod) {
        this.alertMethod = alertMethod;
    }

    public void setClientList(
        List<NotificationClientBean> clientList) {
        this.clientList = clientList;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }
}
