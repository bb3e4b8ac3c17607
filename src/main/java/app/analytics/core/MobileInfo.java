/*
 * Holds device details for analytics. Only brand and model have getters and setters; the other six
 * fields appear only in the text form.
 */
package app.analytics.core;

public class MobileInfo {

    private String mobileBrandName;
    private String mobileModelName;
    private String resolution;
    private String dpi;
    private String cpu;
    private String physicalMemory;
    private String storageCapacity;
    private boolean root;

    public String getMobileBrandName() {
        return mobileBrandName;
    }

    public String getMobileModelName() {
        return mobileModelName;
    }

    public void setMobileBrandName(String mobileBrandName) {
        this.mobileBrandName = mobileBrandName;
    }

    public void setMobileModelName(String mobileModelName) {
        this.mobileModelName = mobileModelName;
    }

    @Override
    public String toString() {
        // Builds a debug string of all eight fields, using the label shown rather than the class
        // name, with root printed under the key isRoot.
        return "TAMobileInfo{" +
                "mobileBrandName='" + mobileBrandName + '\'' +
                ", mobileModelName='" + mobileModelName + '\'' +
                ", resolution='" + resolution + '\'' +
                ", dpi='" + dpi + '\'' +
                ", cpu='" + cpu + '\'' +
                ", physicalMemory='" + physicalMemory + '\'' +
                ", storageCapacity='" + storageCapacity + '\'' +
                ", isRoot=" + root +
                '}';
    }
}
