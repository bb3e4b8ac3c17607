/*
 * Wraps a mesh Device together with its latest WPSBean and a local UI status, and gives
 * null-tolerant accessors that fall back to defaults when either is missing. Status starts at
 * STATUS_IDLE and can be reset. Sorting puts the gateway first, then orders devices by name
 * ignoring case, with unnamed devices last. clone copies the WPS data but shares the Device.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wps;

import com.jaltatia.mercusys.core.ConnectionState;
import app.core.data.model.InternetErrorType;
import app.core.network.model.WpsState;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;

public class WPSInfoBean implements Comparable<WPSInfoBean> {

    /**
     * Null when built with the no-arg constructor; every device-based getter checks for that and
     * returns a fallback value instead.
     */
    private Device mMercusysDevice;
    private WPSBean wpsBean;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SCAN = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_STOP = 3;
    public static final int STATUS_UNAVAILABLE = 4;
    public static final int STATUS_DISABLE = 5;

    public static final int LAST_ERROR_SUCCESS = 0;

    /**
     * Holds one of the STATUS_* constants; callers set it, and nothing here derives it from
     * wpsBean.
     */
    private int status;

    /**
     * Defaults to 120 in the no-arg constructor, which the Device constructor also runs through
     * this().
     */
    private int maxScanningTime;


    public WPSInfoBean() {
        this.status = STATUS_IDLE;
        this.maxScanningTime = 120;
    }

    public WPSInfoBean(Device device) {
        this();
        mMercusysDevice = device;
    }

    public void setWpsBean(WPSBean wpsBean) {
        this.wpsBean = wpsBean;
    }

    public WPSBean getWpsBean() {
        return wpsBean;
    }

    @Override
    public WPSInfoBean clone(){
        WPSInfoBean res = new WPSInfoBean();
        res.setStatus(status);
        res.setWpsBean(wpsBean == null ? null : wpsBean.clone());
        res.setMaxScanningTime(maxScanningTime);
        res.setMeshDevice(mMercusysDevice);
        return res;
    }

    @Override
    public int compareTo(WPSInfoBean o) {
        if (o == null){
            return -1;
        }

        //网关总是排在第一位的
        if (this.isGatewayDevice()) {
            return -1;
        }
        if (o.isGatewayDevice()) {
            return 1;
        }

        if (getMeshDevice() == null || getMeshDevice().getDeviceName() == null) {
            return 1;
        }

        if (o.getMeshDevice() == null || o.getMeshDevice().getDeviceName() == null) {
            return -1;
        }

        return getMeshDevice().getDeviceName().compareToIgnoreCase(o.getMeshDevice().getDeviceName());
    }

    public void resetStatus() {
        this.status = STATUS_IDLE;
    }

    public String getDeviceId() {
        return mMercusysDevice == null ? "" : mMercusysDevice.getDeviceId();
    }

    public String getDisplayName() {
        return mMercusysDevice == null ? "" : mMercusysDevice.getDeviceName();
    }

    public Device getMeshDevice(){
        return mMercusysDevice;
    }

    public InternetErrorType getInternetErrorType(){
        return mMercusysDevice == null ? InternetErrorType.INTERNET_UNKNOWN : mMercusysDevice.getInetErrorMsg();
    }

    public ConnectionState getDeviceGroupStatus() {
        // Only a MeshDeviceNode carries a connection state, so any other Device, or none, yields
        // null.
        if (!(mMercusysDevice instanceof MeshDeviceNode)) {
            return null;
        } else {
            return ((MeshDeviceNode) mMercusysDevice).getConnectionState();
        }
    }

    public String getDeviceModel() {
        return mMercusysDevice == null ? null : mMercusysDevice.getDisplayModel();
    }


    public boolean isClientAccessed() {
        return wpsBean != null && wpsBean.isClient_accessed();
    }

    public WpsState getWPSStatus(){
        return wpsBean == null ? null : wpsBean.getWps_state();
    }

    public int getRemaingTime(){
        return wpsBean == null ? 0 : wpsBean.getRemaing_time();
    }

    /**
     * Without a WPSBean the error code reads -1, which differs from LAST_ERROR_SUCCESS (0), so
     * missing data is not mistaken for success; the remaining time likewise reads 0.
     */
    public int getWPSErrorCode(){
        return wpsBean == null ? -1 : wpsBean.getLast_error_code();
    }

    public boolean isGatewayDevice() {
        // Gateway means a MeshDeviceNode whose isRouter is true; a plain Device is never treated
        // as a gateway.
        return mMercusysDevice instanceof MeshDeviceNode && ((MeshDeviceNode) mMercusysDevice).isRouter();
    }

    public boolean isInetAvailable() {
        return mMercusysDevice != null && mMercusysDevice.isInetAvailable();
    }

    /**
     * @return true 有错误
     */
    public boolean isWanIPErrorWithISP() {
        return mMercusysDevice != null && mMercusysDevice.hasWarningMsg();
    }

    public boolean isInetBackupOnline() {
        return mMercusysDevice != null && mMercusysDevice.isInetBackupOnline();
    }

    public void setMeshDevice(Device mDevice) {
        this.mMercusysDevice = mDevice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMaxScanningTime() {
        return this.maxScanningTime;
    }

    public void setMaxScanningTime(int maxScanningTime) {
        this.maxScanningTime = maxScanningTime;
    }

}
