/*
 * Holds reservation entries and a maximum count, with helpers that append entries, change an IP,
 * or remove entries in place. Entries are found by exact, case-sensitive MAC string equality, so
 * each entry needs a non-null MAC. The no-arg constructor gives an empty list with a maximum of
 * 16. The list constructor leaves the maximum null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReservationListBean implements Serializable {
    @SerializedName("reservation_list")
    private List<ReservationBean> reservationList;
    @SerializedName("reservation_list_max_count")
    private Integer maxCount;

    /**
     * Gson uses this constructor when reading, so a response without reservation_list_max_count
     * keeps 16.
     */
    public ReservationListBean() {
        this.reservationList = new ArrayList<>();
        this.maxCount = 16;
    }

    /**
     * Keeps the caller's list object, so the helpers below modify that same list. maxCount is
     * null, and default Gson skips null fields, so the key is left out when writing.
     */
    public ReservationListBean(List<ReservationBean> reservationList) {
        this.reservationList = reservationList;
        this.maxCount = null;
    }

    /**
     * Appends without checking duplicates, so a MAC already present appears twice afterwards.
     */
    public void addReservationList(List<ReservationBean> reservationList) {
        this.reservationList.addAll(reservationList);
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public List<ReservationBean> getReservationList() {
        return reservationList;
    }

    /**
     * Updates only the first entry whose MAC matches. An unknown MAC leaves the list unchanged.
     */
    public void modifyReservation(String newIp, String mac) {
        for (ReservationBean reservationBean : reservationList) {
            if (reservationBean.getMac().equals(mac)) {
                reservationBean.setIp(newIp);
                break;
            }
        }
    }

    /**
     * Each MAC marks at most its first matching entry, and unknown MACs are ignored. Removing
     * after both loops avoids changing reservationList while iterating it, which would throw
     * ConcurrentModificationException.
     */
    public void removeReservationList(List<String> macList) {
        List<ReservationBean> toBeRemove = new ArrayList<>();
        for (String s : macList) {
            for (ReservationBean reservationBean : reservationList) {
                if (reservationBean.getMac().equals(s)) {
                    toBeRemove.add(reservationBean);
                    break;
                }
            }
        }
        this.reservationList.removeAll(toBeRemove);
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setReservationList(List<ReservationBean> reservationList) {
        this.reservationList = reservationList;
    }
}
