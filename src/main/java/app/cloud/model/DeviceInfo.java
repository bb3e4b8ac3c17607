/*
 * Mutable holder of device, phone and app details, filled through setters and turned into a
 * key/value request body by toString. Each setter only stores its argument; all shaping happens in
 * toString, which builds two parallel lists, one of wire key names and one of values, and passes
 * them to RequestBuilder.formatPairs. Unset or empty text fields still emit their key with an
 * empty value. The three log-related fields are emitted only when set.
 */
package app.cloud.model;

import android.text.TextUtils;

import app.setup.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    private String modelType;
    private String area;
    private String timeStamp;
    private String country;
    private String appVersion;
    private String mobileOsVersion;
    private String deviceId;
    private String deviceName;
    private String productModel;
    private String hardwareVersion;
    private String firmwareVersion;
    private String mobileType;
    /**
     * Boxed so that null can mean "not set": toString then leaves the uploadLogSupport key out,
     * whereas false is still sent.
     */
    private Boolean uploadLogSupport;
    private String dutLogFileName;
    private String appLogFileName;


    public void setAppLogFileName(String appLogFileName) {
        this.appLogFileName = appLogFileName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDutLogFileName(String dutLogFileName) {
        this.dutLogFileName = dutLogFileName;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setDeviceId(String id) {
        this.deviceId = id;
    }

    public void setMobileOsVersion(String mobileOsVersion) {
        this.mobileOsVersion = mobileOsVersion;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUploadLogSupport(Boolean uploadLogSupport) {
        this.uploadLogSupport = uploadLogSupport;
    }

    @Override
    public String toString() {
        // Keys and values are matched by position, so every key added below is followed by exactly
        // one value; adding one without the other would shift every later pair.
        List<String> keyTempList = new ArrayList();
        List<Object> valueTempList = new ArrayList();
        // TextUtils.isEmpty is true for both null and the empty string, so either falls back to
        // "M5" here and to "" for the fields below.
        boolean temp = TextUtils.isEmpty(this.modelType);
        keyTempList.add("modeltype");
        valueTempList.add(temp ? "M5" : this.modelType);
        temp = TextUtils.isEmpty(this.area);
        keyTempList.add("area");
        if (!temp) {
            valueTempList.add(this.area);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.timeStamp);
        keyTempList.add("timeStamp");
        if (!temp) {
            valueTempList.add(this.timeStamp);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.country);
        keyTempList.add("country");
        if (!temp) {
            valueTempList.add(this.country);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.appVersion);
        keyTempList.add("appVersion");
        if (!temp) {
            valueTempList.add(this.appVersion);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.mobileOsVersion);
        keyTempList.add("mobileOsVersion");
        if (!temp) {
            valueTempList.add(this.mobileOsVersion);
        } else {
            valueTempList.add("");
        }


        // The wire key names do not all match the field names: deviceId goes out as id, deviceName
        // as name, and modelType above as modeltype.
        temp = TextUtils.isEmpty(this.deviceId);
        keyTempList.add("id");
        if (!temp) {
            valueTempList.add(this.deviceId);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.deviceName);
        keyTempList.add("name");
        if (!temp) {
            valueTempList.add(this.deviceName);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.productModel);
        keyTempList.add("productModel");
        if (!temp) {
            valueTempList.add(this.productModel);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.hardwareVersion);
        keyTempList.add("hardwareVersion");
        if (!temp) {
            valueTempList.add(this.hardwareVersion);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.firmwareVersion);
        keyTempList.add("firmwareVersion");
        if (!temp) {
            valueTempList.add(this.firmwareVersion);
        } else {
            valueTempList.add("");
        }

        temp = TextUtils.isEmpty(this.mobileType);
        keyTempList.add("mobileType");
        if (!temp) {
            valueTempList.add(this.mobileType);
        } else {
            valueTempList.add("");
        }

        // From here the pairs are optional. uploadLogSupport is appended whenever it is non-null,
        // including false, and each log file name only when non-empty, so the pair count ranges
        // from 12 to 15.
        if (uploadLogSupport != null) {
            keyTempList.add("uploadLogSupport");
            valueTempList.add(this.uploadLogSupport);
        }
        if (!TextUtils.isEmpty(appLogFileName)) {
            keyTempList.add("appLogFileName");
            valueTempList.add(this.appLogFileName);
        }

        if (!TextUtils.isEmpty(dutLogFileName)) {
            keyTempList.add("dutLogFileName");
            valueTempList.add(this.dutLogFileName);
        }
        // The order of the pairs is the order of the add calls above; the returned text is
        // whatever formatPairs builds from the two lists.
        return RequestBuilder.formatPairs(keyTempList, valueTempList);
    }

}
