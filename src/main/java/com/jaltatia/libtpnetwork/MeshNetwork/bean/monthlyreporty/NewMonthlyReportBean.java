/*
 * Holds one monthly report: the year and month it covers, plus one bean per report section, filled
 * by Gson from the JSON keys in the annotations. Year and month are turned into a Date on demand.
 * That Date drives compareTo, so sorting a list of reports puts the most recent month first.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.DailyClientsBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.DailyFlowBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.IotDeviceStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.NetworkOptimizationBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.ParentalControlBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.SecurityBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.ShortcutAutomationBean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class NewMonthlyReportBean implements Serializable, Comparable<NewMonthlyReportBean> {
    private int year;
    /**
     * Month is 1-based (1 for January), because timeTransformer subtracts one to get the 0-based
     * Calendar month index.
     */
    private int month;
    // truly time
    @Expose(serialize = false, deserialize = false)
    private Date trulyDate;
    @SerializedName("calculat_daily_clients")
    private DailyClientsBean calculate_daily_clients;
    @SerializedName("calculate_daily_flow")
    private DailyFlowBean calculateDailyFlow;
    @SerializedName("iot_device_status")
    private IotDeviceStatusBean iot_device_status;
    @SerializedName("shortcut_automation")
    private ShortcutAutomationBean shortcut_automation;
    private SecurityBean security;
    @SerializedName("network_optimization")
    private NetworkOptimizationBean networkOptimization;
    @SerializedName("parental_control")
    private ParentalControlBean parental_control;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public DailyClientsBean getCalculate_daily_clients() {
        return calculate_daily_clients;
    }

    public void setCalculate_daily_clients(DailyClientsBean calculate_daily_clients) {
        this.calculate_daily_clients = calculate_daily_clients;
    }

    public DailyFlowBean getCalculateDailyFlow() {
        return calculateDailyFlow;
    }

    public void setCalculateDailyFlow(DailyFlowBean calculateDailyFlow) {
        this.calculateDailyFlow = calculateDailyFlow;
    }

    public IotDeviceStatusBean getIot_device_status() {
        return iot_device_status;
    }

    public void setIot_device_status(IotDeviceStatusBean iot_device_status) {
        this.iot_device_status = iot_device_status;
    }

    public ShortcutAutomationBean getShortcut_automation() {
        return shortcut_automation;
    }

    public void setShortcut_automation(ShortcutAutomationBean shortcut_automation) {
        this.shortcut_automation = shortcut_automation;
    }

    public SecurityBean getSecurity() {
        return security;
    }

    public void setSecurity(SecurityBean security) {
        this.security = security;
    }

    public NetworkOptimizationBean getNetworkOptimization() {
        return networkOptimization;
    }

    public void setNetworkOptimization(NetworkOptimizationBean networkOptimization) {
        this.networkOptimization = networkOptimization;
    }

    public ParentalControlBean getParental_control() {
        return parental_control;
    }

    public void setParental_control(ParentalControlBean parental_control) {
        this.parental_control = parental_control;
    }

    /**
     * Builds a date on the first day of the stored month. set(year, month - 1, 1) leaves hour,
     * minute, second and millisecond at the current moment, so the result carries the current time
     * of day. Example: month 3 gives Calendar index 2, March, day 1; the default lenient Calendar
     * rolls month 13 into January of the next year.
     */
    private void timeTransformer() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        trulyDate = calendar.getTime();
    }

    /**
     * The stored value is overwritten from year and month the next time getTrulyDate or compareTo
     * runs.
     */
    public void setTrulyDate(Date trulyDate) {
        this.trulyDate = trulyDate;
    }

    public Date getTrulyDate() {
        timeTransformer();
        return trulyDate;
    }

    //时间顺序递减
    @Override
    public int compareTo(NewMonthlyReportBean o) {
        // Refreshes this report's own date first; the other report's date is refreshed by its own
        // getTrulyDate calls.
        timeTransformer();
        if(trulyDate == null) return 1;
        if(o.getTrulyDate() == null) return -1;
        if(trulyDate.getTime() == o.getTrulyDate().getTime()) return 0;
        // A later month returns -1, so it sorts earlier: this month 5 against other month 3 in the
        // same year gives -1, and the reverse gives 1.
        return trulyDate.getTime() > o.getTrulyDate().getTime() ? -1 : 1;
    }
}
